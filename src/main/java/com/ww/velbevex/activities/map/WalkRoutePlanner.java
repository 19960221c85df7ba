/*
 * Asks AMap's RouteSearch for a walking route between two points and reports the outcome through a
 * RouteCallback, echoing back a caller-supplied tag. search stores the endpoints and signals
 * onRouteStart. It then installs a fresh WalkRouteSearchListener holding the tag and starts the
 * asynchronous query. That listener calls onRouteEnd on every outcome. It follows with
 * onRouteCalculate for the first path, or with onRouteFail when the code is not 1000, the result
 * is null or there are no paths.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.support.annotation.Nullable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.List;

import ww.com.core.Logger;

public class WalkRoutePlanner implements RouteSearch.OnRouteSearchListener {
    private RouteSearch routeSearch;
    private LatLonPoint fromPoint;
    private LatLonPoint toPoint;
    private RouteCallback callback;

    /**
     * Every call builds a new planner on the application context, so endpoints and callbacks are
     * not shared between callers.
     */
    public static WalkRoutePlanner getInstance(Context context) {
        return new WalkRoutePlanner(context.getApplicationContext());
    }

    public LatLonPoint getFromPoint() {
        return fromPoint;
    }

    public LatLonPoint getToPoint() {
        return toPoint;
    }

    private WalkRoutePlanner(Context context) {
        routeSearch = new RouteSearch(context.getApplicationContext());
    }

    public void search(Object o, LatLonPoint fromPoint, LatLonPoint toPoint) {
        // With either endpoint null, it returns without any callback, not even onRouteStart.
        if (fromPoint == null || toPoint == null) return;
        this.fromPoint = fromPoint;
        this.toPoint = toPoint;
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(this.fromPoint, this.toPoint);
        final RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        synchronized (WalkRoutePlanner.this) {
            if (callback != null) callback.onRouteStart(o);
        }
        // A new listener per search binds this search's tag, so its results carry the right object
        // back.
        routeSearch.setRouteSearchListener(new WalkRouteSearchListener(o));
        routeSearch.calculateWalkRouteAsyn(query);//以回调方式异步请求数据
    }

    public void setRouteCalculateListener(RouteCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Extends RouteCalculateListener so one object receives start, end, failure and the computed
     * route.
     */
    public interface RouteCallback extends RouteCalculateListener {

        void onRouteStart(@Nullable Object o);

        void onRouteEnd(@Nullable Object o);

        void onRouteFail(@Nullable Object o);
    }

    public interface RouteCalculateListener {
        /**
         * distance and duration are taken from the first WalkPath, with duration truncated to int.
         */
        void onRouteCalculate(@Nullable Object o, WalkRouteResult walkRouteResult, float distance, int duration);
    }

    private class WalkRouteSearchListener implements RouteSearch.OnRouteSearchListener {
        /**
         * The tag given to search; it is passed unchanged to every callback for that search.
         */
        private Object target;

        public WalkRouteSearchListener(Object target) {
            this.target = target;
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            // Only result code 1000 with a non-null result is treated as success; anything else
            // takes the failure branch below.
            if (i == 1000 && walkRouteResult != null) {
                List<WalkPath> paths = walkRouteResult.getPaths();
                // An empty path list counts as failure: onRouteEnd, then onRouteFail.
                if (paths == null || paths.size() <= 0) {
                    synchronized (this) {
                        if (callback != null) {
                            callback.onRouteEnd(target);
                            callback.onRouteFail(target);
                        }
                    }
                    return;
                }
                WalkPath walkPath;
                float distance = 0;
                int duration = 0;
                if (paths.size() > 0) {
                    // Only the first path is used; any other paths are ignored.
                    walkPath = paths.get(0);
                    distance = walkPath.getDistance();
                    duration = (int) walkPath.getDuration();
                    Logger.d("onWalkRouteSearched>>> distance: " + distance + " duration:" + duration);
                }

                // onRouteEnd comes before onRouteCalculate, matching the failure branches, so end
                // handling always runs first.
                synchronized (this) {
                    if (callback != null) {
                        callback.onRouteEnd(target);
                        callback.onRouteCalculate(target, walkRouteResult, distance, duration);
                    }
                }
            } else {
                synchronized (this) {
                    if (callback != null) {
                        callback.onRouteEnd(target);
                        callback.onRouteFail(target);
                    }
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

    }

}
