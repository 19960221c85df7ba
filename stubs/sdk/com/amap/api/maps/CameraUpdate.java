/* Stand-in for the AMap Android SDK's CameraUpdate (outside code, not served by any registry): a camera
 * change made by CameraUpdateFactory (a new target, a new zoom, or bounds to fit with a padding). */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /**
     * A null target or a NaN zoom keeps the current one.
     */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Bounds centre the camera and take the largest zoom at which they fit inside the view less
     * the padding (the whole view when the padding leaves no room). Zoom stays within 3..20.
     */
    CameraPosition apply(CameraPosition from, int width, int height) {
        LatLng newTarget = target != null ? target : from.target;
        float newZoom = Float.isNaN(zoom) ? from.zoom : zoom;
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            newTarget = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            if (width > 0 && height > 0) {
                int w = width - 2 * padding;
                int h = height - 2 * padding;
                if (w <= 0 || h <= 0) {
                    w = width;
                    h = height;
                }
                double latSpan = (ne.latitude - sw.latitude) / Math.cos(Math.toRadians(newTarget.latitude));
                double degreesPerPixel = Math.max((ne.longitude - sw.longitude) / w, latSpan / h);
                newZoom = degreesPerPixel > 0
                        ? (float) (Math.log(360 / (256 * degreesPerPixel)) / Math.log(2)) : 20;
            }
        }
        return new CameraPosition(newTarget, Math.max(3, Math.min(20, newZoom)));
    }
}
