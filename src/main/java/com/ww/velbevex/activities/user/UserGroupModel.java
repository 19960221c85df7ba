/*
 * Fetches the user's groups as a PageItemsBean of UserGroup and takes no paging argument. It
 * unwraps the response body, parses its data field, applies cutMain and then the caller's
 * lifecycle transformer, and hands the result to the caller's subscriber.
 */
package com.ww.velbevex.activities.user;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserGroup;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Func1;

public class UserGroupModel extends ApiModel {

    public void getUserGroup(LifecycleTransformer event, ProgressSubscriber subscriber) {
        UserApi.getUserGroup().map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<UserGroup>>() {
                    @Override
                    public PageItemsBean<UserGroup> call(ResponseBean responseBean) {
                        // A failed parse becomes a RequestException that carries the original
                        // response. The subscriber's error handling therefore gets the server
                        // reply rather than the parser's exception.
                        try {
                            return JSONObject.parseObject(responseBean.getData(),
                                    new TypeReference<PageItemsBean<UserGroup>>() {
                                    });
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                }).compose(RxSchedulers.<PageItemsBean<UserGroup>>cutMain())
                .compose(event).subscribe(subscriber);
    }
}
