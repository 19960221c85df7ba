/* Stand-in for the AMap Android SDK's WalkStep (outside code, not served by any registry): one step of a
 * walking path as the points of its line. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline;

    WalkStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
