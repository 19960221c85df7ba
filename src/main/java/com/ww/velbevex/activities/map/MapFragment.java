/*
 * Drives the home map screen: it locates the user, shows nearby bikes, shops and parking spots,
 * plans a walking route to a tapped bike, and puts login and account checks in front of
 * scan-to-unlock. Lifecycle callbacks are passed on to the map view, the location task, the trip
 * presenter and the marquee rotator. AMap listener callbacks turn camera moves and marker taps
 * into bike refreshes and route searches. Bikes come from the server scope request until that
 * request fails once; after that, AMap cloud search is used. Bike refresh waits for the first
 * location callback and a center marker, and stops while the cycling view shows. The user's
 * platform status switches the screen between the cycling view and the bike-finding view.
 */
package com.ww.velbevex.activities.map;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkRouteResult;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.FragmentEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.ReportExceptionActivity;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.activities.wallet.MyWalletFragment;
import com.ww.velbevex.ad.AdService;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.ad.BannerItemBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.api.TopTableItemBean;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.BicycleScopeBean;
import com.ww.velbevex.bean.map.ParkItemBean;
import com.ww.velbevex.bean.map.ShopItemBean;
import com.ww.velbevex.bean.msg.MsgBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserPaymentBean;
import com.ww.velbevex.listeners.AnimatorEndListener;
import com.ww.velbevex.listeners.LocationListener;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.service.TripService;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.AnimatorHelper;
import com.ww.velbevex.utils.DensityUtil;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.utils.TextRotator;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import ww.com.core.Logger;
import ww.com.core.utils.NumberUtils;

/**
 * viewModule (an AMapView) holds the views and the map, and model (a MapDataHelper) makes the
 * requests and decides when a refresh or an empty-result toast is due; both are inherited from
 * PresenterFragment.
 */
