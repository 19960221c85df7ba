/*
 * Collects trip location points in the background. Creating the service starts a repeating
 * high-accuracy location client with a 15-second interval. Each later successful fix is saved as a
 * TripLocBean carrying the current trip, bicycle and user IDs. The IDs arrive as intent extras
 * written by startService and are read in onStartCommand; a fix that arrives while the user or
 * trip ID is empty stops the service instead. Each callback also builds a readable log text, with
 * times formatted by the shared static formatUTC. stop sends stopService, and onDestroy then
 * releases the location client.
 */
package com.ww.velbevex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ww.velbevex.bean.trip.TripLocBean;
import com.ww.velbevex.db.BicycleDbHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ww.com.core.Logger;

/**
 * 行程地理位置位置采集 服务
 *
 * 参数: - 行程ID、用户ID、自行车ID
 * EXTRA_TRIP_ID/ EXTRA_USER_ID / EXTRA_BICYCLE_ID
 *
 */
public class TripService extends Service implements AMapLocationListener {
	private static final String USER_ID_KEY = "EXTRA_USER_ID";
	private static final String TRIP_ID_KEY = "EXTRA_TRIP_ID";
	private static final String BICYCLE_ID_KEY = "EXTRA_BICYCLE_ID";
	private String tripId;
	private String userId;
	private String bicycleId;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * One formatter shared by every call to formatUTC. It is created lazily there and given a new
	 * pattern on each call, so it is only touched inside that synchronized method.
	 */
	private static SimpleDateFormat dateFormat = null;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("TripService", "onCreate()");
		startLocating(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// A null intent carries no IDs, so the service ends rather than record points it
			// cannot attribute to a trip.
			stopSelf();
		} else {
			// The IDs are overwritten on every start command, so calling startService again while
			// the service runs switches which trip new points are stored under.
			userId = intent.getStringExtra(USER_ID_KEY);
			tripId = intent.getStringExtra(TRIP_ID_KEY);
			bicycleId = intent.getStringExtra(BICYCLE_ID_KEY);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 启动定位功能
	 *
	 * @param context 上下文Context
	 */
	private void startLocating(Context context) {
		// Locating starts here in onCreate, which runs before onStartCommand has set any IDs.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationClient.setLocationListener(this);
		locationOption = new AMapLocationClientOption();
		// This protocol setter is static, so it applies to the location library as a whole, not
		// only to this option object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
		locationOption.setLocationCacheEnable(true);
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		locationOption.setNeedAddress(false);
		//设置定位参数
		locationClient.setLocationOption(locationOption);
		//设置是否只定位一次
		locationOption.setOnceLocation(false);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(15000);
		//给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		//启动定位
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Null callbacks are ignored entirely; nothing is stored or logged.
		if (null != location) {

			StringBuffer sb = new StringBuffer();
			//errCode等于0代表定位成功，其他的为定位失败
			if (location.getErrorCode() == 0) {
				// 非空判断 userId tripId
				if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(tripId)) {
					// Only userId and tripId are checked, so bicycleId may be null or empty here.
					// Latitude and longitude are stored as decimal strings.
					final TripLocBean locBean = new TripLocBean(tripId, bicycleId, userId
					                                            , String.valueOf(location.getLatitude())
					                                            , String.valueOf(location.getLongitude())
					);
					// 插入数据库
					BicycleDbHelper.getInstance().insert(locBean);
				} else {
					// Returning here skips the log text, so a service stopped for missing IDs
					// leaves no fix details in the log.
					stopSelf();
					return;
				}

				sb.append("定位成功" + "\n");
				sb.append("定位类型:" + location.getLocationType() + "\n");
				sb.append("经度:" + location.getLongitude() + "\n");
				sb.append("纬度:" + location.getLatitude() + "\n");
				sb.append("精度:" + location.getAccuracy() + "米" + "\n");
				sb.append("提供者:" + location.getProvider() + "\n");

				sb.append("海拔:" + location.getAltitude() + "米" + "\n");
				sb.append("速度:" + location.getSpeed() + "米/秒" + "\n");
				sb.append("角度:" + location.getBearing() + "\n");
				// 获取当前提供定位服务的卫星个数
				if (location.getProvider().equalsIgnoreCase("gps")) {
					// The satellite count is appended only when the provider is gps.
					sb.append("卫星数: " + location.getSatellites() + "\n");
				}

				// Address fields are logged as returned, but startLocating sets
				// setNeedAddress(false), so they are not requested.
				sb.append("国家:" + location.getCountry() + "\n");
				sb.append("省:" + location.getProvince() + "\n");
				sb.append("市:" + location.getCity() + "\n");
				sb.append("城市编码:" + location.getCityCode() + "\n");
				sb.append("区" + location.getDistrict() + "\n");
				sb.append("区域码:" + location.getAdCode() + "\n");
				sb.append("地址:" + location.getAddress() + "\n");
				sb.append("兴趣点:" + location.getPoiName() + "\n");
				//定位完成的时间
				sb.append("定位时间:" + formatUTC(location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");

			} else {
				//定位失败
				sb.append("定位失败" + "\n");
				// On failure nothing is stored; the service keeps running and the client keeps
				// delivering fixes at its interval.
				sb.append("错误码:" + location.getErrorCode() + "\n");
				sb.append("错误信息:" + location.getErrorInfo() + "\n");
				sb.append("错误描述:" + location.getLocationDetail() + "\n");
			}
			sb.append("回调时间:" + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

			// The assembled text is only logged, never stored.
			Logger.d("TripService >>>> : " + sb.toString());
		}

	}

	/**
	 * 将时间转化为固定格式的时间
	 *
	 * @param timeMillis 时间毫秒值
	 * @param strPattern 格式, 为空时使用 yyyy-MM-dd HH:mm:ss
	 * @return 格式化后的时间, 无法格式化时为 "NULL"
	 */
	public static synchronized String formatUTC(long timeMillis, String strPattern) {
		// An empty or null pattern falls back to the default, so passing null is allowed.
		if (TextUtils.isEmpty(strPattern)) {
			strPattern = "yyyy-MM-dd HH:mm:ss";
		}
		// The first call builds the formatter with its pattern, and later calls reuse that
		// instance and swap in the new pattern. No time zone is set, so times print in the
		// device's default zone rather than UTC.
		if (dateFormat == null) {
			try {
				dateFormat = new SimpleDateFormat(strPattern, Locale.CHINA);
			} catch (Throwable e) {
			}
		} else {
			dateFormat.applyPattern(strPattern);
		}
		// If construction threw, for example on an invalid pattern, dateFormat stays null and the
		// string NULL is returned; the next call then tries to construct it again.
		return dateFormat == null ? "NULL" : dateFormat.format(timeMillis);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the location client created in onCreate so that no further fixes are delivered.
		locationClient.onDestroy();
	}

	public static void startService(Context context, String userId, String tripId, String bicycleId) {
		Logger.d(">>> gather: 开启行程地理位置采集");
		Intent gatherService = new Intent(context, TripService.class);
		gatherService.putExtra(USER_ID_KEY, userId);
		gatherService.putExtra(TRIP_ID_KEY, tripId);
		gatherService.putExtra(BICYCLE_ID_KEY, bicycleId);
		// If the service is already running, only onStartCommand runs again, with these extras.
		context.startService(gatherService);
	}

	public static void stop(Context context) {
		Logger.d(">>> gather: 关闭行程地理位置采集");
		Intent gatherService = new Intent(context, TripService.class);
		// stopService ends the service no matter how many times it was started, which leads to
		// onDestroy.
		context.stopService(gatherService);
	}

}
