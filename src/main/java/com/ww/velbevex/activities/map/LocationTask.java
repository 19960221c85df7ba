/*
 * Wraps an AMap location client and passes each successful fix on to registered listeners. The
 * constructor creates and configures the client once and sets this object as its callback.
 * startSingleLocate and startLocate rewrite the once-only flag on the shared option before
 * starting, stopLocate halts updates, and deactivate destroys the client. A successful fix becomes
 * a PositionBean, which is stored on the application instance and then passed to each listener in
 * registration order. After deactivate the client and option fields are null, so the start and
 * stop methods must not be called again.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.listeners.LocationListener;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.Logger;

public class LocationTask implements AMapLocationListener, LocationListener {

  //声明AMapLocationClient类对象
  private AMapLocationClient locationClient;

  //声明AMapLocationClientOption对象
  private AMapLocationClientOption locationOption;


  private Context context;
  /**
   * Listeners are notified in insertion order. add skips any listener already present (by equals),
   * so each listener is called at most once per fix.
   */
  private List<LocationListener> listeners;

  public LocationTask(Context context) {
    listeners = new ArrayList<>();
    this.context = context;
    initLocation(context);
  }


  /**
   * 初始化定位
   */
  private void initLocation(Context context) {
    //初始化client
    locationClient = new AMapLocationClient(context.getApplicationContext());
    //设置定位监听
    locationClient.setLocationListener(this);
    // 初始化定位参数
    locationOption = new AMapLocationClientOption();

    // This setter is static, so the HTTPS protocol applies to the option class as a whole, not
    // only to locationOption.
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
    // 设置是否使用缓存定位
    locationOption.setLocationCacheEnable(true);
    // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    locationOption.setNeedAddress(true);
    // 设置是否使用gps
    locationOption.setGpsFirst(true);
    locationClient.setLocationOption(locationOption);
  }


  public void addOnLocationGetListener(@NonNull LocationListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeOnLocationGetListener(LocationListener listener) {
    listeners.remove(listener);
  }

  public void startSingleLocate() {
    Logger.d("startSingleLocate >>> ");
    // 只定位一次
    locationOption.setOnceLocation(true);
    // The option is passed to the client again after the flag changes, so that this start uses
    // single-fix mode.
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  public void startLocate() {
    Logger.d("startLocate >>> ");
    locationOption.setOnceLocation(false);
    locationClient.setLocationOption(locationOption);
    locationClient.startLocation();
  }

  public void stopLocate() {
    Logger.d("stopLocate >>> ");

    locationClient.stopLocation();
  }

  public void onDestroy() {
    stopLocate();
    listeners.clear();
  }

  /**
   * Unlike onDestroy, this method releases the client itself and nulls both fields, but it leaves
   * the listeners registered.
   */
  public void deactivate() {
    Logger.d("MapActivity:deactivate()");
    locationOption = null;
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
    }
    locationClient = null;
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // An error code of 0 marks a successful fix. Null or failed results are only logged, and no
    // listener is called.
    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

      PositionBean mLocationLatLng = new PositionBean();
      mLocationLatLng.lat = aMapLocation.getLatitude();
      mLocationLatLng.lon = aMapLocation.getLongitude();
      mLocationLatLng.cityCode = aMapLocation.getCityCode();

      // Text fields are copied only when they are non-empty, so PositionBean keeps its own
      // defaults for a missing address, city, district or ad code.
      if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
        mLocationLatLng.address = aMapLocation.getAddress();
      }
      if (!TextUtils.isEmpty(aMapLocation.getCity())) {
        mLocationLatLng.city = aMapLocation.getCity();
        mLocationLatLng.cityStr = aMapLocation.getCity();
      }
      if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
        mLocationLatLng.district = aMapLocation.getDistrict();
      }
      if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
        mLocationLatLng.adCode = aMapLocation.getAdCode();
      }

      // The fix is stored app-wide before the listeners run, so a listener that reads
      // BaseApplication's location sees this same fix.
      BaseApplication.getInstance().setLocationLatLng(mLocationLatLng);

      onLocationGet(aMapLocation, mLocationLatLng);
    } else {
      Logger.d("LocationTask : location changed success," + (aMapLocation != null));
    }
  }

  /**
   * The list is iterated directly, so listeners must not add or remove listeners from inside this
   * callback.
   */
  @Override
  public void onLocationGet(AMapLocation aMapLocation, PositionBean location) {
    for (LocationListener listener : listeners) {
      listener.onLocationGet(aMapLocation, location);
    }
  }
}