public class MapFragment extends PresenterFragment<AMapView, MapDataHelper>
        implements AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener, WalkRoutePlanner.RouteCallback, LocationListener {

    private static final boolean debugMode = false;

    /**
     * One instance serves every cloud search; each refreshBikeDataFromCloud call sets a new
     * listener on it before searching.
     */
    private CloudSearch cloudSearch;
    /**
     * Obtained through getInstance; this fragment registers as its route callback in onAttach and
     * onResume and clears that callback in onDestroy.
     */
    private WalkRoutePlanner routeSearch;
    /**
     * Started in onAttach; this fragment receives its locations only between onResume and onPause.
     */
    private LocationTask locationTask;
    /**
     * Starts false, so bikes come from the server scope request; it becomes true after that
     * request errors, and nothing in this class sets it back, so all later refreshes use cloud
     * search.
     */
    private boolean useCloudSearch;
    private MapTripPresenter tripController;
    /**
     * Time of the last accepted scan tap, used for the one-second debounce in handleScanButtonUp.
     */
    private long lastScanClickTime;
    /**
     * Top tab items supplied through the "tab_item" argument set by newIns.
     */
    List<TopTableItemBean> items;
    TextRotator marqueeController;
    /**
     * Set by MarqueeMessageCallback; the marquee click handler indexes into it with the rotator's
     * current position.
     */
    List<MsgBean> messages;
    /**
     * locationCallbackDone turns true on the first location callback and gates every bike refresh;
     * tripEndDialogShown limits the unpaid-order check to one per instance; pendingRefreshOnResume
     * is set when the map first loads, so later resumes refresh bikes with progress.
     */
    private boolean locationCallbackDone, tripEndDialogShown, pendingRefreshOnResume;
    /**
     * Bike marker whose walking route was last requested; tapping the same marker again requests
     * nothing, and cancelling the route clears it.
     */
    private Marker selectedMarker;


    /**
     * Passed to createRouteOverlay with every route; the system config's distance_ratio replaces
     * this default of 1 when it is non-zero.
     */
    private float distanceRatio = 1f; //轨迹偏移

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        // Read back from newIns and handed to addTopTable below.
        items = (List<TopTableItemBean>) getArguments().getSerializable("tab_item");
        //初始化标题
        initTitleView(viewModule.titleView);
        //扫描按钮
        setScanButtonTouchListener();
        // The map callbacks in this class use tripController and routeSearch, so both are created
        // before initMap below.
        tripController = new MapTripPresenter(this);
        locationTask = new LocationTask(activity);
        locationTask.startLocate();
        routeSearch = WalkRoutePlanner.getInstance(activity);
        routeSearch.setRouteCalculateListener(this);
        cloudSearch = new CloudSearch(activity);
        //设置地图参数
        applySystemConfig();
        // Runs after applySystemConfig, so any remote bike icon is already set on the view module.
        viewModule.initMap(this);
        viewModule.addTopTable(items);
        initFinishCyclingButton();
        //设置广告
        initBanners();
        //滚动通知
        marqueeController = new TextRotator(viewModule.mTvMarqueen);
        // The marquee rotates every 5000 ms while it runs, from onResume to onPause; its texts
        // come from MarqueeMessageCallback.
        marqueeController.setInterval(5000L);
    }


    /**
     * 初始化手动关锁按钮
     */
    private void initFinishCyclingButton() {
        // throttleFirst passes the first click and drops further clicks for 1500 ms, so rapid taps
        // send a single manual-lock request.
        RxView.clicks(viewModule.mTvFinishCycling)
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Logger.d("tv_finish_cycling >>> 点击手动关锁按钮");
                        StatUtils.clickEvent(activity, "ButtonClicked", "canNotEndTripButtonClicked");
                        tripController.finishCycling();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The AMap view must get the saved state in its own onCreate before it can draw.
        viewModule.mapView.onCreate(savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("map: onResume()");
        // Listeners removed in onPause are added back here; the route listener is set again
        // because onDestroy clears it on the planner obtained from getInstance.
        viewModule.mapView.onResume();
        locationTask.addOnLocationGetListener(this);
        routeSearch.setRouteCalculateListener(this);
        tripController.onResume();
        marqueeController.start();
        // Only set after onMapLoaded, so resumes that come before the map first loads skip this
        // refresh.
        if (pendingRefreshOnResume) {
            refreshBikeData(true);
        }
        // Reloads user info without a progress dialog and switches between the cycling view and
        // the bike-finding view.
        checkTrip(false);
        // 滚动通知（用户消息）
        if (isLogin()) {
            // Fetched on every resume while logged in; the callback fills the marquee and sets the
            // dot on tab 0.
            model.getMsgList(bindUntilEvent(FragmentEvent.DESTROY), new MarqueeMessageCallback(this, activity, false));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Clears the dot on tab index 0 whenever this fragment becomes visible to a logged-in
        // user.
        if (isLogin() && !hidden) {
            hideMainDot();
        }
    }


    private void hideMainDot() {
        ((MainActivity) activity).toggleDot(0, false);
    }

    /**
     * Keeps only the messages whose content contains their position text and marks the first
     * occurrence: for content "Bike at Park A" with position "Park A", start is 8 and end is 14.
     * Messages without that substring are left out of the result.
     */
    List<CharSequence> formatMarqueeMessages(List<MsgBean> messages) {
        List<CharSequence> list = new ArrayList<>();
        for (MsgBean msg : messages) {
            String content = msg.getContent();
            String position = msg.getPosition();
            if (content.contains(position)) {
                int start = content.indexOf(position);
                int end = start + position.length();
                CharSequence text = TextFormatter.formatMarqueeMsg(content, start, end);
                list.add(text);
            }
        }
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the map pauses, locations stop reaching this fragment, the locate
        // button goes back to the position icon, and the marquee stops.
        viewModule.mapView.onPause();
        locationTask.removeOnLocationGetListener(this);
        tripController.onPause();
        updateLocateButton(false);
        marqueeController.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the view module, the trip controller and the location task; the route
        // listener is cleared so the planner no longer calls back into this fragment.
        viewModule.onDestroy();
        tripController.onDestroy();
        locationTask.onDestroy();
        routeSearch.setRouteCalculateListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map view writes its state into outState before the base class saves its own.
        viewModule.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the trip controller, including the trip-details request that
        // uses code 17.
        if (tripController != null) {
            tripController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPostEvent(Bundle bundle) {
        super.onPostEvent(bundle);
        String action = bundle.getString("action");
        // Only this action string is handled; it re-applies the trip status from the current user
        // data.
        if ("ww.velbevex.ACTION_UPDATE_MAP".equals(action)) {
            refreshTripStatus();
        }
    }

    @OnClick({R.id.iv_map_location, R.id.ll_marquee_container, R.id.btn_menu_exception})
    public void onClick(View v) {
        switch (v.getId()) {
            // Locate button; getLocation describes its two-tap behaviour.
            case R.id.iv_map_location:
                getLocation();
                break;
            case R.id.ll_marquee_container:
                if (marqueeController == null || messages.isEmpty()) {
                    return;
                }
                // Opens the link of the message the rotator currently shows, when that message has
                // one.
                int position = marqueeController.getPosition();
                MsgBean msg = messages.get(position);
                String url = msg.getRedirectUrl();
                if (!TextUtils.isEmpty(url)) {
                    WebViewActivity.start(activity, url);
                }
                break;
            case R.id.btn_menu_exception:
                // Reporting an exception requires login; a logged-out user is sent to login
                // instead.
                if (!isLogin()) {
                    LoginActivity.start(activity);
                    return;
                }
                ActivityNavigator.start(activity, ReportExceptionActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 扫描按钮按下监听
     */
    private void setScanButtonTouchListener() {
        // Returning true consumes the whole gesture: the press animation runs on DOWN, and the
        // click is raised only from UP.
        viewModule.mIvScan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                Logger.d("setScanButtonTouchListener >>> action = " + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        AnimatorHelper.scanButtonDownAnimation(viewModule.mIvScan, viewModule.mIvScanShadow);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleScanButtonUp();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns true only when the back press closed a walking-route overlay, which tells the caller
     * the press was consumed.
     */
    public boolean onBackPressed() {
        AMapView viewModule = getViewModule();
        boolean isRouteOverlay = viewModule.isRouteOverlay();
        boolean returnValue = false;
        if (isRouteOverlay) {
            cancelWalkRoutePlan();
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * 处理扫描按钮的抬起动作
     */
    private void handleScanButtonUp() {
        AnimatorHelper.scanButtonUpAnimation(viewModule.mIvScan, viewModule.mIvScanShadow)
                .addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The click fires after the release animation ends, and only when more
                        // than 1000 ms have passed since the last accepted click; for example, two
                        // taps ending 600 ms apart start one scan.
                        long now = System.currentTimeMillis();
                        if (now - lastScanClickTime > 1000) {
                            lastScanClickTime = now;
                            onScanButtonClick();
                        }
                    }
                });
    }

    /**
     * Spins the locate icon only when refreshing is requested and the button's tag is "true". The
     * rotation is loaded the first time and restarted later if it exists but has not started. Any
     * other call stops a running animation.
     */
    private void updateLocateAnimation(boolean refreshing) {
        Animation animation = viewModule.mIvLocate.getAnimation();
        if (refreshing && isLocateButtonRefreshing()) {
            if (animation == null) {
                Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate);
                viewModule.mIvLocate.startAnimation(rotate);
            } else if (!animation.hasStarted()) {
                viewModule.mIvLocate.startAnimation(animation);
            }
        } else {
            if (animation != null && animation.hasStarted()) {
                viewModule.mIvLocate.clearAnimation();
            }
        }
    }

    /**
     * The tag string serves as the button's state: "true" means the next tap also refreshes bikes,
     * and "false" means the tap only recentres the map.
     */
    private void updateLocateButton(boolean refresh) {
        if (refresh) {
            viewModule.mIvLocate.setTag("true");
            viewModule.mIvLocate.setImageResource(R.drawable.home_btn_refresh);
        } else {
            viewModule.mIvLocate.setTag("false");
            viewModule.mIvLocate.setImageResource(R.drawable.home_btn_position);
        }

    }

    private boolean isLocateButtonRefreshing() {
        // Boolean.parseBoolean gives false for null, so a button with no tag counts as not
        // refreshing.
        String tag = (String) viewModule.mIvLocate.getTag();
        return Boolean.parseBoolean(tag);
    }

    /**
     * A non-empty banner list hides the title and shows the banner; an empty list shows the title
     * again.
     */
    private void initBanners() {
        ProgressSubscriber<List<BannerItemBean>> callback = new ProgressSubscriber<List<BannerItemBean>>(activity, false) {
            @Override
            public void onNext(List<BannerItemBean> list) {
                if (!list.isEmpty()) {
                    viewModule.titleView.setVisibility(View.GONE);
                    viewModule.bannerLayout.setVisibility(View.VISIBLE);

                    viewModule.mBGABanner.setData(list, new ArrayList());
                } else {
                    viewModule.titleView.setVisibility(View.VISIBLE);
                    viewModule.bannerLayout.setVisibility(View.GONE);
                }
            }
        };
        model.getBanners(bindUntilEvent(FragmentEvent.DESTROY), callback);
        viewModule.mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // urlType is parsed as an int for WebViewActivity; the click is logged with its
                // position and url whether or not a page opens.
                if (model instanceof BannerItemBean) {
                    BannerItemBean item = (BannerItemBean) model;
                    String url = item.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewActivity.start(activity, item.getName(), url,
                                Integer.parseInt(item.getUrlType()));
                    }
                    // 统计
                    HashMap<String, String> params = new HashMap<>();
                    params.put("position", position + "");
                    params.put("url", url + "");
                    StatUtils.clickEvent(activity, "bannerClick", params);
                }
            }
        });
    }

    /**
     * 设置系统配置
     */
    private void applySystemConfig() {
        // Does nothing when no config is cached; each map setting is applied only when it is
        // present.
        SystemConfigBean configBean = BaseApplication.getInstance().getSystemConfigBean();
        if (configBean != null) {
            if (configBean.map != null && !TextUtils.isEmpty(configBean.map.bicycle_icon_url)) {
                // The icon is decoded at 50 dp square, converted to pixels for this device.
                viewModule.setRemoteBikeIcon(VersionUtils.stringToBitmap(configBean.map.bicycle_icon_url,
                        DensityUtil.dp2px(activity, 50.0F), DensityUtil.dp2px(activity, 50.0F)));
            }
            if (configBean.map != null && configBean.map.distance_ratio != 0) {
                distanceRatio = configBean.map.distance_ratio;
            }
        }
    }

    /**
     * Logged-out users only have a running trip stopped. For a logged-in user, the user info is
     * reloaded and the trip status refreshed before the status is checked.
     */
    public void checkTrip(boolean showProgress) {
        // 检测是否登录，未登录显示找车页面
        if (isLogin()) {
            model.getUserInfo(bindUntilEvent(FragmentEvent.DESTROY), new ProgressSubscriber<UserBean>(activity, showProgress) {
                @Override
                public void onNext(UserBean userBean) {
                    // 是否处于行程中
                    refreshTripStatus();
                    if (userBean != null) {
                        UserInfoBean user = userBean.getObj();
                        if (user != null) {
                            String status = user.getPlatform_status();
                            // For any status other than the in-trip one, the unpaid-order dialog
                            // may show, the trip service stops, and location uploading starts.
                            if (!isTypeThree(status)) {
                                showTripEndDialogIfNeeded(user);
                                TripService.stop(activity);
                                BaseApplication.getInstance().getLocUploadService().start();
                            }
                        }
                    }

                }
            });
        } else {
            if (tripController.isCycling) {
                tripController.stopTrip();
            }
            Logger.d("checkTrip >>> 没有登录，显示找车页面");
        }
    }

    /**
     * Cancels any route first. A tap while the tag is "false" only recentres on the current
     * location and, when no trip is active, sets the tag to "true". A later tap with the tag still
     * "true" also refreshes bikes with progress. Dragging the map resets the tag in onTouch.
     */
    public void getLocation() {
        if (viewModule.isRouteOverlay()) {
            cancelWalkRoutePlan();
        }
        if (isLocateButtonRefreshing()) {
            refreshBikeData(true);
        }
        // getMyLocation can be null before the first fix; the camera then stays where it is.
        Location location = viewModule.aMap.getMyLocation();
        if (location != null) {
            // 如果 当前不处于行程中时，更换定位按钮图标,查找当前位置单车
            if (!tripController.isCycling) {
                updateLocateButton(true);
            }
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            viewModule.animateLatLng(new LatLng(lat, lng));
        }
    }

    public static void start(Context context, boolean first) {
        Intent intent = new Intent(context, MapFragment.class);
        intent.putExtra("first", first);
        context.startActivity(intent);
    }

    /**
     * The list is stored under "tab_item", where onAttach reads it back.
     */
    public static MapFragment newIns(ArrayList<TopTableItemBean> list) {
        Bundle args = new Bundle();
        args.putSerializable("tab_item", list);

        MapFragment instance = new MapFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Bikes are fetched only after the center marker exists and the first location callback has
     * arrived, and only while the cycling view is hidden.
     */
    private boolean canRefreshBikes() {
        return viewModule.centerMarker != null && locationCallbackDone && !viewModule.cyclingView.isShowing();
    }

    // 对单车数据进行刷新
    private void refreshBikeData(boolean showProgress) {
        // Only a refresh with progress spins the locate icon.
        if (showProgress) {
            updateLocateAnimation(true);
        }
        Logger.d("refreshBikeData >>> 刷新单车数据");
        if (!useCloudSearch) {
            refreshBikeDataFromGeo(showProgress);
        } else {
            refreshBikeDataFromCloud(showProgress);
        }

    }

    private void refreshBikeDataFromGeo(final boolean showProgress) {
        if (!canRefreshBikes()) {
            Logger.d("refreshBikeDataFromGEO >>> 现在不可以获取单车，return！");
            return;
        }
        // The search centre is the center marker's position, captured here so the callback records
        // the same point even if the map moves during the request.
        final LatLng markerPosition = viewModule.centerMarker.getPosition();
        Logger.d("refreshBikeDataFromGEO >>> markerPosition (lat=" + markerPosition.latitude + ")(lng=" + markerPosition.longitude);
        ProgressSubscriber<BicycleScopeBean> callback =
                new ProgressSubscriber<BicycleScopeBean>(activity, false) {
                    @Override
                    public void onNext(BicycleScopeBean obj) {
                        // Results are dropped while a logged-in user's platform status is "3",
                        // which leaves the map as it is.
                        if (isLogin()) {
                            String status = getUserBean().getObj().getPlatform_status();
                            if ("3".equals(status)) {
                                return;
                            }
                        }

                        model.recordFetchLatLngAndTime(markerPosition);
                        List<BicycleMapBean> markers = obj.getItems();
                        // 判断是否有单车数据
                        if (markers != null && !markers.isEmpty()) {
                            // A refresh with progress clears all bike markers first; without
                            // progress, the existing markers are left for
                            // setBikeMarkerDatasFromGEO to update.
                            if (showProgress) {
                                // 此处单车图标集中刷新，需要在设置之前清空地图上的车辆图标
                                viewModule.removeAllNearbyBikeMarker();
                            }
                            //设置单车图标
                            viewModule.setBikeMarkerDatasFromGEO(markers);
                        } else {
                            // With no bikes, all bike markers are cleared, and the empty toast
                            // shows only when the model allows it for this point.
                            viewModule.removeAllNearbyBikeMarker();
                            if (model.isToastEmpty(markerPosition)) {
                                showToast(getString(R.string.map_location_no_bike));
                            }
                        }

                        // 设置车站和停车点标记
                        List<ShopItemBean> shops = obj.getShops();
                        // Shops and parking spots are set from every successful response, with or
                        // without bikes.
                        List<ParkItemBean> parkings = obj.getParkings();
                        viewModule.setShopMarkerDatas(shops);
                        viewModule.setParkMarkerDatas(parkings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any error from this request switches all later refreshes to cloud search
                        // for the life of this fragment.
                        useCloudSearch = true;
                    }

                };
        model.scopeBicycle(markerPosition, bindUntilEvent(FragmentEvent.DESTROY), callback);
    }

    private void refreshBikeDataFromCloud(final boolean showProgress) {
        if (!canRefreshBikes()) {
            return;
        }
        final LatLng markerPosition = viewModule.centerMarker.getPosition();
        if (markerPosition == null) {
            return;
        }
        // A new listener replaces the old one on the shared CloudSearch each time this runs.
        CloudSearch.OnCloudSearchListener onCloudSearchListener = new CloudSearch.OnCloudSearchListener() {
            @Override
            public void onCloudSearched(CloudResult cloudResult, int rCode) {
                if (isLogin()) {
                    String status = getUserBean().getObj().getPlatform_status();
                    if ("3".equals(status)) {
                        return;
                    }
                }
                model.recordFetchLatLngAndTime(markerPosition);
                // 1000 is AMap's success code; any other code leaves the markers unchanged.
                if (1000 == rCode) {
                    ArrayList<CloudItem> items = cloudResult.getClouds();
                    if (items != null && !items.isEmpty()) {
                        if (showProgress) {
                            // 此处单车图标集中刷新，需要在设置之前清空地图上的车辆图标
                            viewModule.removeAllNearbyBikeMarker();
                        }
                        viewModule.setBikeMarkerDatasFromCloud(items);
                    } else {
                        viewModule.removeAllNearbyBikeMarker();
                        if (model.isToastEmpty(markerPosition)) {
                            showToast(getString(R.string.map_location_no_bike));
                        }
                    }
                }
            }

            @Override
            public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {
            }
        };
        cloudSearch.setOnCloudSearchListener(onCloudSearchListener);
        Logger.d("refreshBikeData >>>当前marker经纬度： (lat =" + markerPosition.latitude + "）（lng=" + markerPosition.longitude);
        // Searches within a 500 m radius of the center marker.
        CloudSearch.SearchBound searchBound = new CloudSearch.SearchBound(new LatLonPoint(markerPosition.latitude, markerPosition.longitude), 500);
        try {
            // Only rows with status "1" are requested. If building the query fails, including when
            // the system config or its map section is missing, the error is printed and no search
            // runs.
            SystemConfigBean configBean = BaseApplication.getInstance().getSystemConfigBean();
            String tableID = configBean != null && configBean.map != null ? configBean.map.amap_tableid : null;
            CloudSearch.Query query = new CloudSearch.Query(tableID, null, searchBound);
            query.addFilterString("status", "1");
            cloudSearch.searchCloudAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 具体处理扫码的地方，
     */
    public void onScanButtonClick() {
        // The checks run in order, and the first one that fails shows its message and stops:
        // login, unfinished trip, ID card, VIP, deposit, unpaid order, negative balance. Only when
        // all of them pass does scanning start, after a camera permission check.
        if (!isLogin()) {
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_no_login),
                    getString(R.string.dialog_map_btn_login),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityNavigator.start(activity, LoginActivity.class);
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
            return;
        }
        String status = getUserInfo().getPlatform_status();
        // 利用未结束订单 优先结束行程 以3作为标志位
        if (isTypeThree(status)) {
            // An unfinished trip blocks a new unlock; it shows a toast rather than a dialog.
            showToast("检测到您还有尚未结束的行程");
            return;
        }
        //首先判断身份证认证
        if (!BaseApplication.getInstance().isIdCardAuth()) {
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_no_id_card),
                    getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IdCardAuthActivity.start(activity, getUserInfo().getMobile());
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
            return;
        }
        // The VIP prompt applies only to non-VIP users who are shown VIP and have no sesame auth.
        if (!getUserInfo().isVip() && getUserInfo().isShowVip() && !getUserInfo().isSesameAuth()) {
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_no_vip),
                    getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_VIP);
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
            return;
        }

        // 如果没有押金信息,并且现在有押金模式下，判断押金 的状态
        if (!getUserInfo().isVip() && getUserInfo().isShowDeposit() && !getUserInfo().depositEnable()) {
            //拥有校园认证才去处理这种问题
            if (getUserInfo().getSchoolEnterpriseAuth() != null && getUserInfo().getSchoolEnterpriseAuth().isFail()) {
                // If the school or enterprise verification failed, the user can retry it, or
                // cancel it through the model and then be sent to top up the deposit when it is
                // not enough.
                DialogUtils.showDialog(activity,
                        getString(R.string.str_dialog_verify_fail, getUserInfo().getSchoolEnterpriseAuth().getUserGroupName()),
                        getString(R.string.str_dialog_verify_again),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IdCardAuthActivity.start(activity, getUserInfo().getSchoolEnterpriseAuth().getGroup(), getUserInfo().getMobile());
                            }
                        },
                        getString(R.string.str_dialog_verify_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                model.cancelVerifyUserGroup(getUserInfo().getId(), bindUntilEvent(FragmentEvent.DESTROY), new ProgressSubscriber<ResponseBean>(activity, true) {
                                    @Override
                                    public void onNext(ResponseBean obj) {
                                        if (!getUserInfo().isDepositEnough()) {
                                            ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_DEPOSIT);
                                        }
                                    }
                                });
                            }
                        }
                );
                return;
            }
            // Any other missing deposit leads to the deposit top-up screen.
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_no_deposit),
                    getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_DEPOSIT);
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
            return;
        }
        // An unpaid-order status opens that order's trip details for a result with request code
        // 17, which comes back through onActivityResult; with no payment data, the user is asked
        // to log in again.
        if (isTypeFour(status)) {
            final UserPaymentBean payment = getUserBean().getPayment();
            if (payment == null) {
                ToastUtils.showToast("数据异常，请尝试重新登录");
                return;
            }
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_order_no_pay),
                    getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String orderId = payment.getId();
                            TripDetailsActivity.startForResult(activity, orderId, 17);
                        }
                    });
            return;
        }
        if (NumberUtils.toDouble(getUserInfo().getMoney()) < 0) {
            DialogUtils.showDialog(activity, getString(R.string.dialog_map_no_money),
                    getString(R.string.dialog_btn_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyWalletFragment.start(activity);
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
            return;
        }
        startScanUnlockActivity();

    }

    /**
     * Acts only while a route overlay is shown: it clears the route, hides the selected bike's
     * info window, recentres on the route marker, and brings back the center marker.
     */
    public void cancelWalkRoutePlan() {
        boolean routeOverlay = viewModule.isRouteOverlay();
        if (routeOverlay) {
            viewModule.clearWalkRoute();
            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
            // Cleared so that tapping the same bike again plans a new route.
            selectedMarker = null;
            viewModule.animateLatLng(viewModule.routeMarker.getPosition());
            Logger.d("cancelWalkRoutePlan >>> 创建 CenterMarker");
            viewModule.showCenterMarker();
        }

    }

    /**
     * tripEndDialogShown is set even when no dialog was needed, so the unpaid-order check runs
     * once per fragment instance.
     */
    private void showTripEndDialogIfNeeded(UserInfoBean user) {
        if (!tripEndDialogShown && isTypeFour(user.getPlatform_status())) {
            Logger.d("Robin >>> startTripEndActivityDelay();");
            DialogUtils.showDialog(activity, R.drawable.home_wallet_icon_right, "您还有一笔未支付订单哦~", "立即支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getUserBean().getPayment() != null) {
                        String orderId = getUserBean().getPayment().getId();
                        TripDetailsActivity.startForResult(activity, orderId, 17);
                    }
                }
            });
        }
        tripEndDialogShown = true;
    }

    /**
     * 根据行程状态切换行程中/找车界面
     */
    public synchronized void refreshTripStatus() {
        // Because the method is synchronized, two calls cannot interleave the isCycling check with
        // startCycling or stopTrip.
        if (isLogin()) {
            // The trip view is started or stopped only when it differs from the status, so
            // repeated calls change nothing.
            String status = getUserBean().getObj().getPlatform_status();
            if (isTypeThree(status)) {
                Logger.d("refreshTripStatus >>> 处于行程中");
                if (!tripController.isCycling) {
                    tripController.startCycling();
                }
            } else {
                Logger.d("refreshTripStatus >>> 不在行程中");
                if (tripController.isCycling) {
                    tripController.stopTrip();
                }
            }
        } else {
            viewModule.showChooseBicycleView();
        }
    }

    public void startScanUnlockActivity() {
        // Opens the scanner directly when the camera permission is already granted; otherwise it
        // asks for the permission first and shows a toast if it is denied.
        if (PermissionChecker.isCameraPermissionGranted(activity)) {
            ScanUnlockActivity.start(activity);
        } else {
            requestCameraPermissionAndScan();
        }
    }

    private void requestCameraPermissionAndScan() {
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                ScanUnlockActivity.start(activity);
            }

            @Override
            public void onDenied() {
                showToast(getString(R.string.str_no_permission));
            }
        }, Manifest.permission.CAMERA);
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the bare map dismisses any walking route.
        boolean routeOverlay = viewModule.isRouteOverlay();
        if (routeOverlay) {
            cancelWalkRoutePlan();
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging returns the locate button to recentring only and stops its spin.
                updateLocateButton(false);
                updateLocateAnimation(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        Logger.d("onMapLoaded >>> 地图加载完成了");
        // Only runs when there is no center marker and no active trip: the marker is added and
        // bikes are fetched without progress, which still needs the first location callback, and
        // later resumes are told to refresh.
        if (viewModule.centerMarker == null && !tripController.isCycling) {
            viewModule.showCenterMarker();
            refreshBikeData(false);
            // 标记 onResume() 时需要刷新单车数据
            pendingRefreshOnResume = true;
        }
        AdService.startService(activity);

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.d("onMarkerClick >>> markerId = " + marker.getId());
        Object obj = marker.getObject();
        // For a bike marker, plans a walking route from the center marker, or from the route
        // marker when there is no center marker; tapping the bike already selected plans nothing.
        if (obj != null && obj instanceof BicycleMapBean) {
            if (selectedMarker == null || !selectedMarker.equals(marker)) {
                selectedMarker = marker;
                LatLng fromLatLng;
                if (viewModule.centerMarker != null) {
                    Logger.d("onMarkerClick:v.mCenterMarker");
                    fromLatLng = viewModule.centerMarker.getPosition();
                } else if (viewModule.routeMarker != null) {
                    Logger.d("onMarkerClick:v.mRouteMarker");
                    fromLatLng = viewModule.routeMarker.getPosition();
                } else {
                    Logger.d("onMarkerClick:null");
                    // With neither marker there is no start point, so no route is requested.
                    return true;
                }
                LatLng toLatLng = marker.getPosition();
                LatLonPoint fromPoint = new LatLonPoint(fromLatLng.latitude, fromLatLng.longitude);
                LatLonPoint toPoint = new LatLonPoint(toLatLng.latitude, toLatLng.longitude);
                // Passes the bike bean with both points; onRouteCalculate draws a route only when
                // its object is a BicycleMapBean.
                routeSearch.search(obj, fromPoint, toPoint);
            }
        } else if (obj != null && obj instanceof ShopItemBean) {
            if (viewModule.centerMarker != null) {
                // Brings the center marker back above the tapped marker.
                viewModule.centerMarker.setToTop();
            }
            Logger.d("onMarkerClick >>> obj 是 ShopItemBean");
            String linkUrl = ((ShopItemBean) obj).getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl)) {
                String name = ((ShopItemBean) obj).getName();
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.str_shop_detail);
                }
                WebViewActivity.start(activity, name, linkUrl);
            }
        } else if (obj != null && obj instanceof ParkItemBean) {
            if (viewModule.centerMarker != null) {
                viewModule.centerMarker.setToTop();
            }
            Logger.d("onMarkerClick >>> obj 是 ParkItemBean");
            ToastUtils.showToast("推荐停车点");
        } else if (obj == null) {
            Logger.d("onMarkerClick >>> obj 为空");
            if (viewModule.isRouteOverlay()) {
                cancelWalkRoutePlan();
            }
        }
        // Returning true consumes every marker tap, so AMap's default tap handling does not run.
        return true;
    }

    @Override
    public void onLocationGet(AMapLocation amapLocation, PositionBean cachePosition) {
        // Only the first callback is handled: it binds the cached city code as a push tag, moves
        // the camera there, and then allows bike refresh through locationCallbackDone.
        if (!locationCallbackDone) {
            //设置阿里推送
            String cityCode = cachePosition.cityCode;
            Logger.d("onLocationGet >>> push cityCode:" + cityCode);
            PushServiceFactory.getCloudPushService().bindTag(1, new String[]{cityCode}, null, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    Logger.d("onLocationGet >>> push 设置标签成功: " + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    Logger.d("onLocationGet >>> push 设置标签失败:" + s + " | " + s1);
                }
            });

            //对地图进行移动
            LatLng latLng = cachePosition.getLatLng();
            viewModule.animateLatLng(latLng);
            locationCallbackDone = true;
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // After each camera move, if a refresh is allowed, the center marker animates, and bikes
        // reload without progress when the model judges the new target worth a fetch.
        if (canRefreshBikes()) {
            if (viewModule.centerMarker != null) {
                Logger.d("onCameraChangeFinish >>> mCenterMarker 播放动画");
                viewModule.animateCenterMarker(viewModule.centerMarker);
            }
            Logger.d("onCameraChangeFinish >>> lat = " + cameraPosition.target.latitude
                    + " lng = " + cameraPosition.target.longitude);
            // 判断是否需要刷新地图
            if (model.canRefreshBikeData(cameraPosition.target)) {
                refreshBikeData(false);
            }
        }
    }

    @Override
    public void onRouteStart(Object obj) {
        // A progress dialog spans each route search; a failed search also shows a toast.
        showDialog();
    }

    @Override
    public void onRouteEnd(Object obj) {
        dismissDialog();
    }

    @Override
    public void onRouteFail(Object obj) {
        showToast(getString(R.string.toast_route_fail));
        dismissDialog();
    }

    @Override
    public void onRouteCalculate(Object obj, WalkRouteResult result, float length, int time) {
        // Only bike routes are drawn; the overlay runs from the planner's start point to
        // selectedMarker and uses distanceRatio.
        if (obj == null || !(obj instanceof BicycleMapBean)) {
            return;
        }
        LatLonPoint fromPoint = routeSearch.getFromPoint();
        LatLng fromLatLng = new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude());
        viewModule.createRouteOverlay(fromLatLng, selectedMarker, result, length, time, distanceRatio);
    }


}
