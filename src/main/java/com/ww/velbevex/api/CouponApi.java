/*
 * Coupon actions: redeeming by code, listing a page, and using one coupon by id. All are sent with
 * the token header through BaseApi.request.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class CouponApi extends BaseApi {
    public static final Observable<ResponseBody> exchangeCoupon(String code) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("code", code);
        return request(getActionUrl("/coupon/exchangeCoupon"), httpRequest);
    }

    /**
     * page travels as a string form field and is not checked here.
     */
    public static final Observable<ResponseBody> list(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/coupon/list"), httpRequest);
    }

    public static final Observable<ResponseBody> use(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/coupon/use"), httpRequest);
    }
}
