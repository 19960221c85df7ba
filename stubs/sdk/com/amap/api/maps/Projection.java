/* Stand-in for the AMap Android SDK's Projection (outside code, not served by any registry): converts
 * between map points and view pixels, linear around the camera target (the view centre), at the ground
 * resolution of 256-pixel Mercator tiles for the camera's zoom. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;
    // Degrees of longitude and of latitude per pixel.
    private final double lonPerPixel, latPerPixel;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        lonPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
        latPerPixel = lonPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) / lonPerPixel),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) / latPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * latPerPixel,
                camera.target.longitude + (point.x - width / 2.0) * lonPerPixel);
    }
}
