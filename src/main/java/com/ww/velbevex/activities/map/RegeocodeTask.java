/*
 * Turns a latitude/longitude pair into an address using the AMap geocoding service. The
 * constructor registers the instance as the listener of its own GeocodeSearch. search sends an
 * asynchronous reverse-geocode query, and onRegeocodeSearched packs the reply into a PositionBean
 * for the LocationGetListener. The listener must be set before a reply arrives, because replies
 * that find no listener are dropped.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.listeners.LocationGetListener;

/**
 * 采用API进行逆地理编码
 */
public class RegeocodeTask implements
        GeocodeSearch.OnGeocodeSearchListener {
    private static final float searchRadius = 200;    //查找范围
    private GeocodeSearch geocodeSearch;
    private LocationGetListener locationListener;    //定位监听

    public RegeocodeTask(Context context) {
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 开始逆地理编码
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void search(double latitude, double longitude) {
        // Each call builds a new query with the fixed searchRadius and AMap coordinates, so
        // overlapping searches each report back separately.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), searchRadius, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is handled. Any other code ends the call with no callback, and so
        // does a null result, a null address or a missing listener.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && locationListener != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                String cityCode = result.getRegeocodeAddress().getCityCode();
                PositionBean bean = new PositionBean();
                bean.address = address;
                bean.city = cityCode;
                bean.cityStr = cityCode;
                // The district is copied only when it is non-empty, so an empty value leaves the
                // bean's district field untouched.
                if (!TextUtils.isEmpty(result.getRegeocodeAddress().getDistrict())) {
                    bean.district = result.getRegeocodeAddress().getDistrict();
                }
                locationListener.onRegeocodeGet(bean);
            }
        }
    }

    /**
     * 设置监听
     */
    public void setOnLocationGetListener(LocationGetListener onLocationGetListener) {
        this.locationListener = onLocationGetListener;
    }
}
