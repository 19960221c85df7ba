/* Stand-in for the AMap Android SDK's CameraPosition (outside code, not served by any registry): where the
 * map camera looks (the view centre) and its zoom level. */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }
}
