/*
 * Wraps trip requests from com.ww.velbevex.api.TripApi and CreditApi in Rx chains. Each raw
 * response body goes through ResponseBodyFunc into a ResponseBean, and its data string is then
 * parsed with fastjson into trip beans before the caller's lifecycle transformer and subscriber
 * receive it. details and tripList deliver parsed TripDetailBean values. payTrip also rewrites the
 * user cached in BaseApplication and posts a map update event. shareTrip sends its request and
 * discards the result.
 */
package com.ww.velbevex.activities.trip;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CreditApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.utils.EventUtils;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TripApi extends ApiModel {


    /**
     * The response data must contain an "obj" key, which is read as a TripDetailBean. Without it a
     * ParseException is thrown inside map, and the subscriber receives it through onError instead
     * of onNext. Scheduling and the transformer are applied by ApiModel's subscriberObj.
     */
    public void details(String id, LifecycleTransformer<TripDetailBean> transformer,
                        ProgressSubscriber<TripDetailBean> subscriber) {

        Observable<TripDetailBean> mObservable =
                com.ww.velbevex.api.TripApi.logInfo(id)
                        .map(new ResponseBodyFunc())
                        .map(new Func1<ResponseBean, TripDetailBean>() {
                            @Override
                            public TripDetailBean call(ResponseBean response) {

                                JSONObject object = JSONObject.parseObject(response.getData());
                                if (object.containsKey("obj")) {
                                    return object.getObject("obj", TripDetailBean.class);
                                }

                                throw new ParseException("parse exception");
                            }
                        });

        subscriberObj(mObservable, transformer, subscriber);
    }

    /**
     * The cached user is updated only when a response passes ResponseBodyFunc and this map runs;
     * on error the cached user is left as it was. Callers must pass a transformer whose types
     * match ResponseBean, because the parameter is raw.
     */
    public void payTrip(String id, LifecycleTransformer transformer, ProgressSubscriber<ResponseBean> subscriber) {
        com.ww.velbevex.api.TripApi.payTrip(id)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(new Observable.Transformer<ResponseBean, ResponseBean>() {
                    @Override
                    public Observable<ResponseBean> call(Observable<ResponseBean> responseBeanObservable) {
                        return responseBeanObservable.subscribeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<ResponseBean, ResponseBean>() {
                                    @Override
                                    public ResponseBean call(ResponseBean responseBean) {
                                        // A user must already be cached in BaseApplication, since
                                        // getUserBean().getObj() is dereferenced with no null
                                        // check. Platform status "1" is written back and then the
                                        // ACTION_UPDATE_MAP event is posted, so listeners read the
                                        // updated user.
                                        UserBean userBean = BaseApplication.getInstance().getUserBean();
                                        userBean.getObj().setPlatform_status("1");
                                        BaseApplication.getInstance().setUserBean(userBean);
                                        EventUtils.postEvent("ww.velbevex.ACTION_UPDATE_MAP");
                                        return responseBean;
                                    }
                                });
                    }
                })
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * page is the page number as a string, for example "1" for the first page. The whole data
     * string becomes a PageItemsBean, and the anonymous TypeReference keeps the generic
     * TripDetailBean type so fastjson can build the items list.
     */
    public void tripList(String page, LifecycleTransformer transformer, PagingSubscriber<TripDetailBean> subscriber) {
        com.ww.velbevex.api.TripApi.log(page)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<TripDetailBean>>() {
                    @Override
                    public PageItemsBean<TripDetailBean> call(ResponseBean response) {
                        return JSONObject.parseObject(response.getData(), new TypeReference<PageItemsBean<TripDetailBean>>() {
                        });
                    }
                })
                .compose(RxSchedulers.<PageItemsBean<TripDetailBean>>cutMain())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * The anonymous Subscriber ignores every callback, so both the response body and any error are
     * dropped. Nothing tells the caller whether the share was recorded.
     */
    public void shareTrip(String id, LifecycleTransformer transformer) {
        CreditApi.shareTrip(id)
                .compose(RxSchedulers.<okhttp3.ResponseBody>cutMain())
                .compose(transformer)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
