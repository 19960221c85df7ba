/*
 * Sends trip requests and updates the app's state from the replies. payTrip sends the payment
 * through ResponseBeanFunc and cutMain. It then clears the saved trip, resets the user's platform
 * status to "1", saves the user and posts ACTION_UPDATE_MAP before the caller's subscriber sees
 * the response. tripList loads one page of trip history and parses the data string into a
 * PageItemsBean of TripDetailBean for a PageSubscriber. Both apply the caller's lifecycle
 * transformer last.
 */
package com.ww.velbevex.activities.trip;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.activities.rx.PageSubscriber;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.user.UserBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class TripModel extends BaseModel {
    public void payTrip(String id, LifecycleTransformer transformer, HttpSubscriber<ResponseBean> subscriber) {

        TripApi.payTrip(id)
                .map(new ResponseBeanFunc())
                .compose(RxHelper.<ResponseBean>cutMain())
                .compose(new Observable.Transformer<ResponseBean, ResponseBean>() {
                    @Override
                    public Observable<ResponseBean> call(Observable<ResponseBean> responseBeanObservable) {
                        // The state update runs only for a response that got through the earlier
                        // steps. An upstream error skips it and leaves the saved user unchanged.
                        return responseBeanObservable.subscribeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<ResponseBean, ResponseBean>() {
                                    @Override
                                    public ResponseBean call(ResponseBean responseBean) {
                                        // This is a read, change and write of the app-wide user.
                                        // The trip set on a successful scan in GiveLockPwdActivity
                                        // (status "3") is removed, and the status goes back to
                                        // "1".
                                        UserBean userBean = BaseApplication.getInstance().getUserBean();
                                        userBean.setTrip(null);
                                        userBean.getObj().setPlatform_status("1");
                                        BaseApplication.getInstance().setUserBean(userBean);
                                        // The event is posted after the user is saved, so anything
                                        // handling it reads the updated user.
                                        EventUtils.postEvent(EventUtils.ACTION_UPDATE_MAP);
                                        return responseBean;
                                    }
                                });
                    }
                })
                .compose(transformer)
                .subscribe(subscriber);
    }

    public void tripList(String page, LifecycleTransformer transformer, PageSubscriber<TripDetailBean> subscriber) {
        TripApi.log(page)
                .map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, PageItemsBean<TripDetailBean>>() {
                    @Override
                    public PageItemsBean<TripDetailBean> call(ResponseBean responseBean) {
                        // TypeReference keeps the generic item type for fastjson. Unlike noticeLog
                        // in MessageModel, a parse failure here is not wrapped and reaches the
                        // subscriber as the parser's own exception.
                        return JSONObject.parseObject(
                                responseBean.getData(),
                                new TypeReference<PageItemsBean<TripDetailBean>>() {
                                }
                        );
                    }
                })
                .compose(RxHelper.<PageItemsBean<TripDetailBean>>cutMain())
                .compose(transformer)
                .subscribe(subscriber);
    }
}
