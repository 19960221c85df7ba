/*
 * Polls the server on the main thread until a trip is reported as ended, then tells a listener.
 * Each run cancels the previous request and sends a status request; its subscriber reposts this
 * runnable after intervalMillis while monitoring is true. An end is detected either from a normal
 * response whose obj.status is "1" or from a trip_is_over error that carries end data.
 * notifyTripEnd then clears monitoring and calls the listener with status "3". monitoringTripEnd
 * sets the trip and listener and starts polling, stopTripMonitor cancels pending runs and the
 * request, and reStartTripMonitor resumes with the stored trip.
 */
package com.ww.velbevex.trip;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.ResponseBodyFunc;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

/**
 * 行程结束监控
 * <p>
 * 1. 轮询 行程状态信息 如果为本人的 未结束行程
 * 2. 开始轮询
 * 3. 开始定时器 继续轮询
 */
public class TripEndMonitor implements TripMonitor, Runnable {
	//轮询时间
	private long intervalMillis;
	//定时任务
	private Handler handler;
	//是否轮询
	private boolean monitoring;
	//触发此轮询的行程ID
	private String tripId;
	//主界面
	private PresenterActivity activity;
	//当前轮询请求的订阅者
	ProgressSubscriber<TripEndBean> subscriber;
	//监听
	TripEndListener listener;

	/**
	 * A main-looper handler keeps run, and the rescheduling it triggers, on the main thread.
	 */
	public TripEndMonitor(PresenterActivity activity, long intervalMillis) {
		this.monitoring = false;
		this.handler = new Handler(Looper.getMainLooper());
		this.activity = activity;
		this.intervalMillis = intervalMillis;
	}

	/**
	 * 重启
	 */
	@Override
	public void reStartTripMonitor() {
		// Reuses the tripId and listener from the last monitoringTripEnd; before any such call,
		// tripId is still null.
		monitoring = true;
		handler.post(this);
	}

	/**
	 * 停止
	 */
	@Override
	public void stopTripMonitor() {
		monitoring = false;
		handler.removeCallbacks(this);
		if (subscriber != null) {
			subscriber.unsubscribe();
		}
	}

	@Override
	public void run() {
		// Cancelling the previous subscriber keeps at most one status request from this monitor in
		// flight.
		if (subscriber != null) {
			subscriber.unsubscribe();
		}
		subscriber = new ProgressSubscriber<TripEndBean>(activity, false) {
			@Override
			public void onNext(@Nullable TripEndBean tripEndBean) {
				// A null result means the trip has not ended yet; polling then continues only
				// through onEnd.
				if (tripEndBean == null) {
					return;
				}
				notifyTripEnd(tripEndBean);
			}

			@Override
			public void onEnd() {
				super.onEnd();
				// Checking the flag lets notifyTripEnd or stopTripMonitor end the loop without
				// removing anything here.
				if (monitoring) {
					handler.postDelayed(TripEndMonitor.this, intervalMillis);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				ResponseBean responseBean = RequestException.getErrCodeErr(throwable);
				// Only "trip_is_over" is handled specially. In that case the end data is read from the
				// error response. Other errors continue polling through onEnd.
				if ("trip_is_over".equals(responseBean.getCode())) {
					TripEndBean tripEndBean = null;
					try {
						if (!TextUtils.isEmpty(responseBean.getData())) {
							tripEndBean = JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
						}
					} catch (Exception e) {
					}
					// Calling super.onEnd skips this class's override, so no further poll is
					// posted and the listener is not called.
					if (tripEndBean == null) {
						super.onEnd();
					} else {
						notifyTripEnd(tripEndBean);
					}
				} else {
					onEnd();
				}
			}
		};
		// Binding to the activity's DESTROY event drops the request once that activity is
		// destroyed.
		status(tripId, activity.bindUntilEvent(ActivityEvent.DESTROY), subscriber);
	}

	/***********************************************************************
	 * 													私有函数
	 **********************************************************************/
	/**
	 * 通知 行程结束
	 *
	 * @param tripEndBean 行程结束信息
	 */
	private void notifyTripEnd(TripEndBean tripEndBean) {
		// Cleared before notifying, so the subscriber's onEnd does not post another poll.
		monitoring = false;
		if (listener != null) {
			listener.onTripEnd("3", tripEndBean);
		}
	}

	/***********************************************************************
	 * 													API
	 **********************************************************************/
	/**
	 * 行程结束监听
	 *
	 * @param tripId     行程ID
	 * @param lifecycle  生命周期绑定
	 * @param subscriber 结果订阅者
	 */
	public void status(final String tripId, LifecycleTransformer lifecycle
			, ProgressSubscriber<TripEndBean> subscriber) {
		TripApi.status(tripId)
		       .map(new ResponseBodyFunc())
		       .map(new Func1<ResponseBean, TripEndBean>() {
			       @Override
			       public TripEndBean call(ResponseBean responseBean) {
				       // A match needs data shaped like {"obj":{"status":"1"}}. With status "0" or
				       // no obj, the result is null and polling goes on. On a match, the whole
				       // data, not just obj, is parsed into TripEndBean.
				       JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());

				       if (jsonObject == null || !jsonObject.containsKey("obj")) {
					       return null;
				       }
				       JSONObject obj = jsonObject.getJSONObject("obj");
				       if (obj == null || !obj.containsKey("status") || !"1".equals(obj.getString("status"))) {
					       return null;
				       }
				       return JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
			       }
		       })
		       .compose(RxSchedulers.<TripEndBean>cutMain())
		       .compose(lifecycle)
		       .subscribe(subscriber);
	}

	/***********************************************************************
	 * 													公开函数
	 **********************************************************************/
	@Override
	public void monitoringTripEnd(UserTripBean tripBean, TripEndListener listener) {
		// tripBean must be non-null; its ID is polled until monitoring is stopped or the trip
		// ends.
		tripId = tripBean.getId();
		this.listener = listener;
		monitoring = true;
		handler.post(this);
	}
}
