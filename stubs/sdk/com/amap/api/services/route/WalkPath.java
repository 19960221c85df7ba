/* Stand-in for the AMap Android SDK's WalkPath (outside code, not served by any registry): a walking path
 * of one straight step, its great-circle length in metres and its duration in seconds at 1.2 m/s. */
package com.amap.api.services.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalkPath {
    private static final double WALKING_SPEED = 1.2;

    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(LatLonPoint from, LatLonPoint to) {
        distance = AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude()));
        duration = Math.round(distance / WALKING_SPEED);
        steps = Collections.singletonList(new WalkStep(Arrays.asList(from, to)));
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
