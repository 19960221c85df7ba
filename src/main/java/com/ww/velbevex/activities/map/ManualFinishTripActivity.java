/*
 * Lets the rider pick a return point on a map and ends the current trip there. onAttach reads the
 * trip from the launching intent, starts device location and sets up reverse geocoding. Once the
 * map has loaded, the view pins a marker at the screen centre and the camera moves to the user.
 * Each time panning stops, the centre is reverse-geocoded into the address text and the pin
 * bounces. The submit button sends the centre point and trip id to endTrip. A success, or a
 * "trip_is_over" error, updates the saved user's balance and platform status, posts a map-update
 * event, closes this screen and opens the trip-end screen.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.trip.TripEndActivity;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.listeners.LocationListener;
import com.ww.velbevex.utils.EventUtils;
import ww.com.core.Logger;

/**
 * 选择还车点, 手动结束骑行
 */
public class ManualFinishTripActivity extends PresenterActivity<ManualFinishTripView, DefaultMapDataHelper> implements
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, LocationListener {

    /**
     * Trip handed over by start under the "UserTripBean" extra; its id is sent when ending the
     * trip, so the activity must be launched with that extra.
     */
    private UserTripBean tripBean;
    private GeocodeSearch geocodeSearch;
    /**
     * Last address from a successful reverse geocode; while it is still null or empty, device
     * location updates fill the address text instead.
     */
    private String address;

    /**
     * Device location source; this activity registers as its listener in onAttach and detaches in
     * onDestroy.
     */
    private LocationTask locationTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_trip_local_sel;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        initTitleView(viewModule.mTitleView);
        viewModule.initMap(this);

        tripBean = (UserTripBean) getIntent().getSerializableExtra("UserTripBean");

        // Built on the application context rather than the activity; it is stopped and
        // unregistered in onDestroy so no updates reach a destroyed screen.
        locationTask = new LocationTask(getApplicationContext());
        locationTask.addOnLocationGetListener(this);
        locationTask.startLocate();

        // ============== 地址解析 BEGIN ================
        geocodeSearch = new GeocodeSearch(this);
        // Lookups run asynchronously and report back through onRegeocodeSearched on this activity.
        geocodeSearch.setOnGeocodeSearchListener(this);
        // ============== 地址解析 END ================
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map view receives every activity lifecycle callback in the methods below (create,
        // save, resume, pause, destroy), which the map component needs in order to track the
        // activity's state.
        super.onCreate(savedInstanceState);
        /*设置AMap类默认参数*/
        viewModule.mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state goes into outState before super writes the bundle.
        viewModule.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModule.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModule.mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModule.mapView.onDestroy();

        // Stopping location first and then removing the listener ensures onLocationGet no longer
        // touches views after destroy.
        locationTask.stopLocate();
        locationTask.removeOnLocationGetListener(this);
    }

    /**
     * Both ids arrive here; the binding class wraps each in a debouncing listener, so quick double
     * taps do not submit twice.
     */
    @OnClick({R.id.btn_uploadLocation, R.id.iv_map_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_map_location:
                getLocation();
                break;
            case R.id.btn_uploadLocation:
                submit();
                break;
        }
    }

    /**
     * Centres on the position reported by the map's own location layer at zoom 17.5; with no fix
     * yet (null), nothing moves.
     */
    public void getLocation() {
        Location myLocation = viewModule.aMap.getMyLocation();
        Logger.d("getLocation >>> ");
        if (myLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(),
                            myLocation.getLongitude()), 17.5f);
            viewModule.aMap.animateCamera(cameraUpdate);
        }
    }

    public void submit() {
        // Stays null when the centre pin has not been created yet, i.e. before onMapLoaded; in
        // that case null is passed on to endTrip.
        LatLng latLng = null;
        if (viewModule.centerMarker != null) {
            // The pin is held at the screen centre, so its position is the map point currently
            // under it.
            latLng = viewModule.centerMarker.getPosition();
            Logger.d("submit >>> LatLng = " + latLng.latitude + "\t\t" + latLng.longitude);
        }

        //发请求, 还车
        ProgressSubscriber<TripEndBean> subscriber = new ProgressSubscriber<TripEndBean>(this, true) {
            @Override
            public void onError(Throwable e) {
                Logger.d("submit >>> e = " + e.getMessage());
                // A server answer with code "trip_is_over" means the trip has already ended: its
                // data is parsed into TripEndBean and sent through onNext like a success, then
                // super.onEnd is called. Any other error, or a missing response body, goes to the
                // default error handling.
                if (e instanceof RequestException) {
                    RequestException request = (RequestException) e;
                    ResponseBean responseBean = request.getResponseBean();
                    Logger.d("submit >>> responseBean = " + responseBean);
                    if (responseBean != null && "trip_is_over".equals(responseBean.getCode())) {
                        TripEndBean tripEndBean = JSONObject.parseObject(responseBean.getData(), TripEndBean.class);
                        onNext(tripEndBean);
                        super.onEnd();
                    } else {
                        super.onError(e);
                    }
                } else {
                    super.onError(e);
                }
            }

            @Override
            public void onNext(TripEndBean tripEndBean) {
                // Stores the "money" value from the response as the user's balance and sets the
                // platform status to "4" when isTypeThree accepts the trip status, otherwise to
                // "1". The user is saved before the event is posted and the screen is switched.
                Logger.d("submit >>> onNext = 网络请求完成开始数据解析");
                //余额
                String balance = tripEndBean.getUser().getString("money");
                //平台权限
                UserBean userBean = getUserBean();
                UserInfoBean obj = userBean.getObj();
                if (ManualFinishTripActivity.this.isTypeThree(tripEndBean.getObj().getTrip_status())) {
                    obj.setPlatform_status("4");//切换平台状态
                } else {
                    obj.setPlatform_status("1");
                }
                //更新余额
                obj.setMoney(balance);
                saveUserBean(userBean);
                EventUtils.postEvent("ww.velbevex.ACTION_UPDATE_MAP");
                //关闭本页面
                finish();
                //跳转到行程结束页面
                TripEndActivity.start(activity, tripEndBean);

            }
        };
        // The request is bound to this activity's lifetime through bindUntilEvent(DESTROY), so
        // leaving the screen during the call stops delivery to the subscriber.
        model.endTrip(latLng, tripBean.getId(), 0, bindUntilEvent(ActivityEvent.DESTROY), subscriber);
        Logger.d("EndTripLocalSel: LatLng: " + latLng);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Fires when panning or zooming stops: it looks up the address of the new centre and bounces
     * the pin. The null check covers camera stops that happen before onMapLoaded creates the pin.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger.d("onCameraChangeFinish >>> cameraPosition = " + cameraPosition);
        //发起地理位置的反向解析
        if (cameraPosition != null) {
            fetchAdress(cameraPosition.target);
        }
        //更新定位图标动画
        if (viewModule.centerMarker != null) {
            viewModule.animateCenterMarker(viewModule.centerMarker);
        }
    }

    /*地图加载监听*/
    @Override
    public void onMapLoaded() {
        // The pin is created only here because it is placed by pixels from the map view's width
        // and height, which are only meaningful once the view is laid out.
        viewModule.showCenterMarker();//地图加载完成之后显示中心点mark
        getLocation();
    }

    @Override
    public void onLocationGet(final AMapLocation aMapLocation, final PositionBean positionBean) {
        // The device-location address is shown only until a reverse-geocode result has been
        // stored; after that, the map-centre address takes over.
        if (TextUtils.isEmpty(address)) {
            viewModule.setAddress(positionBean.address);
        }
    }

    /**
     * Entry point; it uses the same extra key that onAttach reads back.
     */
    public static void start(Context context, UserTripBean bean) {
        Intent starter = new Intent(context, ManualFinishTripActivity.class);
        starter.putExtra("UserTripBean", bean);
        context.startActivity(starter);
    }

    /*地址解析-逆转经纬度为文字地址*/
    public void fetchAdress(LatLng target) {
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，
        // 第三个参数表示是国测局坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Logger.d("onRegeocodeSearched >>> regeocodeResult = " + regeocodeResult);
        // Only result code 1000 is accepted; any other code leaves the previous address text
        // unchanged.
        if (i == 1000) {
            if (regeocodeResult != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress
                        ();
                viewModule.setAddress(address);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
