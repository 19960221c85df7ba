/*
 * Sends ride requests: it uploads bluetooth data, checks whether a trip is in progress, and starts
 * a trip. startStatus and startTrip both store the trip in the user cached in BaseApplication and
 * set its platform status to "3", marked in the code as a trip in progress, so any screen reading
 * the cached user sees the ride. Trip data comes from the "obj" entry of the ResponseBean data,
 * parsed with fastjson.
 */
package com.ww.velbevex.activities.trip;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.BicycleApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.BluetoothV3DataBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.http.rx.RxSchedulers;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class TripRideApi extends ApiModel {
    /**
     * No lifecycle transformer is passed, so this request is not bound to a screen's lifecycle and
     * finishes or fails on its own.
     */
    public void uploadBluetoothData(List<BluetoothV3DataBean> dataList, Subscriber subscriber) {
        subscriberObj(BicycleApi.uploadBluetoothData(dataList).map(new ResponseBodyFunc()), subscriber);
    }


    /**
     * Emits true only when data has an "obj" whose status is "1" and a cached user with obj
     * exists. For example {"obj":{"status":"0"}} maps to null and then to false, and nothing
     * cached changes.
     */
    public void startStatus(LifecycleTransformer<Boolean> transformer, ProgressSubscriber<Boolean> subscriber) {
        subscriberObj(
                com.ww.velbevex.api.TripApi.startStatus()
                        .map(new ResponseBodyFunc())
                        .map(new Func1<ResponseBean, UserTripBean>() {
                            @Override
                            public UserTripBean call(ResponseBean response) {
                                JSONObject data = JSONObject.parseObject(response.getData());
                                if (data.containsKey("obj")) {
                                    JSONObject jsonObj = data.getJSONObject("obj");
                                    if (jsonObj.containsKey("status")
                                            && "1".equals(jsonObj.getString("status"))) {
                                        return data.getObject("obj", UserTripBean.class);
                                    }
                                }
                                // RxJava 1 lets map emit null, so a missing or inactive trip
                                // reaches the next map as null and becomes false.
                                return null;
                            }
                        })
                        .compose(RxSchedulers.<UserTripBean>cutMain())
                        .map(new Func1<UserTripBean, Boolean>() {
                            @Override
                            public Boolean call(UserTripBean tripBean) {
                                if (tripBean != null) {
                                    UserBean user = BaseApplication.getInstance().getUserBean();
                                    // Without a cached user the result is false even when the
                                    // server reports an active trip, and nothing is stored.
                                    if (user == null || user.getObj() == null) {
                                        return false;
                                    }
                                    // plat_status 3:表示行程正在进行中
                                    user.getObj().setPlatform_status("3");
                                    user.setTrip(tripBean);
                                    BaseApplication.getInstance().setUserBean(user);
                                    return true;
                                }
                                return false;
                            }
                        }),
                transformer,
                subscriber);
    }


    /**
     * A null latLng sends null coordinates. battery -1 is sent as null. The
     * returned Subscription lets the caller cancel the request.
     */
    public Subscription startTrip(LatLng latLng, String bikeCode, int battery,
                                  LifecycleTransformer transformer,
                                  ProgressSubscriber<UserTripBean> subscriber) {
        // lat and lng stay null when no location is known. Note that the API call takes lng before
        // lat.
        String lat = null;
        String lng = null;
        if (latLng != null) {
            lat = String.valueOf(latLng.latitude);
            lng = String.valueOf(latLng.longitude);
        }
        // A battery of 85 is sent as "85", while -1 is sent as null.
        String batteryStr = battery != -1 ? String.valueOf(battery) : null;
        return com.ww.velbevex.api.TripApi.start(lng, lat, bikeCode, batteryStr)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserTripBean>() {
                    @Override
                    public UserTripBean call(ResponseBean responseBean) {
                        JSONObject data = JSONObject.parseObject(responseBean.getData());
                        // The obj entry is read back as a string and parsed as UserTripBean. The
                        // cached user must already exist, since it is dereferenced with no null
                        // check.
                        UserTripBean userTripBean = JSONObject.parseObject(data.getString("obj"), UserTripBean.class);
                        UserBean userBean = BaseApplication.getInstance().getUserBean();
                        userBean.setTrip(userTripBean);
                        // plat_status 3:表示行程正在进行中
                        userBean.getObj().setPlatform_status("3");
                        BaseApplication.getInstance().setUserBean(userBean);

                        return userTripBean;
                    }
                })
                .compose(RxSchedulers.<UserTripBean>cutMain())
                .compose(transformer)
                .subscribe(subscriber);
    }
}
