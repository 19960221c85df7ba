/* Stand-in for the AMap Android SDK's WalkRouteOverlay (outside code, not served by any registry): draws a
 * walking path on an AMap as one polyline along its steps plus a start and an end marker, removes them
 * again, and frames them with the camera. Subclasses choose the colour, width and icons. */
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the points of every step, in order, into one polyline and adds a start and an end marker,
 * keeping them so removeFromMap can remove them. zoomToSpan fits the camera, with 50 pixels of
 * padding, to a box around both end points and the path.
 */
public class WalkRouteOverlay {
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    private final WalkPath walkPath;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this(context, amap, path, new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
    }

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLng start, LatLng end) {
        mAMap = amap;
        walkPath = path;
        startPoint = start;
        endPoint = end;
    }

    public void addToMap() {
        polyline = mAMap.addPolyline(new PolylineOptions().addAll(pathPoints())
                .width(getRouteWidth()).color(getWalkColor()));
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).icon(getStartBitmapDescriptor())));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).icon(getEndBitmapDescriptor())));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 50));
    }

    protected LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (LatLng point : pathPoints()) {
            builder.include(point);
        }
        return builder.build();
    }

    private List<LatLng> pathPoints() {
        List<LatLng> points = new ArrayList<>();
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return points;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected float getRouteWidth() {
        return 18f;
    }

    /**
     * Icon of the step markers, which this stand-in does not place.
     */
    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return null;
    }

    /**
     * The default start and end icons are null here, where the SDK supplies its own images.
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return null;
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }
}
