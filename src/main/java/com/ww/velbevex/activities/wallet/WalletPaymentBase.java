/*
 * Shared base for the payment request classes: two parsers that pull the channel's order bean out
 * of the obj key of data, plus the Sesame credit calls and a deposit refund. Each request unwraps
 * the response body with ApiModel.ResponseBodyFunc before mapping its data, and every chain here
 * subscribes in place. The parsers are inner classes, so subclasses create them with new inside
 * their own instance methods.
 */
package com.ww.velbevex.activities.wallet;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.SesameApi;
import com.ww.velbevex.api.WalletApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class WalletPaymentBase extends ApiModel {
    /**
     * Reads data as a JSON object and returns its obj entry as an AlipyBean; a missing obj key
     * gives null, not an error.
     */
    public class AlipayParser implements Func1<ResponseBean, AlipyBean> {
        @Override
        public AlipyBean call(ResponseBean bean) {
            JSONObject object = JSONObject.parseObject(bean.getData());
            return object.getObject("obj", AlipyBean.class);
        }
    }

    /**
     * Same as AlipayParser but for WechatPayBean, again returning null when obj is absent.
     */
    public class WechatPayParser implements Func1<ResponseBean, WechatPayBean> {
        @Override
        public WechatPayBean call(ResponseBean bean) {
            JSONObject object = JSONObject.parseObject(bean.getData());
            return object.getObject("obj", WechatPayBean.class);
        }
    }

    /**
     * Fetches the Sesame callback URL; the result is the string at data.obj.url.
     */
    public void sesameCallback(
            LifecycleTransformer<String> lifecycleTransformer,
            ProgressSubscriber<String> progressSubscriber) {
        SesameApi.callbackUrl()
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, String>() {
                    @Override
                    public String call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        // A missing obj and an obj without url both throw the same ParseException,
                        // so the subscriber cannot tell the two cases apart; data
                        // {"obj":{"url":"u"}} yields "u".
                        if (object.containsKey("obj")) {
                            JSONObject value = object.getJSONObject("obj");
                            if (value.containsKey("url")) {
                                return value.getString("url");
                            } else {
                                throw new ParseException("/sesame/callbackUrl parse exception");
                            }
                        } else {
                            throw new ParseException("/sesame/callbackUrl parse exception");
                        }
                    }
                })
                .compose(RxSchedulers.<String>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * Sends the Sesame return URL for a credit check and parses the whole data as a UserBean;
     * saveUserBean is composed after cutMain and before the lifecycle transformer.
     */
    public void sesameCredit(String sesameReturnUrl,
                             LifecycleTransformer<UserBean> lifecycleTransformer,
                             ProgressSubscriber<UserBean> progressSubscriber) {
        SesameApi.checkCredit(sesameReturnUrl)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean bean) {
                        return JSONObject.parseObject(bean.getData(), UserBean.class);
                    }
                })
                .compose(RxSchedulers.<UserBean>cutMain())
                .compose(saveUserBean())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }

    /**
     * Same request and mapping as DepositRefund.refundDeposit: the response data is ignored, and
     * the result is the application's user info with its deposit set to "0.00".
     */
    public void refundDeposit(
            LifecycleTransformer lifecycleTransformer,
            ProgressSubscriber<UserInfoBean> progressSubscriber) {
        Observable<UserInfoBean> subscriber = WalletApi.refundDeposit()
                .map(new ApiModel.ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .map(new Func1<ResponseBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(ResponseBean bean) {
                        UserInfoBean userInfoNew = BaseApplication.getInstance().getUserBean().getObj();
                        userInfoNew.setDeposit("0.00");
                        return userInfoNew;
                    }
                });

        subscriber.compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }
}
