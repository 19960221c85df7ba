/*
 * Points mall requests: a paged coupon list, and exchanging a coupon by its id.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class IntegralMallApi extends BaseApi{
    public static final Observable<ResponseBody> couponList(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/integralMall/couponList"), httpRequest);
    }

    /**
     * Posts an id to /integralMall/exchangeCoupon, whereas CouponApi.exchangeCoupon posts a code
     * to a different action.
     */
    public static final Observable<ResponseBody> exchangeCoupon(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/integralMall/exchangeCoupon"), httpRequest);
    }
}
