/*
 * Bicycle and trip requests: uploading Bluetooth readings, querying bikes around a coordinate,
 * finishing a trip and scanning a QR code. These calls use the two-argument request, so the login
 * token header is kept.
 */
package com.ww.velbevex.api;

import com.ww.velbevex.bean.trip.BluetoothV3DataBean;
import com.ww.http.core.HttpRequest;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

public class BicycleApi extends BaseApi {

    public static final Observable<ResponseBody> uploadBluetoothData(List<BluetoothV3DataBean> v3DataBeanList) {
        HttpRequest httpRequest = new HttpRequest();
        // Each bean becomes three indexed form keys, so two beans give bluetooth[0][code] through
        // bluetooth[1][dbm]. An empty list sends no parameters.
        for (int i = 0; i < v3DataBeanList.size(); i++) {
            BluetoothV3DataBean bean = v3DataBeanList.get(i);
            httpRequest.addParameters(String.format("bluetooth[%d][code]", i), bean.code);
            httpRequest.addParameters(String.format("bluetooth[%d][status]", i), bean.status);
            httpRequest.addParameters(String.format("bluetooth[%d][dbm]", i), bean.dbm);
        }
        return request(getActionUrl("/bicycle/uploadBluetoothData"), httpRequest);
    }

    public static final Observable<ResponseBody> scope(String lon, String lat, String maxDistance, String maxNum) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("lon", lon);
        httpRequest.addParameters("lat", lat);
        httpRequest.addParameters("max_distance", maxDistance);
        httpRequest.addParameters("max_num", maxNum);
        return request(getActionUrl("/bicycle/scope"), httpRequest);
    }

    public static final Observable<ResponseBody> endTrip(String tripId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", tripId);
        // The trip id is sent under the key id to the trip finish action, which lives outside the
        // bicycle path group.
        return request(getActionUrl("/trip/finishCycling"), httpRequest);
    }

    public static final Observable<ResponseBody> scan(String lon, String lat, String qrcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("lon", lon);
        httpRequest.addParameters("lat", lat);
        httpRequest.addParameters("qrcode", qrcode);
        // In this method support is fixed to 1 and is not taken from the caller.
        httpRequest.addParameters("support", "1");
        return request(getActionUrl("/bicycle/scan"), httpRequest);
    }




}
