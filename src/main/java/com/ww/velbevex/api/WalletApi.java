/*
 * Builds the wallet server calls: each method fills a fresh HttpRequest and passes it, with a
 * /wallet path, to the inherited request method. detail sends a page value, and refundDeposit
 * sends no parameters.
 */
package com.ww.velbevex.api;

import okhttp3.ResponseBody;

import rx.Observable;

import com.ww.http.core.HttpRequest;

public class WalletApi extends BaseApi {
    /**
     * 获取钱包详情
     */
    public static final Observable<ResponseBody> detail(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/wallet/detail"), httpRequest);
    }

    /**
     * 申请退押金
     */
    public static final Observable<ResponseBody> refundDeposit() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/wallet/refundDeposit"), httpRequest);
    }
}
