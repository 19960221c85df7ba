/*
 * Location-based notice and banner queries, plus a message list and a prompt call. Each is a POST
 * through BaseApi.request that keeps the token header.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class NoticeApi extends BaseApi {
    /**
     * Lists messages under /msg/list, not under the /notice path group.
     */
    public static final Observable<ResponseBody> msgList() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/msg/list"), httpRequest);
    }

    /**
     * Posts to the advertising advertList action and spells the city key cityCode, while the other
     * methods here use city_code.
     */
    public static final Observable<ResponseBody> homeBanners(String position, String cityCode, String adcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("position", position);
        httpRequest.addParameters("cityCode", cityCode);
        httpRequest.addParameters("adcode", adcode);
        return request(getActionUrl("/advertsing/advertList"), httpRequest);
    }

    /**
     * list, latest and scroll send the same city_code and adcode fields and differ only in the
     * action path.
     */
    public static final Observable<ResponseBody> list(String cityCode, String adcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adcode);
        return request(getActionUrl("/notice/list"), httpRequest);
    }

    public static final Observable<ResponseBody> latest(String cityCode, String adcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adcode);
        return request(getActionUrl("/notice/latest"), httpRequest);
    }

    public static final Observable<ResponseBody> scroll(String cityCode, String adcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adcode);
        return request(getActionUrl("/notice/scroll"), httpRequest);
    }

    /**
     * No parameters are added; only the headers go with it.
     */
    public static final Observable<ResponseBody> prompt() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/notice/prompt"), httpRequest);
    }
}
