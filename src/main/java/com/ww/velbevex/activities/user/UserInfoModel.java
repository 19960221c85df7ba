/*
 * Submits the avatar, name and ID card held in a UserInfoCacheBean as a profile update and returns
 * the updated profile as a UserInfoBean. The response body is unwrapped and the profile is read
 * from the "obj" key of its data. The result goes to the caller's subscriber after cutMain and the
 * lifecycle transformer.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserInfoCacheBean;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

public class UserInfoModel extends ApiModel {

    /**
     * cacheBean must not be null, because its getters are called while the request is being built,
     * before anything is subscribed.
     */
    public void modifyInfo(UserInfoCacheBean cacheBean, LifecycleTransformer event
            , ProgressSubscriber<UserInfoBean> subscriber) {
        UserApi.modify(cacheBean.getAvatar(), cacheBean.getName(), cacheBean.getIdCard())
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(ResponseBean responseBean) {
                        // Any failure while parsing the data is rethrown as a RequestException
                        // built from the response, so the subscriber still receives the server's
                        // reply.
                        try {
                            JSONObject object = JSONObject.parseObject(responseBean.getData());
                            return object.getObject("obj", UserInfoBean.class);
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                }).compose(RxSchedulers.<UserInfoBean>cutMain()).compose(event)
                .subscribe(subscriber);
    }
}
