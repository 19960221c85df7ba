/*
 * Sends the statistics call for the "和生活" entry. It unwraps the response body, runs the request on
 * io and delivers on the main thread.
 */
package com.ww.velbevex.activities.callback;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.api.SystemApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.http.rx.RxSchedulers;

import rx.Subscriber;

/**
 * Model of HshPageStartActivity.
 */
public class CallbackPresenter extends ApiModel {

    /**
     * 统计"和生活"入口的打开
     */
    public void statHeshenghuo(LifecycleTransformer transformer, Subscriber subscriber) {
        SystemApi.statHeshenghuo()
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(transformer)
                .subscribe(subscriber);
    }
}
