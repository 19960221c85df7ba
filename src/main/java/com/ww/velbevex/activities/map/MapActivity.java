/*
 * Runs the home map screen. It shows the user's position and nearby bikes, draws walking routes to
 * a tapped bike, and checks login, ID auth, deposit, unpaid order and balance before
 * scan-to-unlock. Location fixes come from two places: the AMap client started in activate(), and
 * LocationTask through onLocationGet. The first fix forwarded to the map sets firstLocated and
 * centres the camera. When the camera stops, onCameraChangeFinish asks the presenter whether to
 * reload bikes; the reload uses the server, and after any server error it switches to cloud
 * search. Each resume calls checkTrip, whose callback runs updateInfo to switch between
 * TripPresenter's cycling mode and the bike-choosing view.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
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
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.base.ApiSubscriber;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.notice.NoticeCenterActivity;
import com.ww.velbevex.activities.notice.NoticeDialogFragment;
import com.ww.velbevex.activities.trip.BaseTripActivity;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.ReportExceptionActivity;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.activities.wallet.MyWalletActivity;
import com.ww.velbevex.ad.AdService;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.BicycleScopeBean;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserPaymentBean;
import com.ww.velbevex.listeners.AnimationEndListener;
import com.ww.velbevex.listeners.AnimatorEndListener;
import com.ww.velbevex.listeners.LocationGetListener;
import com.ww.velbevex.permission.PermissionUtils;
import com.ww.velbevex.service.TripService;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.AppUtils;
import com.ww.velbevex.utils.DensityUtils;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ScanAnimationUtils;
import com.ww.velbevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ww.com.core.utils.NumberUtils;

public class MapActivity
        extends BaseTripActivity<AMapView, MapPresenter>
        implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, WalkRouteCalculator.RouteCalculateListener, LocationGetListener {

    /**
     * updateMap() posts a Bundle carrying this action on the default EventBus; onPostEvent
     * compares the Bundle's action with it and calls updateInfo() on a match.
     */
    public static final String ACTION_UPDATE_MAP = "ww.velbevex.ACTION_UPDATE_MAP";
    /**
     * Location-source callback from the map, set in activate() and nulled in deactivate(). While
     * it is null, neither onLocationGet nor onLocationChanged forwards fixes to the map or sets
     * firstLocated.
     */
    private OnLocationChangedListener locationListener = null;
    /**
     * Built lazily by the first activate(), with a 2000 ms interval. deactivate() stops it,
     * destroys it and nulls it, so a later activate() builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Instance from getInstance. Its listener is set again on every resume and cleared in
     * onDestroy.
     */
    private WalkRouteCalculator routeCalculator;
    /**
     * 当前选中的自行车标记
     */
    private Marker selectedMarker;
    /**
     * 距离转化系数
     */
    private float distanceRatio = 1.0f;
    /**
     * Becomes true only after a fix reaches the map while a location-source listener exists. Until
     * then isRefreshAllowed fails, so camera moves load no bikes, and drags don't turn off follow
     * mode.
     */
    public boolean firstLocated;
    /**
     * Time of the back press that last showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    private long lastBackPressTime = 0;
    /**
     * 是否通过服务端接口检索周边单车，失败后改用云图检索
     */
    private boolean useGeoSearch = true;
    /**
     * Kept so requestNewNotice can skip a new request while this dialog is still on screen.
     */
    private NoticeDialogFragment noticeDialog;
    /**
     * Set on the first checkUnpaidOrder call for a logged-in user, whether or not the dialog
     * appeared. The unpaid-order prompt therefore shows at most once per activity instance.
     */
    private boolean payDialogShown = false;

    /**
     * Owns cycling mode. Its cycling flag decides between trip and bike-choosing behaviour here,
     * and it receives the resume, pause, destroy and activity-result calls.
     */
    private TripPresenter tripPresenter;
    /**
     * Used only by the fallback path refreshBikesByCloud, which installs a new listener before
     * each search.
     */
    private CloudSearch cloudSearch;
    /**
     * Throttles the scan action: after a release animation ends, onScanButtonClick runs only if
     * 1000 ms have passed since its last run.
     */
    private long lastScanClickTime;
    /**
     * Turned on when the locate button centres the map outside cycling. While it is on, the button
     * shows the refresh icon, and the next press also spins the icon and reloads bikes with clear
     * set. Any drag after the first fix turns it off.
     */
    private boolean followLocation;
    /**
     * Second location source. This activity listens to it only between onResume and onPause.
     */
    private LocationTask locationTask;
    /**
     * Guards the rotate animation so repeated locate presses don't restart it. It is reset when
     * the rotation ends on its own or is stopped by a drag.
     */
    private boolean locateAnimating;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    /**
     * Setup that needs contentView. It requests notices when started with the "first" extra, then
     * creates the presenters, the location task, the route calculator and the cloud search. It
     * applies the bike icon and distance ratio from the system config, hands this activity to
     * initMap, and finally checks for a new app version.
     */
    @Override
    public void onAttach(View parentView) {
        super.onAttach(parentView);

        // This extra is written by start(context, needCheck).
        if (getIntent().getBooleanExtra("first", false)) {
            // 请求最新的公告信息
            requestNewNotice();
        }

        tripPresenter = new TripPresenter(this);

        // 定位
        locationTask = new LocationTask(this);
        // Fixes from this task reach onLocationGet only while onResume has registered this
        // activity as a listener.
        locationTask.startLocate();

        // 步行路线规划
        routeCalculator = WalkRouteCalculator.getInstance(this);
        routeCalculator.setRouteCalculateListener(this);

        // 周边检索
        cloudSearch = new CloudSearch(this);

        SystemConfigBean configBean = BaseApplication.getInstance().getSystemConfigBean();
        // With no config, the default bike icon and the 1.0 distance ratio stay in place.
        if (configBean != null) {
            if (configBean.map != null && !TextUtils.isEmpty(configBean.map.bicycle_icon_url)) {
                // The icon string is turned into a bitmap sized 50 dp by 50 dp before the view
                // uses it.
                contentView.setRemoteBikeIcon(AppUtils.stringToBitmap(configBean.map.bicycle_icon_url
                        , DensityUtils.dp2px(context, 50f), DensityUtils.dp2px(context, 50f)));
            }
            // A configured ratio of 0 is treated as unset and keeps 1.0. For example, 1.2 from
            // config makes createRouteOverlay receive 1.2.
            if (configBean.map != null && configBean.map.distance_ratio != 0) {
                distanceRatio = configBean.map.distance_ratio;
            }
        }

        // initMap receives this activity, which implements the camera, click, load, touch, marker
        // and location-source interfaces listed on the class.
        contentView.initMap(this);

        checkVerUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs its own lifecycle calls. onCreate gets the saved state here, and
        // onResume, onPause and onSaveInstanceState forward the matching calls below.
        contentView.mapView.onCreate(savedInstanceState);
        initTitleView(contentView.titleView);
        // Installs the scan button's touch handler, which drives the press animations and the scan
        // action.
        requestCameraPermission();
        // Installs the title bar's left-text click handler: it opens the drawer when logged in and
        // the login screen otherwise.
        onAvatarClick();
        // 请求定位权限
        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ww.com.core.Logger.d("map: onResume()");
        contentView.mapView.onResume();
        contentView.personCenterLayout.onResume();
        // Listening only while resumed; onPause removes this listener again.
        locationTask.addOnLocationGetListener(this);
        // Set again because onDestroy clears the listener on the instance that getInstance
        // returns.
        routeCalculator.setRouteCalculateListener(this);
        tripPresenter.onResume();

        // Recentring is skipped for a logged-in user whose status passes isTypeThree. This branch
        // reads getUserBean().getObj() directly once isLogin() is true.
        if (!(isLogin() && isTypeThree(getUserBean().getObj().getPlatform_status()))) {
            getLocation();
        }
        // Reloads user info without a progress dialog; its callback then reruns updateInfo and the
        // unpaid-order check.
        checkTrip(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        contentView.mapView.onPause();
        // Paired with the add in onResume, so background fixes from LocationTask don't reach the
        // map.
        locationTask.removeOnLocationGetListener(this);
        tripPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentView.onDestroy();
        tripPresenter.onDestroy();
        // Stops and releases the AMap location client and clears the map's location-source
        // listener.
        deactivate();
        // Clears the calculator's listener so route callbacks no longer reach this destroyed
        // activity.
        routeCalculator.setRouteCalculateListener(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        contentView.mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // With a route on screen, back only clears the route and never counts toward exiting.
        if (contentView.isRouteOverlay()) {
            // 取消规划线路
            cancelWalkRoutePlan();
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms show the
        // toast again, and the window restarts from 2500 ms.
        if (currentTime - lastBackPressTime > 2000) {
            showToast(getString(R.string.str_exit_app_toast));
            lastBackPressTime = currentTime;
        } else {
            // Exits the whole app, finishes this activity, then ends the process.
            app.exitApp();
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked for null because tripPresenter is created in onAttach, not at construction.
        if (tripPresenter != null) {
            tripPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPostEvent(Bundle param) {
        super.onPostEvent(param);
        // Matches the action key that updateMap() puts into the Bundle.
        if (ACTION_UPDATE_MAP.equals(param.getString("action"))) {
            updateInfo();
        }
    }

    @Override
    protected Integer getTitleRightResId() {
        return 0;
    }

    @OnClick({R.id.iv_map_location, R.id.btn_menu_exception})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_map_location:  // 定位
                // Same path as a programmatic locate: it clears any route, may reload bikes, and
                // recentres on the last known position.
                getLocation();
                break;
            case R.id.btn_menu_exception:  // 上报异常
                ActivityNavigator.start(context, ReportExceptionActivity.class, true);
                break;
        }
    }

    /**
     * 定位当前位置
     */
    public void getLocation() {
        // Clears a shown route first, so the map goes back to the centre-pin view.
        if (contentView.isRouteOverlay()) {
            // 如果当前是路线规划图层
            cancelWalkRoutePlan();
        }
        // A press while already following spins the icon and reloads bikes with the old markers
        // removed. The reload still needs isRefreshAllowed to pass.
        if (followLocation) {
            startLocateAnimation();
            refreshNearbyBikes(true);
        }
        // Uses the map's own last known location. With no fix yet, nothing moves.
        Location location = contentView.mapView.getMap().getMyLocation();
        if (location != null) {
            // During cycling the camera recentres, but follow mode and the refresh icon are not
            // turned on.
            if (!tripPresenter.cycling) {
                followLocation = true;
                contentView.mIvLocate.setImageResource(R.drawable.home_btn_refresh);
            }
            contentView.animateLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * 头像点击
     */
    public void onAvatarClick() {
        contentView.titleView.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the side drawer; everyone else is sent to login.
                if (isLogin()) {
                    contentView.mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    ActivityNavigator.start(context, LoginActivity.class);
                }
            }
        });
    }

    private void requestCameraPermission() {
        // Consumes every touch event, so ordinary click listeners never fire. The scan action runs
        // only from the release animation's end callback.
        contentView.mIvScan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                ww.com.core.Logger.d("setScanButtonTouchListener >>> action = " + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        playScanDownAnimation();
                        break;
                    case MotionEvent.ACTION_UP:
                        playScanUpAnimation();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 扫描按钮作用前动画
     */
    private void playScanDownAnimation() {
        ScanAnimationUtils.scanButtonDownAnimation(contentView.mIvScan, contentView.mIvScanShadow);
    }

    /**
     * 扫描按钮作用后动画
     */
    private void playScanUpAnimation() {
        // The end listener is attached to the animator returned by scanButtonUpAnimation, so the
        // scan starts only after the button finishes springing back.
        ScanAnimationUtils.scanButtonUpAnimation(contentView.mIvScan, contentView.mIvScanShadow)
                .addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        long currentTime = System.currentTimeMillis();
                        // Example: releases whose animations end at 0 ms and 800 ms trigger one
                        // scan. A third ending at 1200 ms triggers another.
                        if (currentTime - lastScanClickTime > 1000) {
                            lastScanClickTime = currentTime;
                            onScanButtonClick();
                        }
                    }
                });
    }

    private void startLocateAnimation() {
        if (!locateAnimating) {
            locateAnimating = true;
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
            contentView.mIvLocate.startAnimation(animation);
            // The listener resets locateAnimating when the rotation completes by itself;
            // stopLocateAnimation covers the early stop.
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    locateAnimating = false;
                }
            });
        }
    }

    private void stopLocateAnimation() {
        if (locateAnimating) {
            locateAnimating = false;
            // The flag is cleared before clearAnimation, so the animation's end callback finds it
            // already false.
            contentView.mIvLocate.clearAnimation();
        }
    }

    /**
     * Logged in: fetches user info, unsubscribed on destroy. On success it reruns updateInfo and
     * the unpaid-order check. For a status that fails isTypeThree, it also stops TripService and
     * starts location uploading. Logged out: cycling is stopped if active, and the bike-choosing
     * view is shown.
     */
    public void checkTrip(boolean isShowProgress) {
        if (isLogin()) {
            presenter.getUserInfo(bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserBean>(this, isShowProgress) {
                @Override
                public void onNext(UserBean userBean) {
                    // updateInfo reads getUserBean(), not the userBean passed in, and runs even
                    // when that argument is null.
                    updateInfo();
                    if (userBean != null) {
                        UserInfoBean userInfoBean = userBean.getObj();
                        checkUnpaidOrder(userInfoBean);
                        if (userInfoBean != null) {
                            // 检查用户是否在行程中，如果不是，开始上报位置信息
                            if (!isTypeThree(userInfoBean.getPlatform_status())) {
                                // TripService is stopped for any status that isn't isTypeThree,
                                // before location uploading starts.
                                TripService.stop(MapActivity.this);
                                BaseApplication.getInstance().getLocUploadService().start();
                            }
                        }
                    }
                }
            });
        } else {
            if (tripPresenter.cycling) {
                tripPresenter.stopTrip();
            }
            contentView.showChooseBicycleView();
        }
    }

    @Override
    public void onTitleRight() {
        // 进入公告中心
        super.onTitleRight();
        // The base handler runs first, then the notice centre opens.
        ActivityNavigator.start(context, NoticeCenterActivity.class, true);
    }

    /**
     * Shows the update dialog only when a newer version exists and its download URL is non-empty.
     * Confirming opens that URL in a browser; cancelling does nothing.
     */
    public void checkVerUpdate() {
        if (AppUtils.isNewVer(this)) {
            // 如果当前有新版本
            final String url = AppUtils.getNewVerDownUrl();
            if (!TextUtils.isEmpty(url)) {
                DialogUtils.showDialog(this, getString(R.string.dialog_ver_update)
                        , getString(R.string.dialog_btn_ver_update_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.startBrowser(context, url);
                            }
                        }, getString(R.string.dialog_btn_cancel), null);
            }
        }
    }

    /**
     * Static, so other screens can ask the map to refresh its trip view without a reference to it.
     * The map reacts in onPostEvent.
     */
    public static void updateMap() {
        Bundle param = new Bundle();
        param.putString("action", ACTION_UPDATE_MAP);
        EventBus.getDefault().post(param);
    }

    /**
     * needCheck becomes the "first" extra, which makes onAttach request new notices.
     */
    public static void start(Context context, boolean needCheck) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("first", needCheck);
        context.startActivity(intent);
    }

    private boolean isRefreshAllowed() {
        // Bike refreshes need all three: a centre pin, a first location fix, and contentView's
        // dialog not showing.
        return contentView.centerMarker != null && firstLocated && !contentView.dialog.isShowing();
    }

    /**
     * Checks run in a fixed order, and only the first failing one shows its dialog. The order is:
     * not logged in, status passing isTypeThree, no ID-card auth, deposit not enabled, status "4",
     * negative money. Only when every check passes does the scan-unlock screen open.
     */
    public void onScanButtonClick() {
        if (isLogin()) {
            if (isTypeThree(getUserBean().getObj().getPlatform_status())) {
                // 如果当前正在行程中
                showToast("检测到您还有尚未结束的行程");
            } else if (!BaseApplication.getInstance().isIdCardAuth()) {
                DialogUtils.showDialog(this, getString(R.string.dialog_map_no_id_card)
                        , getString(R.string.dialog_btn_sure)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IdCardAuthActivity.start(context, getUserBean().getObj().getMobile());
                            }
                        }
                        , getString(R.string.dialog_btn_cancel), null);
            } else if (!getUserBean().getObj().depositEnable()) {
                DialogUtils.showDialog(this, getString(R.string.dialog_map_no_deposit)
                        , getString(R.string.dialog_btn_sure)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.start(context, ChargeDepositActivity.class);
                            }
                        }, getString(R.string.dialog_btn_cancel), null);
            } else if ("4".equals(getUserBean().getObj().getPlatform_status())) {
                // Payment data can be missing even with this status; the user is then told to log
                // in again and no dialog opens.
                final UserPaymentBean payment = getUserBean().getPayment();
                if (payment == null) {
                    ToastUtils.showToast("数据异常，请尝试重新登录");
                } else {
                    // This dialog has a confirm button only. Confirming opens trip details for the
                    // order with request code 17, and the result comes back through
                    // onActivityResult to tripPresenter.
                    DialogUtils.showDialog(this, getString(R.string.dialog_map_order_no_pay)
                            , getString(R.string.dialog_btn_sure)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String orderId = payment.getId();
                                    TripDetailsActivity.startForResult(context, orderId, 17);
                                }
                            });
                }
            } else if (NumberUtils.toDouble(getUserBean().getObj().getMoney()) < 0) {
                DialogUtils.showDialog(this, getString(R.string.dialog_map_no_money)
                        , getString(R.string.dialog_btn_sure)
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyWalletActivity.start(MapActivity.this);
                            }
                        }, getString(R.string.dialog_btn_cancel), null);
            } else {
                startScanUnlockActivity();
            }
        } else {
            DialogUtils.showDialog(this, getString(R.string.dialog_map_no_login), getString(R.string.dialog_map_btn_login)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityNavigator.start(context, LoginActivity.class);
                        }
                    }, getString(R.string.dialog_btn_cancel), null);
        }
    }

    /**
     * Exposes the map's location-source callback; it is null after deactivate() or before
     * activate().
     */
    public LocationSource.OnLocationChangedListener getLocationChangedListener() {
        return locationListener;
    }

    /**
     * Runs on the main thread for String events posted on EventBus. Only the logout message is
     * handled, by closing the side drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsgReceive(String msg) {
        if ("LOGIN_OUT_SUCCESS".equals(msg)) {
            // 如果接收到登出事件
            // 收起侧滑栏
            contentView.mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Asks only for fine location. Granting needs no action here; denial just shows a warning
     * toast.
     */
    private void requestLocationPermission() {
        PermissionUtils.checkPermission(context, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                showToast("关闭定位权限后将无法使用全部功能");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on empty map area closes a shown route.
        if (contentView.isRouteOverlay()) {
            // 如果当前是路线规划图层
            cancelWalkRoutePlan();
        }
    }

    /**
     * 取消路线规划
     */
    public void cancelWalkRoutePlan() {
        // Does nothing unless a route overlay is on screen, so callers don't have to check first.
        if (contentView.isRouteOverlay()) {
            // 如果当前是路线规划图层
            contentView.clearWalkRoute();
            if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
            // Cleared so that tapping the same bike again draws its route, instead of being
            // ignored by onMarkerClick's same-marker check.
            selectedMarker = null;

            // 动画效果，主动移动到定位点并按照正常center逻辑调用CameraListener方法
            contentView.animateLatLng(contentView.routeMarker.getPosition());
            ww.com.core.Logger.d("cancelWalkRoutePlan >>> 创建 CenterMarker");
            // Puts the centre pin back; isRefreshAllowed needs contentView.centerMarker before
            // camera moves can reload bikes again.
            contentView.showCenterMarker();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only drags after the first fix end follow mode; earlier drags leave the follow
                // state and icon unchanged.
                if (firstLocated) {
                    followLocation = false;
                    // Swaps back to the position icon, so the next locate press recentres without
                    // reloading bikes.
                    contentView.mIvLocate.setImageResource(R.drawable.home_btn_position);
                    stopLocateAnimation();
                }
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        ww.com.core.Logger.d("onMapLoaded >>> 地图加载完成了");
        // Creates the centre pin once the map is ready, unless a pin already exists or cycling is
        // active. The ad service is started on every load.
        if (contentView.centerMarker == null && !tripPresenter.cycling) {
            ww.com.core.Logger.d("onMapLoaded >>> 创建一个大头针");
            contentView.showCenterMarker();
        }
        AdService.startService(this);
    }

    /**
     * Skipped while an earlier notice dialog is visible. It uses the last stored city code, or
     * null when no position is stored yet. The request is unsubscribed on pause, and a dialog
     * opens only for a non-empty list.
     */
    public void requestNewNotice() {
        // 如果当前没有显示公告框，则执行请求更新
        if (noticeDialog == null ||
                noticeDialog.getDialog() == null ||
                !noticeDialog.getDialog().isShowing()) {
            PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
            String cityCode = null;
            if (positionBean != null) {
                cityCode = positionBean.cityCode;
            }
            presenter.noticeScroll(cityCode, bindUntilEvent(ActivityEvent.PAUSE), new ApiSubscriber<List<NoticeBean>>(this, false) {
                @Override
                public void onNext(List<NoticeBean> list) {
                    if (list != null && !list.isEmpty()) {
                        noticeDialog = NoticeDialogFragment.newInstance(list);
                        noticeDialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // onError is overridden to call only onEnd(), so a failed notice request shows
                    // no error through this subscriber.
                    onEnd();
                }
            });
        }
    }

    /**
     * 检查是否有未支付订单，仅首次提示
     */
    private void checkUnpaidOrder(UserInfoBean userInfoBean) {
        if (isLogin()) {
            // Status "4" shows the dialog only the first time. Its button opens trip details with
            // request code 17 for the stored payment, and does nothing when getPayment() is null.
            if (!payDialogShown && "4".equals(userInfoBean.getPlatform_status())) {
                ww.com.core.Logger.d("Kai >>> startTripEndActivityDelay();");
                DialogUtils.showDialog(context, R.drawable.home_wallet_icon_right,
                        "您还有一笔未支付订单哦~",
                        "立即支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (getUserBean().getPayment() != null) {
                                    String orderId = getUserBean().getPayment().getId();
                                    TripDetailsActivity.startForResult(context, orderId, 17);
                                }
                            }
                        });
            }
            payDialogShown = true;
        }
    }

    /**
     * A logged-in user with status "3" enters cycling through onTriping. Any other status stops an
     * active trip, and logged-out users also get the bike-choosing view. It is called from
     * checkTrip's callback and from the EventBus update in onPostEvent.
     */
    public synchronized void updateInfo() {
        if (isLogin()) {
            if ("3".equals(getUserBean().getObj().getPlatform_status())) {
                ww.com.core.Logger.d("Kai >>> 处于行程中 直接进入行程");
                onTriping();
            } else {
                ww.com.core.Logger.d("Kai >>> tripPresenter.stopTrip()");
                if (tripPresenter.cycling) {
                    tripPresenter.stopTrip();
                }
                contentView.showChooseBicycleView();
            }
        } else {
            contentView.showChooseBicycleView();
        }
    }

    public void onTriping() {
        // startCycling runs only when not already cycling, so repeated updateInfo calls don't
        // restart the trip.
        if (!isLogin()) {
            contentView.showChooseBicycleView();
        } else if (!tripPresenter.cycling) {
            tripPresenter.startCycling();
        }
    }

    /**
     * Every path returns true, which tells the map the click was consumed, so the SDK's default
     * marker click handling doesn't run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        ww.com.core.Logger.d("onMarkerClick >>> markerId = " + marker.getId());
        ww.com.core.Logger.d("onMarkerClick >>> markerLatLng：lat = " + marker.getPosition().latitude + " lng = " + marker.getPosition().longitude);
        if (selectedMarker != null && selectedMarker.equals(marker)) {
            // 防止重复点击同一个标记时不断绘制路线
            return true;
        }
        // Recorded before the route request, so onRouteCalculate draws against this marker and
        // cancelWalkRoutePlan can hide its info window.
        selectedMarker = marker;
        Object markerObj = marker.getObject();
        // Only bike markers carry a BicycleMapBean; tapping any other marker clears the route.
        if (markerObj != null && markerObj instanceof BicycleMapBean) {
            // 自行车marker
            LatLng startLatLng;
            // The route starts at the centre pin if present, or else at the route marker from a
            // previous route. With neither, no route is calculated, but selectedMarker stays set.
            if (contentView.centerMarker != null) {
                ww.com.core.Logger.d("onMarkerClick:v.mCenterMarker");
                startLatLng = contentView.centerMarker.getPosition();
            } else if (contentView.routeMarker != null) {
                ww.com.core.Logger.d("onMarkerClick:v.mRouteMarker");
                startLatLng = contentView.routeMarker.getPosition();
            } else {
                ww.com.core.Logger.d("onMarkerClick:null");
                return true;
            }
            final LatLng endLatLng = marker.getPosition();

            LatLonPoint startPoint = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
            LatLonPoint endPoint = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
            // markerObj goes along with the request; onRouteCalculate draws only when the returned
            // obj is a BicycleMapBean.
            routeCalculator.search(markerObj, startPoint, endPoint);
        } else {
            ww.com.core.Logger.d("onMarkerClick >>> obj 为空");
            cancelWalkRoutePlan();
        }
        return true;
    }

    @Override
    public void onLocationGet(AMapLocation aMapLocation, PositionBean positionBean) {
        // Fixes from LocationTask are dropped while the map has no location-source listener.
        if (locationListener != null) {
            locationListener.onLocationChanged(aMapLocation);
            if (!firstLocated) {
                String cityCode = positionBean.cityCode;
                ww.com.core.Logger.d(">>> push cityCode:" + cityCode);
                // Runs only before the first fix. If onLocationChanged sets firstLocated first,
                // this city-code tag is never bound here. Success and failure are only logged.
                PushServiceFactory.getCloudPushService().bindTag(1, new String[]{cityCode}, null, new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ww.com.core.Logger.d(">>> push 设置标签成功: " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        ww.com.core.Logger.d(">>> push 设置标签失败:" + s + " | " + s1);
                    }
                });
                // 动画效果，主动移动到定位点并按照正常center逻辑调用CameraListener方法
                contentView.animateLatLng(positionBean.getLatLng());
                if (contentView.centerMarker != null) {
                    // Lifts the pin above the bike markers after the camera move.
                    contentView.centerMarker.setToTop();
                }
                firstLocated = true;
            }
        }
    }

    @Override
    public void onRegeocodeGet(PositionBean positionBean) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The pin animation and the reload both need isRefreshAllowed. Camera moves before the
        // first fix, while the dialog shows, or without a pin do nothing.
        if (isRefreshAllowed()) {
            // 如果当前可以尝试刷新地图
            if (contentView.centerMarker != null) {
                // 做一个动画效果
                ww.com.core.Logger.d("onCameraChangeFinish >>> mCenterMarker 播放动画");
                contentView.animateCenterMarker(contentView.centerMarker);
            }
            // The presenter decides from the new camera target whether a reload is due. Reloads
            // from camera moves never clear existing markers first.
            if (presenter.canRefreshBikeData(cameraPosition.target)) {
                refreshNearbyBikes(false);
            }
        }
    }

    @Override
    public void onRouteStart(Object obj) {
        // Route search progress shows the activity's loading dialog; onRouteEnd and onRouteFail
        // dismiss it.
        showDialog();
    }

    @Override
    public void onRouteEnd(Object obj) {
        dismissDialog();
    }

    @Override
    public void onRouteFail(Object obj) {
        // A failure shows a toast and closes the dialog; no route overlay is drawn.
        showToast(getString(R.string.toast_route_fail));
        dismissDialog();
    }

    @Override
    public void onRouteCalculate(Object obj, WalkRouteResult result, float distance, int cost) {
        if (obj == null) {
            return;
        }
        if (obj instanceof BicycleMapBean) {
            // Draws from the calculator's stored start point rather than the pin's current
            // position, so the line starts where the search began. distanceRatio goes along with
            // distance and cost.
            LatLonPoint startPoint = routeCalculator.getFromPoint();
            LatLng startLatLng = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
            contentView.createRouteOverlay(startLatLng, selectedMarker, result, distance, cost, distanceRatio);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each successful fix is stored app-wide as a PositionBean before any trip check, so
        // stored positions keep updating during a trip.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            PositionBean positionBean = new PositionBean();
            positionBean.lat = aMapLocation.getLatitude();
            positionBean.lon = aMapLocation.getLongitude();
            positionBean.cityCode = aMapLocation.getCityCode();
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                positionBean.address = aMapLocation.getAddress();
            }
            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                // District is first set to the city name and replaced only when a non-empty
                // district is present. Example: city "A" with an empty district leaves district =
                // "A".
                positionBean.city = aMapLocation.getCity();
                positionBean.district = aMapLocation.getCity();
            }
            if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                positionBean.district = aMapLocation.getDistrict();
            }
            if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                positionBean.adCode = aMapLocation.getAdCode();
            }
            BaseApplication.getInstance().setLocationLatLng(positionBean);
        }

        // After the first fix, a logged-in user with status "3" gets no map updates from this
        // path; only the storing above happens.
        if (firstLocated && isLogin() && "3".equals(getUserBean().getObj().getPlatform_status())) {
            return;
        }

        if (locationListener != null && aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            locationListener.onLocationChanged(aMapLocation);
            // Only a fix before firstLocated is set moves the camera. Later fixes just update the
            // location dot, so the user can pan freely.
            if (!firstLocated) {
                // 动画效果，主动移动到定位点并按照正常center逻辑调用CameraListener方法
                contentView.animateLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            }
            // Keeps the pin's layer above the bike icons after each forwarded fix.
            if (contentView.centerMarker != null) {
                // 确保CenterMarker图层在自行车icon图层上面
                contentView.centerMarker.setToTop();
            }
            firstLocated = true;
        }
    }

    /**
     * 刷新周边自行车数据
     */
    private void refreshNearbyBikes(boolean clear) {
        // useGeoSearch decides the source. clear is true only from the locate button, and
        // camera-move reloads pass false.
        if (useGeoSearch) {
            refreshBikesByGeo(clear);
        } else {
            refreshBikesByCloud(clear);
        }
    }

    private void refreshBikesByGeo(final boolean clear) {
        // Server path: the request is unsubscribed on destroy and shows no progress dialog.
        if (isRefreshAllowed()) {
            final LatLng markerPosition = contentView.centerMarker.getPosition();
            ww.com.core.Logger.d("refreshNearByBikeDataFromGEO >>> markerPosition"
                    + " (lat=" + markerPosition.latitude + ")" + "(lng=" + markerPosition.longitude);

            presenter.scopeBicycle(markerPosition, bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<BicycleScopeBean>(this, false) {
                @Override
                public void onNext(BicycleScopeBean scopeBean) {
                    // Results that arrive after a status "3" user is in a trip are dropped without
                    // recording the fetch.
                    if (isLogin() && "3".equals(getUserBean().getObj().getPlatform_status())) {
                        return;
                    }
                    // Stores in the presenter where and when this fetch happened, before the items
                    // are checked.
                    presenter.recordFetchLatLngAndTime(markerPosition);
                    List<BicycleMapBean> bicycleBeans = scopeBean.getItems();
                    // An empty result always removes the markers, whatever clear says. The no-bike
                    // toast shows only when presenter.isToastEmpty allows it for this position.
                    if (bicycleBeans == null || bicycleBeans.isEmpty()) {
                        contentView.removeAllNearbyBikeMarker();
                        if (presenter.isToastEmpty(markerPosition)) {
                            showToast(getString(R.string.map_location_no_bike));
                        }
                        return;
                    }
                    if (clear) {
                        contentView.removeAllNearbyBikeMarker();
                    }
                    contentView.setBikeMarkerDatasFromGEO(bicycleBeans);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Any error sets useGeoSearch to false, so later refreshes use cloud search
                    // for the rest of this activity's life. The failed refresh is not retried.
                    useGeoSearch = false;
                }
            });
        }
    }

    private void refreshBikesByCloud(final boolean clear) {
        if (isRefreshAllowed()) {
            final LatLng markerPosition = contentView.centerMarker.getPosition();
            if (markerPosition == null) {
                return;
            }
            // The listener captures this call's markerPosition and clear flag, and replaces the
            // previous listener on cloudSearch.
            CloudSearch.OnCloudSearchListener cloudSearchListener = new CloudSearch.OnCloudSearchListener() {
                @Override
                public void onCloudSearched(CloudResult result, int rCode) {
                    if (isLogin() && "3".equals(getUserBean().getObj().getPlatform_status())) {
                        return;
                    }
                    presenter.recordFetchLatLngAndTime(markerPosition);
                    // Only rCode 1000 is handled. Any other code still records the fetch above but
                    // leaves the shown markers unchanged.
                    if (1000 == rCode) {
                        ArrayList<CloudItem> cloudItemList = result.getClouds();
                        if (cloudItemList == null || cloudItemList.isEmpty()) {
                            contentView.removeAllNearbyBikeMarker();
                            if (presenter.isToastEmpty(markerPosition)) {
                                showToast(getString(R.string.map_location_no_bike));
                            }
                            return;
                        }
                        if (clear) {
                            contentView.removeAllNearbyBikeMarker();
                        }
                        contentView.setBikeMarkerDatasFromCloud(cloudItemList);
                    }
                }

                @Override
                public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode) {

                }
            };
            cloudSearch.setOnCloudSearchListener(cloudSearchListener);

            ww.com.core.Logger.d("refreshNearByBikeData >>>当前marker经纬度： (lat ="
                    + markerPosition.latitude + "）" + "（lng=" + markerPosition.longitude);


            // Search circle of radius 500 centred on the pin.
            CloudSearch.SearchBound searchBound = new CloudSearch.SearchBound(
                    new LatLonPoint(markerPosition.latitude, markerPosition.longitude), 500);
            try {
                SystemConfigBean configBean = BaseApplication.getInstance().getSystemConfigBean();
                // The table ID comes from system config and is null when the config or its map
                // section is missing.
                String tableID = configBean != null && configBean.map != null ? configBean.map.amap_tableid : null;
                CloudSearch.Query cloudQuery = new CloudSearch.Query(tableID, null, searchBound);
                // Filters on status "1", so only idle bikes are returned.
                cloudQuery.addFilterString("status", "1");  // 只检索空闲状态下的自行车
                cloudSearch.searchCloudAsyn(cloudQuery);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built only once; a second
        // activate keeps the running client.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            // 需要返回地址信息
            locationOption.setNeedAddress(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始连续定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        ww.com.core.Logger.d("MapActivity:deactivate()");
        // With the listener null, both location paths stop updating the map, though the stored
        // app-wide position still updates from any remaining source.
        locationListener = null;
        locationOption = null;
        // Calling this again when no client exists only clears the fields.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }
}
