/*
 * Fetches one page of the notice log, sending the page number as a string form field.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class MsgApi extends BaseApi {
    public static final Observable<ResponseBody> noticeLog(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/msg/noticeLog"), httpRequest);
    }
}
