/*
 * Loads the recharge configuration and the wallet list, asks for a random gift for a wallet, and
 * opens wallet top-up orders through Suning, BestPay, Alipay or WeChat. The loader methods map the
 * unwrapped data straight into beans with fastjson and subscribe in place. Each top-up method
 * takes the id of the chosen WalletFeedbackBean, or null, then reads and normalises the location
 * codes. It then calls the channel's recharge endpoint and parses the data. Suning and BestPay go
 * through subscriberObj, while Alipay and WeChat compose cutMain and then the lifecycle
 * transformer themselves.
 */
package com.ww.velbevex.activities.wallet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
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
import com.ww.velbevex.bean.wallet.RandomGiftBean;
import com.ww.velbevex.bean.wallet.RechargeBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WalletFeedbackBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wallet top-up requests. Because this extends the deposit class, one instance also offers every
 * deposit call. Top-ups carry an optional wallet id in place of the type and vip id.
 */
public class RechargePayment extends DepositPayment {
    /**
     * Fetches the recharge configuration; the whole data string is parsed as one RechargeBean,
     * with no obj wrapper.
     */
    public void appRecharge(
            LifecycleTransformer lifecycleTransformer,
            ProgressSubscriber<RechargeBean> progressSubscriber) {
        RechargeApi.appRecharge()
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, RechargeBean>() {
                    @Override
                    public RechargeBean call(ResponseBean bean) {
                        // fastjson maps fields by name, so keys missing from data leave the bean's
                        // defaults in place.
                        return JSONObject.parseObject(bean.getData(), RechargeBean.class);
                    }
                })
                .compose(lifecycleTransformer)
                .compose(RxSchedulers.<RechargeBean>cutMain())
                .subscribe(progressSubscriber);
    }

    /**
     * Requests a random gift for the given wallet id and parses the whole data string as a
     * RandomGiftBean; the lifecycle transformer again comes before cutMain.
     */
    public void randomGift(String walletId,
                           LifecycleTransformer lifecycleTransformer,
                           ProgressSubscriber<RandomGiftBean> progressSubscriber) {
        Observable<RandomGiftBean> subscriber = RechargeApi.randomGift(walletId)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, RandomGiftBean>() {
                    @Override
                    public RandomGiftBean call(ResponseBean bean) {
                        return JSONObject.parseObject(bean.getData(), RandomGiftBean.class);
                    }
                });
        subscriber.compose(lifecycleTransformer)
                .compose(RxSchedulers.<RandomGiftBean>cutMain())
                .subscribe(progressSubscriber);
    }

    /**
     * Loads the WalletFeedbackBean list whose ids the top-up methods below send as the wallet id.
     */
    public void feedback(
            LifecycleTransformer lifecycleTransformer,
            ProgressSubscriber<List<WalletFeedbackBean>> progressSubscriber) {
        RechargeApi.feedback()
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, List<WalletFeedbackBean>>() {
                    @Override
                    public List<WalletFeedbackBean> call(ResponseBean bean) {
                        List<WalletFeedbackBean> results;

                        String data = bean.getData();

                        JSONObject object = JSONObject.parseObject(data);
                        // The list sits under the items key of data: that array is read back as a
                        // JSON string and then parsed into WalletFeedbackBean objects, so data
                        // {"items":[{...},{...}]} gives a two-element list.
                        String items = object.getString("items");
                        results = JSONArray.parseArray(items, WalletFeedbackBean.class);
                        return results;
                    }
                })
                .compose(RxSchedulers.<List<WalletFeedbackBean>>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * Suning top-up; amount is passed where the deposit calls pass price.
     */
    public void suNingWallet(String amount, WalletFeedbackBean walletFeedbackBean,
                             LifecycleTransformer<SuningPayBean> lifecycleTransformer,
                             ProgressSubscriber<SuningPayBean> progressSubscriber) {
        // A null walletFeedbackBean means no wallet is chosen; the request is then sent with a
        // null wallet id rather than failing.
        String walletId = null;
        if (null != walletFeedbackBean) {
            walletId = walletFeedbackBean.getId();
        }

        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        // Empty codes become null, as in each location-based request.
        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<SuningPayBean> subscriber = RechargeApi.suNingPayRecharge(cityCode, adCode, amount, walletId)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new ApiModel.ResponseObjectFunc<>(SuningPayBean.class));
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * BestPay top-up; its mapping needs an obj key in the data and throws ParseException,
     * delivered through onError, when that key is missing.
     */
    public void bestWallet(String amount, WalletFeedbackBean walletFeedbackBean,
                           LifecycleTransformer<BestPayBean> lifecycleTransformer,
                           ProgressSubscriber<BestPayBean> progressSubscriber) {
        String walletId = null;
        if (null != walletFeedbackBean) {
            walletId = walletFeedbackBean.getId();
        }
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<BestPayBean> subscriber = RechargeApi.bestpayRecharge(cityCode, adCode, amount, walletId)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, BestPayBean>() {
                    @Override
                    public BestPayBean call(ResponseBean bean) {
                        JSONObject object = JSONObject.parseObject(bean.getData());
                        if (!object.containsKey("obj")) {
                            throw new ParseException("BestPayBean parse exception");
                        }
                        return object.getObject("obj", BestPayBean.class);
                    }
                });
        subscriberObj(subscriber, lifecycleTransformer, progressSubscriber);
    }

    /**
     * Alipay top-up; AlipayParser returns null for data without obj, and cutMain is composed
     * before the lifecycle transformer.
     */
    public void alipayWallet(String amount, WalletFeedbackBean walletFeedbackBean,
                             LifecycleTransformer lifecycleTransformer,
                             ProgressSubscriber<AlipyBean> progressSubscriber) {
        String walletId = null;
        if (null != walletFeedbackBean) {
            walletId = walletFeedbackBean.getId();
        }

        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<AlipyBean> subscriber =
                RechargeApi.alipayRecharge(cityCode, adCode, amount, walletId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new AlipayParser());
        subscriber
                .compose(RxSchedulers.<AlipyBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * WeChat top-up, built the same way as the Alipay one but mapped by WechatPayParser.
     */
    public void wechatWallet(String amount, WalletFeedbackBean walletFeedbackBean,
                             LifecycleTransformer lifecycleTransformer,
                             ProgressSubscriber<WechatPayBean> progressSubscriber) {
        String walletId = null;
        if (null != walletFeedbackBean) {
            walletId = walletFeedbackBean.getId();
        }

        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = positionBean.cityCode;
        String adCode = positionBean.adCode;

        cityCode = TextUtils.isEmpty(cityCode) ? null : cityCode;
        adCode = TextUtils.isEmpty(adCode) ? null : adCode;

        Observable<WechatPayBean> subscriber =
                RechargeApi.wechatRecharge(cityCode, adCode, amount, walletId)
                        .map(new ApiModel.ResponseBodyFunc())
                        .map(new WechatPayParser());
        subscriber
                .compose(RxSchedulers.<WechatPayBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }
}
