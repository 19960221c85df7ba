/* Stand-in for the AMap Android SDK's Polyline (outside code, not served by any registry): a line on an
 * AMap, made from PolylineOptions. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
