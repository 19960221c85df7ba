/*
 * Requests weather from /weather/info, adding the city name as a parameter.
 */
package com.ww.velbevex.api;

import android.text.TextUtils;

import okhttp3.ResponseBody;

import rx.Observable;

import com.ww.http.core.HttpRequest;

public class WeatherApi extends BaseApi {
    /**
     * 获取天气信息
     */
    public static final Observable<ResponseBody> info(String city, String cityCode) {
        HttpRequest httpRequest = new HttpRequest();
        // Both a null and an empty city reach addParameters as null.
        httpRequest.addParameters("city", TextUtils.isEmpty(city) ? null : city);
        return request(getActionUrl("/weather/info"), httpRequest);
    }
}
