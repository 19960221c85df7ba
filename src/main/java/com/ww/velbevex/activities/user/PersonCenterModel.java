/*
 * Issues the network calls for the user center: weather, user-info refresh, daily attendance and
 * app-share reporting. Each request maps the raw response through ResponseBodyFunc and parses the
 * data JSON with fastjson. It then applies RxSchedulers.cutMain and a lifecycle transformer and
 * hands the result to the caller's subscriber. Weather also reads and writes an ACache entry. User
 * info goes through UserSubscriber, which stores the fetched user in BaseApplication before
 * notifying.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CreditApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.WeatherApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.weather.WeatherBean;
import com.ww.http.exception.ParseException;
import com.ww.http.rx.RxSchedulers;

import ww.com.core.util.ACache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PersonCenterModel extends ApiModel {

    /**
     * 天气信息缓存key
     */
    private static final String WEATHER_INFO_CACHE_KEY = "WEATHER_INFO";

    /**
     * Subscriber for user-info requests; subclasses implement onSuccess instead of onNext.
     */
    public abstract static class UserSubscriber extends ProgressSubscriber<UserBean> {

        public UserSubscriber(Context context) {
            // Defaults to not showing progress.
            this(context, false);
        }

        public UserSubscriber(Context context, boolean show) {
            super(context, show);
        }

        @Override
        public void onNext(UserBean userBean) {
            // The global user is replaced before onSuccess runs, so code in onSuccess that reads
            // BaseApplication sees the new value.
            BaseApplication.getInstance().setUserBean(userBean);
            onSuccess(userBean);
        }

        public abstract void onSuccess(UserBean userBean);
    }

    /**
     * 获取天气信息，先读取缓存再去请求后台接口
     */
    public void weatherInfo(final Context context, PositionBean location, LifecycleTransformer lifecycle, ProgressSubscriber<WeatherBean> progressSubscriber) {
        final ACache cache = ACache.get(context);
        // Merges two sources into one stream: a cached WeatherBean, emitted only if present, and
        // the network result. The subscriber can get onNext twice (cached, then fresh), or only
        // once when nothing is cached.
        Observable.merge(Observable.create(new Observable.OnSubscribe<WeatherBean>() {
            @Override
            public void call(Subscriber<? super WeatherBean> subscriber) {
                WeatherBean weatherBean = (WeatherBean) cache.getAsObject(WEATHER_INFO_CACHE_KEY);
                if (weatherBean != null) {
                    subscriber.onNext(weatherBean);
                }
                // Completes even on a cache miss, so the merged stream can finish once the network
                // source completes.
                subscriber.onCompleted();
            }
        }), WeatherApi.info(location.cityStr, location.district)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, WeatherBean>() {
                    @Override
                    public WeatherBean call(ResponseBean responseBean) {
                        JSONObject resp = JSONObject.parseObject(responseBean.getData());
                        // A response without an obj key fails the whole merged stream with
                        // ParseException, even if a cached value was already delivered.
                        if (resp == null || !resp.containsKey("obj")) {
                            throw new ParseException("parse exception");
                        }
                        return resp.getObject("obj", WeatherBean.class);
                    }
                }).compose(RxSchedulers.<WeatherBean>cutMain())
                .map(new Func1<WeatherBean, WeatherBean>() {
                    @Override
                    public WeatherBean call(WeatherBean weatherBean) {
                        // Runs after cutMain, on whatever thread that transformer selects, and
                        // overwrites the cache only with successfully parsed results.
                        cache.put(WEATHER_INFO_CACHE_KEY, weatherBean);
                        return weatherBean;
                    }
                })).compose(lifecycle).subscribe(progressSubscriber);
    }

    /**
     * Requires getLocationLatLng() to be non-null.
     */
    public void infoRefresh(LifecycleTransformer event, UserSubscriber progressSubscriber) {
        PositionBean locationLatLng = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = locationLatLng.cityCode;
        String adCode = locationLatLng.adCode;
        // Empty city or district codes are sent as null rather than as empty strings.
        UserApi.info("1",
                TextUtils.isEmpty(cityCode) ? null : cityCode,
                TextUtils.isEmpty(adCode) ? null : adCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean bean) {
                        return JSONObject.parseObject(bean.getData(), UserBean.class);
                    }
                }).compose(RxSchedulers.<UserBean>cutMain())
                .compose(event)
                .subscribe(progressSubscriber);
    }

    public void dailyAttendance(LifecycleTransformer event, ProgressSubscriber<Integer> progressSubscriber) {
        CreditApi.dailyAttendance()
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, Integer>() {
                    @Override
                    public Integer call(ResponseBean bean) {
                        JSONObject object = JSONObject.parseObject(bean.getData());
                        // Expects data shaped like {"obj":{"score":n}} and emits that score.
                        return object.getJSONObject("obj").getInteger("score");
                    }
                }).compose(RxSchedulers.<Integer>cutMain())
                .compose(event)
                .subscribe(progressSubscriber);
    }

    /**
     * Fire-and-forget: the subscriber ignores every result and error, so callers get no feedback.
     */
    public void shareApp(LifecycleTransformer event) {
        CreditApi.shareApp()
                .compose(RxSchedulers.cutMain())
                .compose(event)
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
