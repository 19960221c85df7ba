/*
 * Fetches one page of notices. The raw response goes through ResponseBeanFunc, then its data
 * string is parsed with fastjson into a PageItemsBean of NoticeBean. cutMain and then the caller's
 * lifecycle transformer are applied before the caller's PageSubscriber is subscribed.
 */
package com.ww.velbevex.activities.message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.PageSubscriber;
import com.ww.velbevex.api.MsgApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.msg.NoticeBean;

import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class MessageModel extends BaseModel {
    public void noticeLog(String page, LifecycleTransformer transformer, PageSubscriber<NoticeBean> subscriber) {
        // The parse step runs only on values that pass the earlier map. An error raised upstream
        // skips it and goes straight to the subscriber.
        MsgApi.noticeLog(page)
                .map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, PageItemsBean<NoticeBean>>() {
                    @Override
                    public PageItemsBean<NoticeBean> call(ResponseBean responseBean) {
                        try {
                            // The anonymous TypeReference subclass keeps the generic type
                            // PageItemsBean<NoticeBean> at runtime, so fastjson builds typed
                            // NoticeBean items rather than plain maps.
                            return JSONObject.parseObject(
                                    responseBean.getData(),
                                    new TypeReference<PageItemsBean<NoticeBean>>() {
                                    }
                            );
                        } catch (Exception e) {
                            // Any parse failure, such as malformed JSON or a field type mismatch,
                            // is rethrown as a RequestException built from the response. The
                            // subscriber's error path therefore gets the server response and not
                            // the raw parser exception.
                            throw new RequestException(responseBean);
                        }
                    }
                })
                .compose(RxHelper.<PageItemsBean<NoticeBean>>cutMain())
                .compose(transformer)
                .subscribe(subscriber);
    }
}
