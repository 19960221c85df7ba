/*
 * Wraps the coupon endpoints of CouponApi as reactive chains. Each method unwraps the API reply
 * with ResponseBodyFunc into a ResponseBean and reshapes it where needed. It then applies
 * RxSchedulers.cutMain() and the caller's lifecycle transformer, in that order, and subscribes the
 * caller's subscriber. Results reach the caller only through that subscriber; nothing is returned
 * or kept here.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CouponApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.CouponBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

public class CouponPresenter extends ApiModel {
    /**
     * Redeems a coupon code; the subscriber receives the unwrapped ResponseBean as is.
     */
    public void exchangeCoupon(String code, LifecycleTransformer lifecycleTransformer, ProgressSubscriber<ResponseBean> subscriber) {
        CouponApi.exchangeCoupon(code)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }

    public void list(String couponFlag, LifecycleTransformer lifecycleTransformer, PagingSubscriber<CouponBean> subscriber) {
        CouponApi.list(couponFlag)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<CouponBean>>() {
                    @Override
                    public PageItemsBean<CouponBean> call(ResponseBean responseBean) {
                        // The anonymous TypeReference keeps the generic CouponBean argument, so
                        // page items parse as CouponBean objects rather than untyped JSON maps.
                        return JSONObject.parseObject(responseBean.getData(), new TypeReference<PageItemsBean<CouponBean>>(){});
                    }
                })
                .compose(RxSchedulers.cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }

    public void use(String couponId,  LifecycleTransformer lifecycleTransformer, ProgressSubscriber<Boolean> subscriber) {
        CouponApi.use(couponId)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, Boolean>() {
                    @Override
                    public Boolean call(ResponseBean responseBean) {
                        // true is the only value this step emits; the response content itself is
                        // ignored once ResponseBodyFunc has passed it on.
                        return true;
                    }
                })
                .compose(RxSchedulers.cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }
}
