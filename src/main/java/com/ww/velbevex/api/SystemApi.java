/*
 * System and startup queries: server info, two parameter sets, home tabs and startup pages.
 * initParam and homeTab turn empty city and area codes into null before adding them. initParam
 * also forwards the flag fields of a SystemFlagBean when one is given.
 */
package com.ww.velbevex.api;

import android.text.TextUtils;

import com.ww.velbevex.bean.system.SystemFlagBean;
import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class SystemApi extends BaseApi {


    public static final Observable<ResponseBody> info() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/sys/info"), httpRequest);
    }

    /**
     * This action path alone ends with a slash, and getActionUrl keeps it exactly as given.
     */
    public static Observable<ResponseBody> initEParam() {
        HttpRequest request = new HttpRequest();
        return request(getActionUrl("/shopsys/parameters/"), request);
    }

    public static final Observable<ResponseBody> initParam(String cityCode, String adCode, SystemFlagBean flagBean) {
        HttpRequest httpRequest = new HttpRequest();
        // An empty string and null are both sent as null, so "" and null behave the same.
        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adCode);
        // With a null bean, no flag fields are added. Otherwise all nine are added, in the order
        // below.
        if (flagBean != null) {
            httpRequest.addParameters("webview_flag", flagBean.webview_flag);
            httpRequest.addParameters("finance_flag", flagBean.finance_flag);
            httpRequest.addParameters("map_flag", flagBean.map_flag);
            httpRequest.addParameters("invite_flag", flagBean.invite_flag);
            httpRequest.addParameters("league_flag", flagBean.league_flag);
            httpRequest.addParameters("version_flag", flagBean.version_flag);
            httpRequest.addParameters("bicycle_platform_flag", flagBean.bicycle_platform_flag);
            httpRequest.addParameters("startup_flag", flagBean.startup_flag);
            httpRequest.addParameters("trip_price_flag", flagBean.trip_price_flag);
        }
        return request(getActionUrl("/sys/initParam"), httpRequest);
    }

    public static final Observable<ResponseBody> statHeshenghuo() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/sys/statHeshenghuo"), httpRequest);
    }

    /**
     * Uses the same empty-to-null handling as initParam, but posts to the channel list action.
     */
    public static Observable<ResponseBody> homeTab(String cityCode, String adCode) {
        HttpRequest httpRequest = new HttpRequest();
        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adCode);
        return request(getActionUrl("/channel/list"), httpRequest);
    }

    /**
     * No parameters are added; only the shared headers are sent.
     */
    public static Observable<ResponseBody> getStartupPages() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/startupPages"), httpRequest);
    }
}
