/*
 * Polls the server for a trip's end status from the main looper. Each run cancels the previous
 * request and issues a new status query. When a request finishes without a result, run is
 * scheduled again after intervalMs for as long as polling is on. A non-null result, or a
 * "trip_is_over" error whose data parses, stops polling and passes the TripEndBean to the
 * listener. startLocation and stopLocation switch the loop on and off.
 */
package com.ww.velbevex.activities.map;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripEndBean;

/**
 * a poller that polls the trip-ending status every {@code intervalMs}
 */
public class TripEndPoller implements Runnable {
    private MapDataHelper model;
    private Handler handler;
    private BaseActivity activity;

    private boolean isPolling=false;
    private String tripId;
    private long intervalMs;
    private TripEndListener listener;

    ProgressSubscriber<TripEndBean> tripEndSubscriber;

    public TripEndPoller(BaseActivity activity, String tripId, long intervalMs, MapDataHelper model) {

        // run is always posted to the main looper, so the request, cancel and reschedule happen on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.tripId = tripId;
        this.intervalMs=intervalMs;
        this.model = model;
    }

    public void setLocationListener(TripEndListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        isPolling = true;
        // The first poll runs as soon as the main looper reaches it, with no delay.
        handler.post(this);
    }

    public void stopLocation() {
        isPolling = false;
        // Removes the pending post and cancels the in-flight request, so no onEnd from it can
        // schedule another poll.
        handler.removeCallbacks(this);

        if(tripEndSubscriber!=null){
            tripEndSubscriber.unsubscribe();//避免多次执行，建议执行这一步
        }
    }

    @Override
    public void run() {

        if(tripEndSubscriber!=null){
            tripEndSubscriber.unsubscribe();//避免多次执行，建议执行这一步
        }

        tripEndSubscriber=new ProgressSubscriber<TripEndBean>(activity,false) {
            @Override
            public void onNext(@Nullable TripEndBean data) {
                if(data!=null){
                    // Clearing isPolling before the listener runs means the onEnd that follows
                    // does not schedule another poll.
                    isPolling=false;
                    if(listener!=null){
                        listener.onEndTrip(data);
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if(isPolling){
                    handler.postDelayed(TripEndPoller.this,intervalMs);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A "trip_is_over" error with empty or unparsable data is handled like any other
                // error: onEnd schedules the next poll.
                ResponseBean responseBean= RequestException.getErrCodeErr(e);
                if("trip_is_over".equals(responseBean.getCode())){
                    TripEndBean tripEndBean=null;
                    try {
                        if(!TextUtils.isEmpty(responseBean.getData())){
                            tripEndBean= JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
                        }
                    } catch (Exception e1) {
                    }
                    if(tripEndBean==null){
                        onEnd();
                    }else{
                        isPolling=false;
                        if(listener!=null){
                            listener.onEndTrip(tripEndBean);
                        }
                    }
                }else{
                    onEnd();
                }
            }
        };
        // The request is tied to the activity's DESTROY event.
        model.status(tripId,activity.bindUntilEvent(ActivityEvent.DESTROY),tripEndSubscriber);
    }

    /**
     * 结束用车监听者
     */
    public interface TripEndListener {
        /**
         * Not called by this poller; only onEndTrip is.
         */
        @Deprecated
        void onLocationGet(LatLng latLng);
        void onEndTrip(TripEndBean tripEndBean);
    }
}
