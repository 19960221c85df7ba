/*
 * Sends profile edits (avatar file, name, ID card) from a UserInfoCacheBean to UserApi.modify and
 * gives the updated user info to the subscriber. The response passes through ResponseBeanFunc, and
 * the "obj" field of its data is parsed into a UserInfoBean. When an avatar file was sent, that
 * local file is then written into the ImageLoader disc cache under the avatar address the server
 * returned. Delivery goes through RxHelper.cutMain() and the lifecycle transformer.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserInfoCacheBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class PersonCenterInfoModel extends BaseModel {

    public void modifyInfo(UserInfoCacheBean bean, LifecycleTransformer rxLifecycle,
                           HttpSubscriber<UserInfoBean> subscriber) {
        // Held in a final local so the later map step can read it; when it is null, the caching
        // step is skipped.
        final File avatar = bean.getAvatar();
        UserApi.modify(bean.getAvatar(), bean.getName(), bean.getIdCard()).map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(ResponseBean responseBean) {
                        try {
                            // The user fields sit under the "obj" key of the data string; any
                            // exception here becomes a RequestException that carries the full
                            // response.
                            JSONObject json = JSONObject.parseObject(responseBean.getData());
                            return json.getObject("obj", UserInfoBean.class);
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                }).map(new Func1<UserInfoBean, UserInfoBean>() {
            @Override
            public UserInfoBean call(UserInfoBean userBean) {
                if (avatar != null)
                    try (InputStream in = new FileInputStream(avatar)) {
                        // Saving the uploaded file under the returned address lets the next
                        // display of that address read from the disc cache.
                        ImageLoader.getInstance().getDiscCache().save(userBean.getAvatar(), in, null);
                    } catch (IOException e) {
                        // Unreadable: the avatar is then downloaded like any other.
                    }
                return userBean;
            }
        }).compose(RxHelper.<UserInfoBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }

}
