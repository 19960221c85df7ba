/*
 * Plans walking routes between two points with AMap's RouteSearch and fans the outcome out to any
 * number of registered listeners. One shared instance is kept in a static field, built on the
 * first getInstance call; later calls ignore their context argument. search(from, to) stores the
 * end points, tells each listener the route started and starts an asynchronous calculation whose
 * callback reports an end plus either the first path's distance and duration or a failure. The
 * listener list is guarded by the instance lock, so adding, removing and notifying do not overlap.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.List;

public class RouteTask implements RouteSearch.OnRouteSearchListener {

    /**
     * One RouteSearch is reused for every query, with this object as its callback.
     */
    private RouteSearch routeSearch;

    public LatLonPoint getFromPoint() {
        return fromPoint;
    }

    public LatLonPoint getToPoint() {
        return toPoint;
    }

    /**
     * Last requested end points; they stay set after the search, so callers can read them back
     * through the getters.
     */
    private LatLonPoint fromPoint;
    private LatLonPoint toPoint;

    /**
     * Listeners added through addRouteCalculateListener; the same listener is never added twice.
     */
    private List<OnRoutePlanListener> mListeners = new ArrayList<>();

    private static RouteTask mRouteTask;

    private RouteTask(Context context) {
        // Only the application context is kept, so the static instance does not hold on to the
        // caller's context.
        routeSearch = new RouteSearch(context.getApplicationContext());
        routeSearch.setRouteSearchListener(this);
    }

    public static RouteTask getInstance(Context context) {
        if (mRouteTask == null) {
            mRouteTask = new RouteTask(context);
        }
        return mRouteTask;
    }

    private void search() {
        // Without both end points nothing happens: listeners get no start notice and no query is
        // sent.
        if (fromPoint == null || toPoint == null) {
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                fromPoint, toPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        // Listeners hear onRouteStart before the request goes out, so the start notice comes ahead
        // of the matching end.
        synchronized (this) {
            for (OnRoutePlanListener listener : mListeners) {
                listener.onRouteStart();
            }
        }
        routeSearch.calculateWalkRouteAsyn(query);
    }

    public void search(LatLonPoint from, LatLonPoint to) {
        this.fromPoint = from;
        this.toPoint = to;
        search();
    }

    public void addRouteCalculateListener(OnRoutePlanListener listener) {
        synchronized (this) {
            if (!mListeners.contains(listener)) {
                this.mListeners.add(listener);
            }
        }
    }

    public void removeRouteCalculateListener(OnRoutePlanListener listener) {
        synchronized (this) {
            this.mListeners.remove(listener);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int resultCode) {
        // Every branch calls onRouteEnd on each listener and then exactly one of onRouteCalculate
        // or onRouteFail, so each start can be paired with an end.
        if (resultCode == 1000) {
            if (result != null) {
                List<WalkPath> walkPaths = result.getPaths();
                if (walkPaths != null && walkPaths.size() > 0) {
                    float distance = 0;
                    int duration = 0;
                    if (walkPaths.size() > 0) {
                        // Only the first path is used; its distance is passed as is and its long
                        // duration is narrowed to int, e.g. 850.0 m and 612 s reach listeners as
                        // 850.0 and 612.
                        WalkPath path = walkPaths.get(0);
                        distance = path.getDistance();
                        duration = (int) path.getDuration();
                    }
                    synchronized (this) {
                        for (OnRoutePlanListener listener : mListeners) {
                            listener.onRouteEnd();
                            listener.onRouteCalculate(result, distance, duration);
                        }
                    }
                } else {
                    // The number printed here is the path count, 0 when the list is null, not the
                    // result code.
                    System.out.println("resultCode : " + (walkPaths == null ? 0 : walkPaths.size()));
                    synchronized (this) {
                        for (OnRoutePlanListener listener : mListeners) {
                            listener.onRouteEnd();
                            listener.onRouteFail();
                        }
                    }
                }
            } else {
                System.out.println("resultCode : " + resultCode);
                synchronized (this) {
                    for (OnRoutePlanListener listener : mListeners) {
                        listener.onRouteEnd();
                        listener.onRouteFail();
                    }
                }
            }
        } else {
            System.out.println("resultCode : " + resultCode);
            synchronized (this) {
                for (OnRoutePlanListener listener : mListeners) {
                    listener.onRouteEnd();
                    listener.onRouteFail();
                }
            }
        }
    }

    public interface OnRouteCalculateListener {
        void onRouteCalculate(WalkRouteResult result, float distance, int time);
    }

    public interface OnRoutePlanListener extends OnRouteCalculateListener {
        void onRouteStart();

        void onRouteEnd();

        void onRouteFail();
    }
}
