/*
 * Starts a deposit payment with Alipay or WeChat Pay for the given id. Each method maps the
 * response through ResponseBeanFunc and then a converter, AlipayFuc or WechatPayFuc, to the
 * payment bean the subscriber receives. ChargeWalletModel overrides both methods, so callers
 * holding that subclass reach the recharge endpoints instead.
 */
package com.ww.velbevex.activities.wallet;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.RechargeApi;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;

import ww.com.http.rx.RxHelper;

public class ChargeDepositModel extends RechargeModel {
    public void alipay(String id, LifecycleTransformer rxLifecycle,
                       HttpSubscriber<AlipyBean> subscriber) {
        // Only the id is filled in; the four leading parameters are passed as null.
        RechargeApi.alipayDeposit(null, null, null, null, id)
                .map(new ResponseBeanFunc()).map(new AlipayFuc())
                .compose(RxHelper.<AlipyBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }

    public void wechat(String id, LifecycleTransformer rxLifecycle,
                       HttpSubscriber<WechatPayBean> subscriber) {
        RechargeApi.wechatDeposit(null, null, null, null, id)
                .map(new ResponseBeanFunc()).map(new WechatPayFuc())
                .compose(RxHelper.<WechatPayBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }
}
