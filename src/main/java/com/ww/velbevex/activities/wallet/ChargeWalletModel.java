/*
 * Wallet top-up model that keeps the deposit model's method signatures and converters but calls
 * the recharge endpoints of RechargeApi. Code typed against ChargeDepositModel therefore reaches
 * the wallet flow when it is given this class.
 */
package com.ww.velbevex.activities.wallet;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.RechargeApi;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;

import ww.com.http.rx.RxHelper;

public class ChargeWalletModel extends ChargeDepositModel {

    /**
     * alipay2 calls the same recharge endpoint as alipay but stops after ResponseBeanFunc, so the
     * subscriber gets the ResponseBean rather than an AlipyBean.
     */
    public void alipay2(String id, LifecycleTransformer rxLifecycle,
                        HttpSubscriber<ResponseBean> subscriber) {
        RechargeApi.alipayRecharge(null, null, null, id)
                .map(new ResponseBeanFunc())
                .compose(RxHelper.<ResponseBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }

    @Override
    public void alipay(String id, LifecycleTransformer rxLifecycle,
                       HttpSubscriber<AlipyBean> subscriber) {
        // The recharge endpoints take one parameter fewer than the deposit ones; only the id is
        // filled in.
        RechargeApi.alipayRecharge(null, null, null, id)
                .map(new ResponseBeanFunc()).map(new AlipayFuc())
                .compose(RxHelper.<AlipyBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }

    @Override
    public void wechat(String id, LifecycleTransformer rxLifecycle,
                       HttpSubscriber<WechatPayBean> subscriber) {
        RechargeApi.wechatRecharge(null, null, null, id)
                .map(new ResponseBeanFunc()).map(new WechatPayFuc())
                .compose(RxHelper.<WechatPayBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }
}
