/*
 * Credit-related posts: a paged record list, reports of sharing the app, a trip or a news item,
 * and a daily attendance call. All go through BaseApi.request with the token header kept.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class CreditApi extends BaseApi {
    public static final Observable<ResponseBody> log(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        // The method is named log, but the action path is /credit/record.
        return request(getActionUrl("/credit/record"), httpRequest);
    }

    /**
     * The body carries no fields, so only the headers from BaseApi identify the caller.
     */
    public static final Observable<ResponseBody> shareApp() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/credit/shareApp"), httpRequest);
    }

    public static final Observable<ResponseBody> shareTrip(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/credit/shareTrip"), httpRequest);
    }

    public static final Observable<ResponseBody> shareNews(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/credit/shareNews"), httpRequest);
    }


    /**
     * 每日签到
     */
    public static final Observable<ResponseBody> dailyAttendance() {
        // Like shareApp, no parameters are added.
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/credit/dailyAttendance"), httpRequest);
    }
}
