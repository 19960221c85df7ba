/*
 * Builds POST requests for the advert list and for reading one advert. Both pass true to
 * BaseApi.request, so neither request carries the stored login token header.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class AdvertApi extends BaseApi {


    public static final Observable<ResponseBody> list(String cityCode, String adcode) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adcode);
        // Passing true strips the token header that getHeader would otherwise add.
        return request(getActionUrl("/advertsing/list"), httpRequest, true);
    }

    public static final Observable<ResponseBody> read(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/advertsing/read"), httpRequest, true);
    }
}
