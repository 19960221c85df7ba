/*
 * Builds the requests that pay a trip's price through WeChat, Alipay or Suning, plus a status
 * lookup by pay number. Each payment method reads the location codes from the application
 * singleton and turns empty codes into null. It then calls the matching RechargeApi endpoint,
 * unwraps the body, and maps the data with the same parsers the deposit calls use. Every chain
 * here, including the query, goes to subscriberObj with the typed lifecycle transformer and
 * subscriber.
 */
package com.ww.velbevex.activities.wallet;

import android.text.TextUtils;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.RechargeApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;

import rx.Observable;

/**
 * Payment requests for a trip and its price. Unlike deposits they carry no vip id, and unlike
 * top-ups they carry no wallet id.
 */
public class MoneyPayment extends WalletPaymentBase {
    /**
     * WeChat trip payment; WechatPayParser yields null rather than an error when the data has no
     * obj key.
     */
    public void weChatPayMoney(String tripId,
                               String price,
                               LifecycleTransformer<WechatPayBean> lifecycleTransformer,
                               ProgressSubscriber<WechatPayBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        // Empty location codes become null, so the endpoint receives null instead of an empty
        // string.
        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;
        // The API takes price before tripId, the reverse of this method's parameter order.
        Observable<WechatPayBean> subscriber =
                RechargeApi.weChatPayMoney(cityCode, adCode, price, tripId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new WechatPayParser());
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * Alipay trip payment; same arguments as the WeChat call, mapped by AlipayParser.
     */
    public void aliPayMoney(String tripId,
                            String price,
                            LifecycleTransformer<AlipyBean> lifecycleTransformer,
                            ProgressSubscriber<AlipyBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        // Price precedes tripId here too, as in the WeChat call.
        Observable<AlipyBean> subscriber = RechargeApi.aliPayMoney(cityCode, adCode, price, tripId)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new AlipayParser());
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * Suning trip payment; the data is turned into a SuningPayBean by ApiModel.ResponseObjectFunc.
     */
    public void suNingPayMoney(String tripId,
                               String price,
                               LifecycleTransformer<SuningPayBean> lifecycleTransformer,
                               ProgressSubscriber<SuningPayBean> progressSubscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<SuningPayBean> subscriber =
                RechargeApi.suNingPayMoney(cityCode, adCode, price, tripId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new ApiModel.ResponseObjectFunc<>(SuningPayBean.class));
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * Same request as DepositPayment.queryPayNo: returns the unwrapped ResponseBean without
     * mapping its data to a bean.
     */
    public void queryPayNo(String payNo,
                           LifecycleTransformer<ResponseBean> lifecycleTransformer,
                           ProgressSubscriber<ResponseBean> progressSubscriber) {
        Observable<ResponseBean> subscriber = RechargeApi.query(payNo)
                .map(new ApiModel.ResponseBodyFunc());
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }
}
