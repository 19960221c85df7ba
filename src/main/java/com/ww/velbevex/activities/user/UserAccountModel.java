/*
 * Wraps account-security calls: changing the mobile, requesting a captcha for the new number, and
 * checking a mobile and a set of real-name details. Each method builds one Rx chain that unwraps
 * the response body, applies cutMain and then the caller's lifecycle transformer, and subscribes.
 * Only modifyMobile parses a payload: it turns the data field into a UserBean and passes it
 * through the inherited saveUserBean transformer before the caller's transformer runs.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CaptchaApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

/**
 * 账号安全
 */
public class UserAccountModel extends ApiModel {

    /**
     * oldMobile, mobile and captcha go to the server as given. saveUserBean is composed after
     * cutMain and before event, so it handles the parsed bean before the lifecycle step and the
     * subscriber.
     */
    public void modifyMobile(String oldMobile, String mobile, String captcha, LifecycleTransformer event
            , ProgressSubscriber<UserBean> subscriber) {
        UserApi.modifyMobile(oldMobile, mobile, captcha).map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData(), UserBean.class);
                    }
                }).compose(RxSchedulers.<UserBean>cutMain()).compose(saveUserBean()).compose(event)
                .subscribe(subscriber);
    }

    /**
     * Requests a captcha for the new number with the fixed type argument "5". The subscriber
     * receives the raw ResponseBean.
     */
    public void getNewCaptcha(String newMobile, LifecycleTransformer event, ProgressSubscriber<ResponseBean> subscriber) {
        CaptchaApi.getNew(newMobile, "5").map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain()).compose(event).subscribe(subscriber);
    }

    /**
     * Only the mobile is sent.
     */
    public void isMobileValid(String mobile, LifecycleTransformer event, ProgressSubscriber<ResponseBean> subscriber) {
        UserApi.isMobileValid(mobile).map(new ResponseBodyFunc()).compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(event).subscribe(subscriber);
    }

    /**
     * Mobile, name and ID card are passed as given. The result is the unparsed ResponseBean, so
     * the caller must read the outcome from it.
     */
    public void isRealName(String mobile, String realName, String idCard, LifecycleTransformer event
            , ProgressSubscriber<ResponseBean> subscriber) {
        UserApi.isRealName(mobile, realName, idCard).map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain()).compose(event).subscribe(subscriber);
    }
}
