/*
 * Wraps the API calls used by the map screen. Each request method builds an Rx chain that turns
 * the raw body into a ResponseBean with ResponseBodyFunc and binds its data string to a bean with
 * fastjson. It then composes RxSchedulers.cutMain and usually the caller's lifecycle transformer,
 * and subscribes the caller's subscriber. Several requests first read the city and area codes from
 * the application's current position. Besides the requests, each instance keeps two pieces of
 * state: the last bike-fetch position and time, written by recordFetchLatLngAndTime and read by
 * canRefreshBikeData, and a distance throttle used by isToastEmpty.
 */
package com.ww.velbevex.activities.map;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.BicycleApi;
import com.ww.velbevex.api.FeedbackApi;
import com.ww.velbevex.api.NoticeApi;
import com.ww.velbevex.api.SystemApi;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.ResponseBodyFunc;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.ad.BannerItemBean;
import com.ww.velbevex.bean.api.EParamBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.api.TabItem;
import com.ww.velbevex.bean.map.BicycleScopeBean;
import com.ww.velbevex.bean.msg.MsgBean;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserTripBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.functions.Func1;

import ww.com.core.Logger;
import ww.com.core.util.NumberUtils;

import com.ww.http.progress.ProgressListener;
import com.ww.http.rx.RxSchedulers;

public class MapDataHelper extends ApiModel {

    /** 刷新间隔：5秒 */
    private static final long REFRESH_INTERVAL_MS = 5000;

    /**
     * Holds the reference position for isToastEmpty for as long as this helper lives, so a new
     * helper starts over and its first call returns true.
     */
    LatLngThrottle throttle = new LatLngThrottle();

