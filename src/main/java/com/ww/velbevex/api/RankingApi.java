/*
 * Posts an empty request to the friends ranking action, relying on BaseApi's headers alone.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class RankingApi extends BaseApi {
    public static final Observable<ResponseBody> friends() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/ranking/friends"), httpRequest);
    }
}
