/*
 * Two requests under /sesame: one posts a check code, and the other posts no fields to the
 * callbackUrl action.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class SesameApi extends BaseApi {
    public static final Observable<ResponseBody> checkCredit(String checkId) {
        HttpRequest httpRequest = new HttpRequest();
        // checkId is sent under the key code.
        httpRequest.addParameters("code", checkId);
        return request(getActionUrl("/sesame/checkCredit"), httpRequest);
    }


    public static final Observable<ResponseBody> callbackUrl() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/sesame/callbackUrl"), httpRequest);
    }
}
