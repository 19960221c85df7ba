/*
 * Loads one page of coupons and exchanges a single coupon, each as one Rx chain that ends in the
 * caller's subscriber. Both chains unwrap the response body with ApiModel.ResponseBodyFunc and
 * then apply cutMain. The caller's lifecycle transformer comes last, so it governs the
 * subscription that reaches the subscriber.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.IntegralMallApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.IntegralTicketBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

public class CouponModel extends PersonCenterModel {

    /**
     * page is passed as given. The data field of the response is parsed into a PageItemsBean of
     * IntegralTicketBean for the paging subscriber.
     */
    public void list(String page, LifecycleTransformer event, PagingSubscriber<IntegralTicketBean> subscriber) {
        IntegralMallApi.couponList(page).map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<IntegralTicketBean>>() {
                    @Override
                    public PageItemsBean<IntegralTicketBean> call(ResponseBean responseBean) {
                        // A parse failure here is not caught, so it reaches the subscriber through
                        // the chain's error path.
                        return JSONObject.parseObject(responseBean.getData(),
                                new TypeReference<PageItemsBean<IntegralTicketBean>>() {
                                });
                    }
                }).compose(RxSchedulers.<PageItemsBean<IntegralTicketBean>>cutMain()).compose(event)
                .subscribe(subscriber);
    }

    /**
     * The subscriber receives the raw ResponseBean; no payload is parsed.
     */
    public void exchange(String id, LifecycleTransformer event, ProgressSubscriber<ResponseBean> subscriber) {
        IntegralMallApi.exchangeCoupon(id).map(new ApiModel.ResponseBodyFunc()).compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(event).subscribe(subscriber);
    }
}
