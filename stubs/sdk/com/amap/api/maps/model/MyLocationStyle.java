/* Stand-in for the AMap Android SDK's MyLocationStyle (outside code, not served by any registry): how the
 * location dot looks. The plain surface draws no dot, so the style is accepted and not kept. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }
}
