/*
 * Fetches one page of credit log entries and delivers them as a PageItemsBean of CreditBean. The
 * response body is unwrapped and its data field is parsed with fastjson. The result then passes
 * through cutMain and the caller's lifecycle transformer before the subscriber receives it.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CreditApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.CreditBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

public class CreditLogModel extends ApiModel {

    public void logList(String page, LifecycleTransformer event, ProgressSubscriber subscriber) {
        CreditApi.log(page).map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<CreditBean>>() {
                    @Override
                    public PageItemsBean<CreditBean> call(ResponseBean responseBean) {
                        // Any parse failure is rethrown as a RequestException built from the
                        // response. The subscriber's error path therefore still gets the server's
                        // response bean rather than a fastjson exception.
                        try {
                            return JSONObject.parseObject(responseBean.getData(),
                                    new TypeReference<PageItemsBean<CreditBean>>() {
                                    });
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                }).compose(RxSchedulers.<PageItemsBean<CreditBean>>cutMain()).compose(event)
                .subscribe(subscriber);
    }
}
