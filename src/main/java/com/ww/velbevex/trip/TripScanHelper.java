/*
 * Turns a scanned code into an unlock flow. handleScanResult sends the code, with the device's
 * current location, to the scan API. A returned trip, or one embedded in a bicycle_in_use error,
 * goes to handleUnlock. That method picks the unlock screen from the trip's validity, batch
 * support, Bluetooth LE support and batch number. Any other failure shows a dialog whose listener
 * returns to MainActivity. The scanning activity finishes only when an unlock screen was opened.
 */
package com.ww.velbevex.trip;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.umeng.socialize.utils.DeviceConfig;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.trip.OpenLockActivity;
import com.ww.velbevex.activities.trip.ShowPasswordActivity;
import com.ww.velbevex.api.BicycleApi;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.ResponseBodyFunc;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

import ww.com.core.Logger;

/**
 * 功能：扫码 开锁帮助类
 */
public class TripScanHelper {

	/**
	 * 扫码结果处理
	 *
	 * @param activity 发起扫码的界面
	 * @param result   扫码结果
	 */
	public static void handleScanResult(final PresenterActivity activity, String result) {
		// An empty scan result is dropped without a request or message.
		if (TextUtils.isEmpty(result)) {
			return;
		}

		// The last location stored on the application object is sent with the scan, so this chain
		// expects that location to have been set.
		LatLng latLng = BaseApplication.getInstance()
				.getLocationLatLng()
				.getLatLng();
		// The request is tied to the activity's DESTROY event, so its result is dropped once the
		// activity is destroyed.
		scanBicycle(latLng, result,
		            activity.bindUntilEvent(ActivityEvent.DESTROY),
		            new ProgressSubscriber<UserTripBean>(activity, true) {
			            @Override
			            public void onNext(UserTripBean tripBean) {
				            Logger.d("handleScanResult >>> onNext = " + "请求成功");
				            if (handleUnlock(activity, tripBean)) {
					            activity.finish();
				            }
			            }

			            @Override
			            public void onFail(ResponseBean responseBean) {
				            Logger.d("handleScanResult >>> onFail = " + "请求失败");
				            String code = responseBean.getCode();
				            // A bicycle_in_use error still carries the user's trip under obj in
				            // its data, so it is handled like a success.
				            if (!TextUtils.isEmpty(code) && code.equals("bicycle_in_use")) {
					            UserTripBean tripBean = null;
					            try {
						            // Parse errors are swallowed and leave tripBean null, which
						            // handleUnlock reports as a bicycle error.
						            JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());
						            if (jsonObject.containsKey("obj"))
							            tripBean = jsonObject.getObject("obj", UserTripBean.class);
					            } catch (Exception e) {
					            }
					            if (handleUnlock(activity, tripBean)) {
						            activity.finish();
					            }
				            } else {
					            showFailDialog(activity, responseBean.getMsg());
				            }
			            }
		            });
	}

	/**
	 * 扫码结果处理 根据扫码后的不同状态 进入不同的界面
	 *
	 * @param activity 当前界面
	 * @param tripBean 行程信息
	 * @return 是否已进入开锁界面
	 */
	private static boolean handleUnlock(PresenterActivity activity, UserTripBean tripBean) {
		// Checks run in order: invalid trip, unsupported batch, then Bluetooth LE. With LE, the
		// lock screen opens for any batch. Without LE, batch "2" only shows a toast, batch "3"
		// opens the password screen, and any other batch returns false with nothing shown.
		boolean isSuc = false;
		if (tripBean == null || !tripBean.isTripValid()) {
			//数据异常
			StatUtils.openLockFail(activity, activity.getUserBean(), tripBean, "bicycle error");
			// A null or invalid trip is recorded as an open-lock failure before the dialog is
			// shown.
			showFailDialog(activity, DeviceConfig.context.getString(R.string.str_bicycle_error));
		} else if (!tripBean.isBatchSupport()) {
			//批次不支持
			ToastUtils.showToast(activity.getString(R.string.str_batch_not_support));
		} else {
			//是否支持蓝牙
			if (BluetoothManager.getInstance(activity).isBluetoothLeSupport()) {
				OpenLockActivity.start(activity, tripBean);
				// Returning true tells the caller to finish the scanning activity.
				isSuc = true;
			} else {
				//批次2需要蓝牙
				if ("2".equals(tripBean.getBatch())) {
					activity.showToast(DeviceConfig.context.getString(R.string.str_feature_bluetooth_le_toast));
				} else if ("3".equals(tripBean.getBatch())) {
					//批次3显示开锁密码
					ShowPasswordActivity.start(activity, tripBean);
					isSuc = true;
				}
			}
		}
		return isSuc;
	}

	/**
	 * 开锁失败提示弹窗
	 *
	 * @param activity 当前界面
	 * @param msg      提示信息, 为空时显示默认提示
	 */
	private static void showFailDialog(final Activity activity, String msg) {
		Logger.d("showFailDialog >>> 开锁失败");
		// An empty message falls back to a default text. The only listener given returns to
		// MainActivity and finishes this activity.
		DialogUtils.showDialog(activity,
		                       R.drawable.wallet_icon_wrong,
		                       TextUtils.isEmpty(msg) ? "开锁失败" : msg,
		                       activity.getResources()
		                               .getString(R.string.dialog_btn_repay),
		                       null,
		                       activity.getResources()
		                               .getString(R.string.dialog_btn_cancel),
		                       new DialogInterface.OnClickListener() {
			                       @Override
			                       public void onClick(DialogInterface dialogInterface, int i) {
				                       MainActivity.start(activity);
				                       activity.finish();
			                       }
		                       });
	}

	/**
	 * 扫码
	 *
	 * @param latLng     当前位置
	 * @param bicycleNo  扫码结果
	 * @param lifeEvent  生命周期绑定
	 * @param subscriber 结果订阅者
	 */
	private static void scanBicycle(LatLng latLng, String bicycleNo,
	                                LifecycleTransformer lifeEvent,
	                                ProgressSubscriber<UserTripBean> subscriber) {
		// Longitude is passed before latitude, both as decimal strings.
		BicycleApi.scan(String.valueOf(latLng.longitude),
		                String.valueOf(latLng.latitude),
		                bicycleNo)
		          .map(new ResponseBodyFunc())
		          .map(new Func1<ResponseBean, UserTripBean>() {
			          @Override
			          public UserTripBean call(ResponseBean responseBean) {
				          // If the data has no obj, the subscriber receives null, which
				          // handleUnlock treats as a bicycle error.
				          JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());
				          return jsonObject.getObject("obj", UserTripBean.class);
			          }
		          })
		          .compose(RxSchedulers.<UserTripBean>cutMain())
		          .compose(lifeEvent)
		          .subscribe(subscriber);
	}
}
