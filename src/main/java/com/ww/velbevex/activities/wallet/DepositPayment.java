/*
 * Builds the server requests that open a deposit order through one of four pay channels, plus one
 * request that looks up an order by its pay number. Each deposit method reads the current location
 * from the application singleton and turns empty city or area codes into null. It then calls the
 * matching RechargeApi endpoint, unwraps the response body, and maps the data to that channel's
 * bean. The Suning, BestPay and query chains go to the inherited subscriberObj. The Alipay and
 * WeChat chains are composed with cutMain and the lifecycle transformer here, and then the
 * subscriber is attached.
 */
package com.ww.velbevex.activities.wallet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.RechargeApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.BestPayBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deposit requests, one per pay channel. Each sends the current location codes with the price,
 * type and vip id, and hands the parsed order bean to the subscriber.
 */
public class DepositPayment extends WalletPaymentBase {
    /**
     * Suning deposit: the data becomes a SuningPayBean through ApiModel.ResponseObjectFunc, not
     * through a parser from this package.
     */
    public void suNingDeposit(String price, String type, String vipId,
                              LifecycleTransformer<SuningPayBean> lifecycleTransformer,
                              ProgressSubscriber<SuningPayBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        // Empty and null codes both end up as null, so a location with cityCode "" sends null,
        // while a non-empty code passes unchanged; each method that reads the location repeats
        // this step.
        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<SuningPayBean> subscriber =
                RechargeApi.suNingPayDeposit(cityCode, adCode, price, type, vipId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new ApiModel.ResponseObjectFunc<>(SuningPayBean.class));
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * BestPay deposit: unlike the shared parsers, its mapping checks for the obj key and fails
     * instead of yielding null.
     */
    public void bestDeposit(String price, String type, String vipId,
                            LifecycleTransformer<BestPayBean> lifecycleTransformer,
                            ProgressSubscriber<BestPayBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<BestPayBean> subscriber =
                RechargeApi.bestpayDeposit(cityCode, adCode, price, type, vipId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new Func1<ResponseBean, BestPayBean>() {
                            @Override
                            public BestPayBean call(ResponseBean bean) {
                                JSONObject object = JSONObject.parseObject(bean.getData());
                                // Data without an obj key throws ParseException inside map, which
                                // RxJava delivers to the subscriber's onError instead of a bean.
                                if (!object.containsKey("obj")) {
                                    throw new ParseException("BestPayBean parse exception");
                                }
                                return object.getObject("obj", BestPayBean.class);
                            }
                        });
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * Alipay deposit; its transformer is a raw type, so the composed chain is not checked against
     * AlipyBean at compile time.
     */
    public void alipay(String price, String type, String vipId,
                       LifecycleTransformer lifecycleTransformer,
                       ProgressSubscriber<AlipyBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<AlipyBean> subscriber =
                RechargeApi.alipayDeposit(cityCode, adCode, price, type, vipId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new AlipayParser());
        // The cutMain transformer is applied before the lifecycle transformer, and the subscriber
        // is attached directly rather than through subscriberObj.
        subscriber
                .compose(RxSchedulers.<AlipyBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * WeChat deposit, built like the Alipay one but mapped by WechatPayParser, which yields null
     * when the data lacks obj.
     */
    public void wechat(String price, String type, String vipId,
                       LifecycleTransformer lifecycleTransformer,
                       ProgressSubscriber<WechatPayBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<WechatPayBean> subscriber =
                RechargeApi.wechatDeposit(cityCode, adCode, price, type, vipId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new WechatPayParser());
        subscriber
                .compose(RxSchedulers.<WechatPayBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * Looks up a payment by its pay number and hands back the unwrapped ResponseBean without
     * mapping its data, so the caller receives the raw data string.
     */
    public void queryPayNo(String payNo,
                           LifecycleTransformer<ResponseBean> lifecycleTransformer,
                           ProgressSubscriber<ResponseBean> progressSubscriber) {
        Observable<ResponseBean> subscriber = RechargeApi.query(payNo)
                .map(new ApiModel.ResponseBodyFunc());
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }
}
