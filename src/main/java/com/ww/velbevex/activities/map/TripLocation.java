/*
 * Polls a bicycle's current position through MapModel on the main thread, one request at a time,
 * and hands each LatLng to an optional listener. startLocation posts this runnable; each run
 * replaces the previous subscriber with a new request, and when that request ends the next run is
 * scheduled cycleInterval ms later while the run flag stays set. stopLocation clears the flag,
 * removes any pending run and cancels the request in flight.
 */
package com.ww.velbevex.activities.map;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.base.BaseActivity;

public class TripLocation implements Runnable {
    private Handler handler;
    private String bicycleId;
    private BaseActivity activity;
    /**
     * Checked when a request ends; clearing it stops the chain after the current request.
     */
    private boolean run = false;
    private long cycleInterval;

    HttpSubscriber<LatLng> subscriber;

    private MapModel mapModel;
    private OnLocationListener locationListener;

    public TripLocation(BaseActivity activity, String bicycleId, long cycleInterval, MapModel model) {
        // A main-looper handler makes every run posted here execute on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.bicycleId = bicycleId;
        this.cycleInterval = cycleInterval;
        this.mapModel = model;
    }

    public void setLocationListener(OnLocationListener listener) {
        this.locationListener = listener;
    }

    public void startLocation() {
        run = true;
        handler.post(this);
    }

    public void stopLocation() {
        run = false;
        handler.removeCallbacks(this);
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void run() {
        // Cancelling the previous subscriber keeps at most one request active, even if run is
        // posted twice.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        subscriber = new HttpSubscriber<LatLng>(activity, false) {
            @Override
            public void onFail(Throwable e) {

            }

            @Override
            public void onNext(LatLng res) {
                if (locationListener != null) {
                    locationListener.onLocationGet(res);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (run) {
                    // The next poll is timed from the end of this request, so a 2 s request with a
                    // 5000 ms interval gives one poll about every 7 s.
                    handler.postDelayed(TripLocation.this, cycleInterval);
                }
            }
        };
        // The request is bound to the activity's DESTROY event, so it is also dropped when the
        // activity is destroyed.
        mapModel.now(bicycleId, activity.bindUntilEvent(ActivityEvent.DESTROY), subscriber);
    }

    public interface OnLocationListener {
        void onLocationGet(LatLng point);
    }

}
