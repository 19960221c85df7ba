/*
 * Posts to the three captcha actions, each with a mobile number and a type. get also sends the
 * image code, and getNew names its number field newMobile.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class CaptchaApi extends BaseApi {

    /**
     * Offered to callers as a type value. Nothing in this class applies it automatically.
     */
    public static final String TYPE_DEFAULT = "5";

    public static final Observable<ResponseBody> get(String mobile, String imageCode, String type) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("img_code", imageCode);
        httpRequest.addParameters("type", type);
        return request(getActionUrl("/captcha/get"), httpRequest);
    }

    public static final Observable<ResponseBody> getNew(String newMobile, String type) {
        HttpRequest httpRequest = new HttpRequest();
        // The key here is camelCase newMobile, unlike the snake_case img_code used in get.
        httpRequest.addParameters("newMobile", newMobile);
        httpRequest.addParameters("type", type);
        return request(getActionUrl("/captcha/getByNew"), httpRequest);
    }

    public static final Observable<ResponseBody> imgCode(String mobile, String type) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("mobile", mobile);
        httpRequest.addParameters("type", type);
        return request(getActionUrl("/captcha/imgCode"), httpRequest);
    }


}
