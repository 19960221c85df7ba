/*
 * Builds the request for one page of credit-log entries from CreditApi. The response first goes
 * through ResponseBeanFunc. Its data string is then parsed into a page of CreditBean entries.
 * Last, RxHelper.cutMain() and the caller's lifecycle transformer are composed, and the chain is
 * subscribed.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.CreditApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.CreditBean;

import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class MyCreditModel extends BaseModel {

    /**
     * Fetches the given page of credit log entries. The subscriber gets a PageItemsBean of
     * CreditBean, and delivery stops once rxLifecycle ends the stream.
     */
    public void logList(String page, LifecycleTransformer rxLifecycle,
                        HttpSubscriber subscriber) {

        CreditApi.log(page).map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, PageItemsBean<CreditBean>>() {
                    @Override
                    public PageItemsBean<CreditBean> call(ResponseBean responseBean) {
                        try {
                            // The anonymous TypeReference keeps the full generic type
                            // PageItemsBean<CreditBean> at runtime, so fastjson can build the
                            // nested CreditBean items rather than plain maps.
                            return JSONObject.parseObject(responseBean.getData(), new TypeReference<PageItemsBean<CreditBean>>() {
                            });
                        } catch (Exception e) {
                            // Any parse failure is rethrown as a RequestException that carries the
                            // whole response, so the subscriber receives it as a failed request.
                            throw new RequestException(responseBean);
                        }
                    }
                }).compose(RxHelper.cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }
}
