/*
 * Handles account verification calls: requesting a captcha, querying and submitting real-name
 * verification, replacing a lost mobile, and checking a set of conditions for a mobile. Unlike the
 * other models in this package, these methods take a plain Observable.Transformer for the
 * lifecycle step. Every chain unwraps the response body, applies cutMain and then the transformer,
 * and subscribes. mobileLost also parses a UserBean and passes it through saveUserBean before the
 * transformer.
 */
package com.ww.velbevex.activities.user.account;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CaptchaApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.AccountRealNameStatusBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.http.rx.RxSchedulers;
import com.ww.http.exception.ParseException;

import rx.Observable;
import rx.functions.Func1;

public class AccountAuthModel extends ApiModel {

    /**
     * 请求短信验证码
     */
    public void getCaptcha(String mobile, Observable.Transformer event, ProgressSubscriber<ResponseBean> subscriber) {
        // The second argument is sent as null and the type argument is fixed at "4". The
        // subscriber receives the raw ResponseBean.
        CaptchaApi.get(mobile, null, "4").map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(event).subscribe(subscriber);
    }

    /**
     * 查询实名认证状态
     */
    public void checkAccountAuthStatus(String mobile, Observable.Transformer event
            , ProgressSubscriber<AccountRealNameStatusBean> subscriber) {
        UserApi.realnameAuthInfo(mobile).map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, AccountRealNameStatusBean>() {
                    @Override
                    public AccountRealNameStatusBean call(ResponseBean responseBean) {
                        // A data object without an "obj" key counts as a failure: the
                        // ParseException goes to the subscriber's error path instead of a null
                        // status reaching onNext.
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        if (object.containsKey("obj")) {
                            return object.getObject("obj", AccountRealNameStatusBean.class);
                        } else {
                            throw new ParseException("parse exception");
                        }
                    }
                }).compose(RxSchedulers.<AccountRealNameStatusBean>cutMain()).compose(event).subscribe(subscriber);
    }

    /**
     * 实名认证
     */
    public void checkRealNameAuth(String mobile, String name, String idCard, Observable.Transformer event
            , ProgressSubscriber<ResponseBean> subscriber) {
        // Name and ID card are sent as given, with no local check before the request; the raw
        // ResponseBean is returned.
        UserApi.checkRealnameAuth(mobile, name, idCard).map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain()).compose(event).subscribe(subscriber);
    }

    /**
     * 换手机号
     */
    public void mobileLost(String oldMobile, String mobile, String code, Observable.Transformer event
            , ProgressSubscriber<UserBean> subscriber) {
        // code is sent together with both numbers. The reply's data field is parsed into a
        // UserBean and passed through saveUserBean after cutMain and before the caller's
        // transformer.
        UserApi.mobileLost(oldMobile, mobile, code).map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData(), UserBean.class);
                    }
                }).compose(RxSchedulers.<UserBean>cutMain()).compose(saveUserBean()).compose(event).subscribe(subscriber);
    }

    /**
     * Passes all values as given; the raw ResponseBean goes to the subscriber.
     */
    public void checkCond(String mobile, String registerTime, String startTime, String endTime, String hadRechargeDeposit, Observable.Transformer event
            , ProgressSubscriber<ResponseBean> subscriber) {
        // The five strings go to UserApi.checkCond in the same order as they are received.
        UserApi.checkCond(mobile, registerTime, startTime, endTime, hadRechargeDeposit).map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain()).compose(event).subscribe(subscriber);
    }
}
