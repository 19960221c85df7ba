/*
 * Supplies the map screen with data. Four network calls fetch the current trip position, the bikes
 * within a scope, the result of scanning a code and the end of a trip. Each one chains a
 * ResponseBean step, a parse of the response data into its result type, RxHelper.cutMain and the
 * caller's lifecycle transformer, then subscribes the caller's subscriber. The class also keeps a
 * location anchor and a timestamp that getLocalCar, setCacheLocalBicycle and isRefresh share, so
 * setting the anchor through one method changes what the others return. A separate anchor inside
 * ToastBean decides, through isToastEmpty, when a position has moved far enough to count again.
 */
package com.ww.velbevex.activities.map;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.BicycleApi;
import com.ww.velbevex.api.TripApi;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.map.BicycleScopeBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.utils.AMapUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

import ww.com.core.utils.StringUtils;
import ww.com.http.rx.RxHelper;

public class MapModel extends BaseModel {
    /**
     * Cache lifetime in milliseconds used by isRefresh: 20000 ms is 20 seconds.
     */
    private static final long cacheLen = 20000;
    /**
     * Keeps its own anchor, separate from latLng, so the toast check and the cache check move
     * independently.
     */
    ToastBean bean = new ToastBean();
    private LatLng latLng;
    private List<LatLng> cache;
    /**
     * Set by setCacheLocalBicycle and 0 until then, so before that call isRefresh returns true on
     * the time test alone.
     */
    private long cacheTime;

    public MapModel() {
    }


    /**
     * 获取行程当前位置
     *
     * @param id
     * @param bindToLifecycle
     * @param subscriber
     */
    public void now(String id, LifecycleTransformer bindToLifecycle, HttpSubscriber<LatLng> subscriber) {
        TripApi.now(id).map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, LatLng>() {
                    @Override
                    public LatLng call(ResponseBean responseBean) {
                        // The position sits under the key obj in the parsed data; its lat and lon
                        // values are strings that are converted to doubles.
                        JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());
                        jsonObject = jsonObject.getJSONObject("obj");
                        return new LatLng(StringUtils.toDouble(jsonObject.getString("lat")), StringUtils.toDouble(jsonObject.getString("lon")));
                    }
                })
                .compose(RxHelper.<LatLng>cutMain())
                .compose(bindToLifecycle)
                .subscribe(subscriber);
    }

    public void scopeBicycle(LatLng latLng, LifecycleTransformer lifecycleTransformer, HttpSubscriber<BicycleScopeBean> subscriber) {
        // Longitude is passed before latitude, each turned into a string.
        BicycleApi.scope(latLng.longitude + "", latLng.latitude + "", String.valueOf(1000), "25").map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, BicycleScopeBean>() {
                    @Override
                    public BicycleScopeBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData(), BicycleScopeBean.class);
                    }
                })
                .compose(RxHelper.<BicycleScopeBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }

    public void scan(LatLng latLng, String qrcode, LifecycleTransformer lifecycleTransformer, HttpSubscriber<UserTripBean> subscriber) {
        BicycleApi.scan(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), qrcode).map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, UserTripBean>() {
                    @Override
                    public UserTripBean call(ResponseBean responseBean) {
                        JSONObject object = JSONObject.parseObject(responseBean.getData());
                        // Only the obj member of the data is mapped to UserTripBean, while endTrip
                        // maps the whole data.
                        return object.getObject("obj", UserTripBean.class);
                    }
                })
                .compose(RxHelper.<UserTripBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }


    public void endTrip(String id, LifecycleTransformer lifecycleTransformer, HttpSubscriber<TripEndBean> subscriber) {
        BicycleApi.endTrip(id).map(new ResponseBeanFunc())
                .map(new Func1<ResponseBean, TripEndBean>() {
                    @Override
                    public TripEndBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
                    }
                })
                .compose(RxHelper.<TripEndBean>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(subscriber);
    }


    /**
     * 附近拿缓存
     *
     * @param latLng
     * @return
     */
    public List<LatLng> getLocalCar(LatLng latLng) {
        // -1 means there is no anchor yet, which forces a new list. Within 1500 m of the anchor,
        // the previous list instance is returned. If no list was built yet, a new one is built,
        // even when the anchor came from setCacheLocalBicycle.
        float distance = -1;
        if (this.latLng != null) {
            distance = AMapUtils.calculateLineDistance(this.latLng, latLng);
        }
        System.out.println("MAX_DISTANCE : " + distance);
        List<LatLng> list;
        if (cache != null && distance != -1 && distance < 1500) {
            list = cache;
        } else {
            // The new position becomes the anchor that later calls measure their distance from.
            this.latLng = latLng;
            list = new ArrayList<>();
            // Builds 20 points around the given position. Math.random() - .5 lies in [-0.5, 0.5),
            // so each coordinate moves by less than 0.005 degrees either way; for example, a
            // random value of 0.8 gives an offset of +0.003.
            for (int i = 0; i < 20; i++) {
                double lat = latLng.latitude + (Math.random() - .5) * .01;
                double lng = latLng.longitude + (Math.random() - .5) * .01;
                list.add(new LatLng(lat, lng));
            }
            cache = list;
        }
        return list;
    }


    public void setCacheLocalBicycle(LatLng lastNetLatLng) {
        // Replaces the anchor used by getLocalCar and isRefresh; passing null clears the anchor
        // and resets the timestamp to 0.
        latLng = lastNetLatLng;
        if (lastNetLatLng != null) {
            cacheTime = System.currentTimeMillis();
        } else {
            cacheTime = 0;
        }
    }

    public boolean isRefresh(LatLng newLatLng) {
        float distance = -1;
        if (this.latLng != null) {
            distance = AMapUtils.calculateLineDistance(this.latLng, newLatLng);
        }
        // Returns true when more than 20000 ms have passed since the anchor was set, or when the
        // new position is over 1000 m from it. With no anchor the distance stays -1, so only the
        // time test can trigger; for example, 25000 ms elapsed gives true.
        return System.currentTimeMillis() - cacheTime > cacheLen || distance > 1000;
    }

    public boolean isToastEmpty(LatLng latLng) {
        // Returns true on the first call, and after that only when the position is over 1000 m
        // from the last position that returned true.
        return bean.isExceed(latLng);
    }

    private class ToastBean {
        private LatLng latLng;
        private boolean toast;

        boolean isExceed(LatLng latLng) {
            boolean isExceed = false;
            // The first position seen becomes the anchor and counts as exceeding.
            if (this.latLng == null) {
                isExceed = true;
                this.latLng = latLng;
            } else {
                float distance = -1;
                if (this.latLng != null) {
                    distance = AMapUtils.calculateLineDistance(this.latLng, latLng);
                }
                // The anchor moves only here, so small steps never add up; each test measures from
                // the last accepted position.
                if (distance > 1000) {
                    this.latLng = latLng;
                    isExceed = true;
                }
            }
            return isExceed;
        }
    }
}