    /**
     * Requests the message list. A response without an items key, or with an empty items array,
     * yields an empty list rather than null.
     */
    public void getMsgList(LifecycleTransformer lifecycle, ProgressSubscriber<List<MsgBean>> subscriber) {
        NoticeApi
                .msgList()
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, List<MsgBean>>() {
                    @Override
                    public List<MsgBean> call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        if (object != null && object.containsKey("items")) {
                            JSONArray array = object.getJSONArray("items");
                            if (!array.isEmpty()) {
                                // Binds each element to MsgBean by parsing the items string again,
                                // rather than reusing the JSONArray read above.
                                return JSONArray.parseArray(object.getString("items"), MsgBean.class);
                            } else {
                                return new ArrayList<>();
                            }
                        } else {
                            return new ArrayList<>();
                        }
                    }
                })
                .compose(RxSchedulers.<List<MsgBean>>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 初始化 EParam 参数
     *
     * @param lifecycle  lifecycle
     * @param subscriber subscriber
     */
    public void getEParam(LifecycleTransformer lifecycle, ProgressSubscriber<EParamBean> subscriber) {
        // Fetches the EParam settings by binding the whole data object to the bean. The subscriber
        // receives null when data is missing or is an empty object.
        SystemApi.initEParam()
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, EParamBean>() {
                    @Override
                    public EParamBean call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        if (object != null && !object.isEmpty()) {
                            return JSONObject.parseObject(object.toString(), EParamBean.class);
                        } else {
                            return null;
                        }
                    }
                })
                .compose(RxSchedulers.<EParamBean>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * Loads home banners for the current position using the fixed type id "1". Unlike getMsgList,
     * a missing items key yields null while an empty items array yields an empty list, so
     * subscribers must handle both.
     */
    public void getBanners(LifecycleTransformer lifecycle, ProgressSubscriber<List<BannerItemBean>> subscriber) {
        String typeId = "1";
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String paramCityId = positionBean.cityCode;
        String paramAdCode = positionBean.adCode;
        // TextUtils.isEmpty is true for both null and "", so an empty code is sent as null rather
        // than as an empty string; the same normalisation appears in every position-based request
        // below.
        paramCityId = TextUtils.isEmpty(paramCityId) ? null : paramCityId;
        paramAdCode = TextUtils.isEmpty(paramAdCode) ? null : paramAdCode;
        NoticeApi.homeBanners(typeId, paramCityId, paramAdCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, List<BannerItemBean>>() {
                    @Override
                    public List<BannerItemBean> call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        if (object != null && object.containsKey("items")) {
                            JSONArray array = object.getJSONArray("items");
                            if (!array.isEmpty()) {
                                return JSONArray.parseArray(object.getString("items"), BannerItemBean.class);
                            } else {
                                return new ArrayList<>();
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .compose(RxSchedulers.<List<BannerItemBean>>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * Loads the home tab configuration for the current city and area codes. The entire data string
     * is bound to TabItem with no empty or missing-key check.
     */
    public void homeTab(LifecycleTransformer lifecycle, ProgressSubscriber<TabItem> subscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String paramCityId = positionBean.cityCode;
        String paramAdCode = positionBean.adCode;
        paramCityId = TextUtils.isEmpty(paramCityId) ? null : paramCityId;
        paramAdCode = TextUtils.isEmpty(paramAdCode) ? null : paramAdCode;
        SystemApi.homeTab(paramCityId, paramAdCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, TabItem>() {
                    @Override
                    public TabItem call(ResponseBean responseBean) {
                        return JSONArray.parseObject(responseBean.getData(), TabItem.class);
                    }
                })
                .compose(RxSchedulers.<TabItem>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 获取提示内容
     *
     * @param lifecycle lifecycle
     * @param subscriber 订阅者
     */
    public void noticePrompt(LifecycleTransformer lifecycle, ProgressSubscriber<String> subscriber) {
        // Fetches prompt text from data.obj.content. When obj has no content key it returns "", so
        // a successful call hands the subscriber a String rather than null.
        NoticeApi.prompt()
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, String>() {
                    @Override
                    public String call(ResponseBean responseBean) {
                        JSONObject responseObj = JSONObject.parseObject(responseBean.getData());
                        JSONObject jsonObject = responseObj.getJSONObject("obj");
                        if (jsonObject.containsKey("content")) {
                            return jsonObject.getString("content");
                        } else {
                            return "";
                        }
                    }
                })
                .compose(RxSchedulers.<String>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 获取最新公告
     *
     * @param lifecycle lifecycle
     * @param subscriber 订阅者
     */
    @Deprecated
    public void noticeLatest(String typeId, LifecycleTransformer lifecycle, ProgressSubscriber<NoticeBean> subscriber) {
        // Binds data.obj to a NoticeBean, or returns null when obj is absent or is an empty
        // object.
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String paramCityId = positionBean.cityCode;
        String paramAdCode = positionBean.adCode;
        paramCityId = TextUtils.isEmpty(paramCityId) ? null : paramCityId;
        paramAdCode = TextUtils.isEmpty(paramAdCode) ? null : paramAdCode;
        NoticeApi
                .latest(paramCityId, paramAdCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, NoticeBean>() {
                    @Override
                    public NoticeBean call(ResponseBean responseBean) {
                        JSONObject responseObj = JSONObject.parseObject(responseBean.getData());
                        JSONObject jsonObject = responseObj.getJSONObject("obj");
                        if (jsonObject != null && !jsonObject.isEmpty()) {
                            return JSONObject.parseObject(jsonObject.toString(), NoticeBean.class);
                        } else {
                            return null;
                        }
                    }
                })
                .compose(RxSchedulers.<NoticeBean>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * Uses the same result rules as getBanners: null without an items key, an empty list for an
     * empty array, and otherwise a list of NoticeBean.
     */
    public void noticeScroll(String typeId, LifecycleTransformer lifecycle, ProgressSubscriber<List<NoticeBean>> subscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        String paramCityId = positionBean.cityCode;
        String paramAdCode = positionBean.adCode;
        paramCityId = TextUtils.isEmpty(paramCityId) ? null : paramCityId;
        paramAdCode = TextUtils.isEmpty(paramAdCode) ? null : paramAdCode;
        NoticeApi
                .scroll(paramCityId, paramAdCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, List<NoticeBean>>() {
                    @Override
                    public List<NoticeBean> call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        if (object != null && object.containsKey("items")) {
                            JSONArray array = object.getJSONArray("items");
                            if (!array.isEmpty()) {
                                return JSONArray.parseArray(object.getString("items"), NoticeBean.class);
                            } else {
                                return new ArrayList<>();
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .compose(RxSchedulers.<List<NoticeBean>>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 获取订单状态
     * 根据订单状态判断是否结束行程
     *
     * @param lifecycle  lifecycle
     * @param subscriber 订阅者
     */
    public void status(String orderId, LifecycleTransformer lifecycle, ProgressSubscriber<TripEndBean> subscriber) {
        // Emits a TripEndBean only when data.obj.status is the string "1". Any other status, a
        // missing obj or a missing status key yields null. When the bean is built, it is bound
        // from the whole data object, not from obj, so its fields map to the top level of data.
        TripApi
                .status(orderId)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, TripEndBean>() {
                    @Override
                    public TripEndBean call(ResponseBean responseBean) {
                        JSONObject responseObj = JSONObject.parseObject(responseBean.getData());
                        if (responseObj != null && responseObj.containsKey("obj")) {
                            JSONObject jsonObject = responseObj.getJSONObject("obj");
                            if (jsonObject != null && jsonObject.containsKey("status")) {
                                String tripStatus = jsonObject.getString("status");
                                if ("1".equals(tripStatus)) {
                                    return JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
                                } else {
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }
                })
                .compose(RxSchedulers.<TripEndBean>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 获取行程中最新车的位置
     *
     * @param lifecycle  lifecycle
     * @param subscriber 订阅者
     */
    @Deprecated
    public void now(String orderId, LifecycleTransformer lifecycle, ProgressSubscriber<LatLng> subscriber) {
        TripApi
                .now(orderId)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, LatLng>() {
                    @Override
                    public LatLng call(ResponseBean responseBean) {
                        JSONObject responseObj = JSONObject.parseObject(responseBean.getData());
                        JSONObject jsonObject = responseObj.getJSONObject("obj");
                        return new LatLng(NumberUtils.toDouble(jsonObject.getString("lat")), NumberUtils.toDouble(jsonObject.getString("lon")));
                    }
                })
                .compose(RxSchedulers.<LatLng>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * 获取附近可用车辆
     *
     * @param analysis   lifecycle
     * @param subscriber 订阅者
     */
    public void scopeBicycle(LatLng latLng, LifecycleTransformer analysis, ProgressSubscriber<BicycleScopeBean> subscriber) {
        // Longitude is passed before latitude, both as decimal strings built by string
        // concatenation. The fixed values 500 and 25 are sent as the third and fourth arguments.
        BicycleApi
                .scope("" + latLng.longitude, "" + latLng.latitude, String.valueOf(500), String.valueOf(25))
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, BicycleScopeBean>() {
                    @Override
                    public BicycleScopeBean call(ResponseBean responseBean) {
                        // Binds the whole data object to BicycleScopeBean with no empty check.
                        return JSONObject.parseObject(responseBean.getData(), BicycleScopeBean.class);
                    }
                })
                .compose(RxSchedulers.<BicycleScopeBean>cutMain())
                .compose(analysis)
                .subscribe(subscriber);
    }

    /**
     * 扫码接口
     *
     * @param latLng     经纬度
     * @param code       二维码
     * @param analysis   lifecycle
     * @param subscriber 订阅者
     */
    public void scan(LatLng latLng, String code
            , LifecycleTransformer analysis, ProgressSubscriber<UserTripBean> subscriber) {
        // Sends the scanned code with the caller's position, longitude first, and binds only
        // data.obj to UserTripBean.
        BicycleApi
                .scan(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), code)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserTripBean>() {
                    @Override
                    public UserTripBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData()).getObject("obj", UserTripBean.class);
                    }
                })
                .compose(RxSchedulers.<UserTripBean>cutMain())
                .compose(analysis)
                .subscribe(subscriber);
    }

    /**
     * 反馈 疑似马达异常
     *
     * @param bicycleCode 车辆码
     */
    public void reportException(String bicycleCode) {
        // Fire-and-forget report. The position comes from the application, and the fixed values
        // "1" and "7" and the description are sent with latitude before longitude. The subscriber
        // and progress listener ignore every callback, including errors, and no lifecycle
        // transformer is composed.
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        LatLng latLng = positionBean.getLatLng();
        FeedbackApi
                .bicycleTrouble("1", bicycleCode, "7", "疑似马达异常"
                        , String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)
                        , positionBean.address, null, new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        }
                )
                .compose(RxSchedulers.<ResponseBody>cutMain())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * 结束行程
     *
     * @param orderId    订单号
     * @param type       type
     * @param lifecycle  lifecycle
     * @param subscriber 订阅者
     */
    public void endTrip(LatLng latLng, String orderId, int type, LifecycleTransformer lifecycle, ProgressSubscriber<TripEndBean> subscriber) {
        // The coordinates stay null when latLng is null, so the request then carries null latitude
        // and longitude. paramMsg is always null here.
        String paramLat = null;
        String paramLon = null;
        String paramMsg = null;
        if (latLng != null) {
            paramLat = String.valueOf(latLng.latitude);
            paramLon = String.valueOf(latLng.longitude);
        }

        // The argument order is orderId, type, message, longitude, latitude, so longitude precedes
        // latitude here as in scan.
        TripApi.endTrip(orderId, type, paramMsg, paramLon, paramLat)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, TripEndBean>() {
                    @Override
                    public TripEndBean call(ResponseBean responseBean) {
                        // Logs the full ResponseBean before binding the whole data object to
                        // TripEndBean.
                        Logger.d("endTrip >>> responseBean = " + responseBean.toString());
                        return JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
                    }
                })
                .compose(RxSchedulers.<TripEndBean>cutMain())
                .compose(lifecycle)
                .subscribe(subscriber);
    }

    /**
     * Records the position of the latest bike fetch. Passing null also resets the time to 0, so
     * the next canRefreshBikeData call returns true, because the current time minus 0 exceeds 5000
     * ms.
     */
    public void recordFetchLatLngAndTime(LatLng latLng) {
        mLastFetchLatLng = latLng;
        if (latLng != null) {
            mLastFetchTime = System.currentTimeMillis();
        } else {
            mLastFetchTime = 0;
        }
    }

    /**
     * Wall-clock time of the last recorded fetch in milliseconds; it is 0 before any record and
     * after a null record.
     */
    private long mLastFetchTime;
    /**
     * Position of the last recorded fetch. While it is null, canRefreshBikeData skips the distance
     * test.
     */
    private LatLng mLastFetchLatLng;

    /**
     * 获取车辆信息需要时间间隔 或者 距离间隔大于 200米
     *
     * @param currentLatLng 新的地址
     * @return will get bike data ? true : false
     */
    public boolean canRefreshBikeData(LatLng currentLatLng) {
        // -1 marks an unknown distance; it can never pass the greater-than-200 test, which leaves
        // the time test to decide.
        float distance = -1;
        if (mLastFetchLatLng != null) {
            distance = AMapUtils.calculateLineDistance(mLastFetchLatLng, currentLatLng);
        }
        // Example: with a fetch recorded 3 s ago at point A, a current position 250 m away returns
        // true through the distance test. At 150 m it returns false until more than 5000 ms have
        // passed. Both tests are strict, so exactly 5000 ms or exactly 200 m is not enough.
        return System.currentTimeMillis() - mLastFetchTime > REFRESH_INTERVAL_MS || distance > 200;
    }

    /**
     * 获取最新可用车辆时候显示 toast
     *
     * @param latLng 最新的经纬度
     * @return 首次调用或移动超过 1000 米时为 true，否则 false
     */
    public boolean isToastEmpty(LatLng latLng) {
        // Delegates to the shared throttle, so each true result also moves the throttle's
        // reference position.
        return throttle.updateIfMoved(latLng);
    }

    /**
     * Distance gate that remembers the last accepted position. The first call is accepted, and
     * later calls are accepted only after a move of more than 1000 m from that position.
     */
    private class LatLngThrottle {
        private LatLng lastLatLng;
        private boolean moved;

        boolean updateIfMoved(LatLng latLng) {
            // On the first call the given position becomes the reference, and the method falls
            // through to return true.
            if (lastLatLng == null) {
                lastLatLng = latLng;
            } else {
                float distance = -1;
                if (lastLatLng != null) {
                    distance = AMapUtils.calculateLineDistance(lastLatLng, latLng);
                }

                // Only a move of more than 1000 m replaces the reference, so small steps add up
                // against the old anchor. For example, two 600 m moves in one direction give false
                // and then true, because the second position is 1200 m from the anchor.
                if (distance > 1000) {
                    lastLatLng = latLng;
                } else {
                    return false;
                }
            }
            return true;
        }
    }
}
