/*
 * Sends feedback text through FeedbackApi. The unwrapped ResponseBean goes to the caller's
 * ProgressSubscriber after RxSchedulers.cutMain() and the given lifecycle transformer; the reply
 * is used for nothing else.
 */
package com.ww.velbevex.activities.user;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.FeedbackApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.http.rx.RxSchedulers;

public class SuggestPresenter extends ApiModel {

    public void suggest(String content, LifecycleTransformer dialogLifecycle, ProgressSubscriber<ResponseBean> subscriber) {
        FeedbackApi.suggest(content)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.cutMain())
                .compose(dialogLifecycle)
                .subscribe(subscriber);
    }

}
