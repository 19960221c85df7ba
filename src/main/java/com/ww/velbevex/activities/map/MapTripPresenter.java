/*
 * Runs a ride in progress on the map fragment. Starting a ride launches a trip monitor, a
 * background trip service and a one-second billing timer. Finishing picks a path by the trip's
 * batch value: check platform status through the server, or read the lock over Bluetooth LE,
 * before asking the server to end the trip. The end result, or a "trip_is_over" error carrying the
 * same data, goes to handleTripEnd, which stops everything, updates and saves the cached user and
 * opens the trip-end screen. isCycling and isResumed decide what restarts on resume and whether
 * billing redraws.
 */
package com.ww.velbevex.activities.map;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.FragmentEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.trip.TripEndActivity;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BasePresenter;
import com.ww.velbevex.base.EmptyModel;
import com.ww.velbevex.base.EmptyViewModule;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.service.TripService;
import com.ww.velbevex.trip.TripEndListener;
import com.ww.velbevex.trip.TripEndMonitor;
import com.ww.velbevex.trip.TripMonitor;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.trip.lock.LockConstants;
import com.ww.velbevex.trip.lock.LockFactory;
import com.ww.velbevex.trip.lock.LockManager;
import com.ww.velbevex.trip.lock.callback.ReadStatusCallback;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import ww.com.core.Logger;
import ww.com.core.util.DateUtils;
import ww.com.core.util.NumberUtils;

public class MapTripPresenter extends BasePresenter<EmptyViewModule, EmptyModel> {
    /**
     * The trip id is appended to this prefix to form the preference key that records the
     * low-balance dialog was already shown for that trip.
     */
    private static final String TRIP_KEY_PREFIX="KEY_TRIP_ID_";

    /**
     * Passed to startBluetooth and matched in onActivityResult to resume ending the trip once the
     * user has answered.
     */
    private static final int REQUEST_CODE_BLUETOOTH = 1;
    /**
     * Connection type sent with the end-trip request. Unknown is used when the lock read is
     * neither locked nor unlocked. Bluetooth is used when the lock read locked or a batch "2"
     * monitor reported the end. No-bluetooth is used when the lock is skipped.
     */
    private static final int CONNECT_TYPE_UNKNOWN = 0;
    private static final int CONNECT_TYPE_BLUETOOTH = 1;
    private static final int CONNECT_TYPE_NO_BLUETOOTH = 2;
    /**
     * Private preferences of the host activity; used here only for the low-balance flag.
     */
    SharedPreferences preferences;
    /**
     * Set by startTripMonitor and cleared by stopMonitor. Batch "2" uses the instance from
     * LockFactory; any other batch uses a TripEndMonitor polling every 10000 ms.
     */
    TripMonitor tripMonitor;
    LockManager lockManager;

    private DialogFragment pendingDialog;
    /**
     * Low-balance dialog created by updateBillingView; finishCycling dismisses it before ending.
     */
    private DialogFragment balanceDialog;

    /**
     * Timeout for the lock read in endTripWithBluetooth; the follow-up read in handleTripEnd
     * passes no timeout.
     */
    private static final long READ_LOCK_TIMEOUT_MS=10000;

    /**
     * Registered only for batch "2" trips; non-null exactly while registered.
     */
    BroadcastReceiver bleStateReceiver;

    /**
     * True from startCycling until stopTrip; onResume uses it to decide whether to restart the
     * monitor and the billing timer.
     */
    boolean isCycling;
    Timer billingTimer;
    /**
     * updateBillingView returns at once while this is false, so timer ticks and calls made while
     * paused draw nothing.
     */
    boolean isResumed=false;

    private final PresenterActivity activity;

    private final Context context;
    MapFragment mapFragment;

    /**
     * The fragment must be attached, since context, activity and preferences all come from it; the
     * activity is cast to PresenterActivity.
     */
    public MapTripPresenter(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
        context = mapFragment.getContext();
        activity = (PresenterActivity) mapFragment.getActivity();
        lockManager = LockManager.getInstance(context);
        preferences = mapFragment.getActivity().getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * Only the Bluetooth enable request is handled. On success it re-enters endTripWithBluetooth,
     * the method that sent the user to enable the adapter; a trip with an empty batch is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_BLUETOOTH) {
            UserTripBean tripBean = getCurrentTrip();
            if (tripBean!=null&&!TextUtils.isEmpty(tripBean.getBatch())) {
                if (resultCode == Activity.RESULT_OK) {//开启蓝牙成功
                    endTripWithBluetooth(tripBean);
                } else {
                    ToastUtils.showToast("开启蓝牙，才能检测锁状态");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a TripEndMonitor is paused and restarted with the lifecycle; the lock monitor used
        // for batch "2" keeps running while paused.
        if (isCycling) {
            if (tripMonitor != null && tripMonitor instanceof TripEndMonitor) {
                ((TripEndMonitor) tripMonitor).reStartTripMonitor();
            }
        }
        // Set before startBilling so the timer's immediate first tick is allowed to draw.
        isResumed=true;
        if(isCycling){
            startBilling();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling and billing stop while hidden; onResume recreates the timer because stopBilling
        // discards it.
        if (tripMonitor != null && tripMonitor instanceof TripEndMonitor) {
            ((TripEndMonitor) tripMonitor).stopTripMonitor();
        }
        isResumed=false;
        stopBilling();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopMonitor also unregisters the receiver; the second unregister call below then does
        // nothing because the field was nulled.
        stopMonitor();
        Logger.d("onDestroy");
        unregisterBleReceiver();
        stopBilling();
    }

    /**
     * Marks the ride as cycling even when there is no trip with a batch, in which case nothing
     * else starts. Otherwise it starts the monitor, switches the map to the trip view and starts
     * the service with the user id, trip id and bicycle code. It then draws billing once and
     * starts the timer.
     */
    public void startCycling() {
        isCycling = true;
        UserTripBean tripBean = getCurrentTrip();
        if (tripBean!=null&&!TextUtils.isEmpty(tripBean.getBatch())) {
            startTripMonitor(tripBean);
            //开始骑行行为 界面上处理UI的变化
            mapFragment.getViewModule().showTripView(tripBean);
            TripService.startService(context, mapFragment.getUserBean().getObj().getId(), tripBean.getId(), tripBean.getBicycle_code());
            updateBillingView();
            startBilling();
        }
    }

    public void finishCycling() {
        // Open dialogs are closed first so the low-balance prompt does not stay over the ending
        // flow.
        if (pendingDialog!=null&&pendingDialog.getDialog()!=null&&pendingDialog.getDialog().isShowing()) {
            pendingDialog.dismiss();
        }
        if (balanceDialog!=null&&balanceDialog.getDialog()!=null&&balanceDialog.getDialog().isShowing()) {
            balanceDialog.dismiss();
        }
        //结束骑行
        final UserBean userBean = mapFragment.getUserBean();
        if (userBean == null) return;
        final UserTripBean tripBean = userBean.getTrip();
        if (tripBean == null) return;
        Logger.d("finishCycling >>> batch = " + tripBean.getBatch());
        // Batch "1" always checks platform status. Batch "2" does so only when the trip has a
        // Bluetooth MAC. Batch "3" goes straight to the lock read. Any other value does nothing.
        switch (tripBean.getBatch()) {
            case "2":
                if (!TextUtils.isEmpty(tripBean.getBluetooth_mac())) {//存在蓝牙锁号
                    checkPlatformStatusAndEnd(tripBean);
                }
                break;
            case "3":
                endTripWithBluetooth(tripBean);
                break;
            case "1":
                checkPlatformStatusAndEnd(tripBean);
                break;
        }
    }

    /**
     * 检查平台状态，然后进行结束
     */
    private void checkPlatformStatusAndEnd(final UserTripBean tripBean) {
        // Fetches fresh user info, tied to the fragment's DESTROY event. A platform status other
        // than "3" ends the trip without a lock read. Status "3" with a MAC falls into the
        // Bluetooth path. Status "3" without a MAC only closes the progress dialog.
        mapFragment.showDialog(context.getString(R.string.str_ending_trip));
        mapFragment.getModel().getUserInfo(mapFragment.bindUntilEvent(FragmentEvent.DESTROY), new ProgressSubscriber<UserBean>(context, false) {
            @Override
            public void onNext(UserBean userBean) {
                mapFragment.dismissDialog();
                if (!"3".equals(userBean.getObj().getPlatform_status())) {
                    requestEndTrip(tripBean, MapTripPresenter.CONNECT_TYPE_NO_BLUETOOTH);
                } else {
                    if (!TextUtils.isEmpty(tripBean.getBluetooth_mac())) {// 存在蓝牙锁号
                        endTripWithBluetooth(tripBean);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                mapFragment.dismissDialog();
                super.onError(e);
            }
            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * 结束行程 - 需要蓝牙连接
     */
    private void endTripWithBluetooth(final UserTripBean tripBean) {
        // A showing pendingDialog makes this return without starting a second end attempt.
        if (pendingDialog!=null &&pendingDialog.getDialog()!=null && pendingDialog.getDialog().isShowing()) {
            return;
        }
        if (tripBean == null || TextUtils.isEmpty(tripBean.getBluetooth_mac())) {
            Logger.w("错误");
            mapFragment.showToast("结束失败...");
            return;
        }
        // Without BLE support the lock cannot be read, so the trip is ended with the no-bluetooth
        // type. With the adapter off, the user is asked to enable it and onActivityResult calls
        // back in here.
        if (!BluetoothManager.getInstance(context).isBluetoothLeSupport()) {//不支持蓝牙4.0
            Logger.w(">>> mBluetoothLockEndTripV2 == null or hasBluetoothLe not");
            requestEndTrip(tripBean, CONNECT_TYPE_NO_BLUETOOTH);
        } else { //蓝牙4.0
            //请求开启蓝牙
            if (!BluetoothManager.getInstance(context).isBluetoothEnable()) {
                BluetoothManager.getInstance(context).startBluetooth(mapFragment.getActivity(), REQUEST_CODE_BLUETOOTH);
            } else {
                mapFragment.showDialog(context.getString(R.string.str_ending_trip));
                // Locked ends the trip with the bluetooth type. Unlocked only shows a toast, so
                // the trip stays open until the user locks and tries again. Any other status ends
                // it with the unknown type.
                lockManager.readLockStatus(tripBean, new ReadStatusCallback() {
                    @Override
                    public void onReadStatus(int status) {
                        mapFragment.dismissDialog();
                        if (LockConstants.STATUS_LOCKED == status) {
                            requestEndTrip(tripBean, CONNECT_TYPE_BLUETOOTH);
                        } else if (LockConstants.STATUS_UNLOCKED == status) {
                            mapFragment.showToast(mapFragment.getString(R.string.str_end_trip_bluetooth_toast));
                        } else {//其他状态
                            requestEndTrip(tripBean, CONNECT_TYPE_UNKNOWN);
                        }
                    }
                }, READ_LOCK_TIMEOUT_MS);
            }
        }
    }

    /**
     * 打开手动结束行程
     */
    private void openManualFinish(final UserTripBean tripBean) {
        if (tripBean == null) return;
        if (pendingDialog!=null && pendingDialog.getDialog()!=null && pendingDialog.getDialog().isShowing()) {
            pendingDialog.dismiss();
        }
        ToastUtils.showToast("蓝牙连接失败，您可以手动结束行程");
        //开启手动结束行程
        ManualFinishTripActivity.start(context, tripBean);
    }

    /**
     * Tears down the ride via stopTrip first, then updates the cached user. A trip_status of "3"
     * sets platform status "4", any other value sets "1", and money comes from the response's user
     * object. The user is saved, a map update event is posted and TripEndActivity opens.
     */
    private void handleTripEnd(final TripEndBean tripEndBean) {
        stopTrip();
        mapFragment.dismissDialog();
        String money = tripEndBean.getUser().getString("money");
        //根据行程状态更新平台状态
        UserBean userBean = mapFragment.getUserBean();
        UserInfoBean userInfoBean = userBean.getObj();
        if ("3".equals(tripEndBean.getObj().getTrip_status())) {
            userInfoBean.setPlatform_status("4");
        } else {
            userInfoBean.setPlatform_status("1");
        }
        userInfoBean.setMoney(money);

        final UserTripBean tripBean = userBean.getTrip();
        //结束行程的时候，检查一次锁的状态
        if (tripBean != null) {
            // For batch "3" with the adapter on, the lock is read once more and the bicycle code
            // is reported if it is still unlocked. The read is asynchronous, so saving and
            // navigation below do not wait for it.
            if("3".equals(tripBean.getBatch())){
                if(BluetoothManager.getInstance(context).isBluetoothEnable()) {
                    lockManager.readLockStatus(tripBean, new ReadStatusCallback() {
                        @Override
                        public void onReadStatus(int status) {
                            if (LockConstants.STATUS_UNLOCKED == status) {
                                mapFragment.getModel().reportException(tripBean.getBicycle_code());
                            }
                        }
                    });
                }
            }
        }
        mapFragment.saveUserBean(userBean);
        EventUtils.postEvent("ww.velbevex.ACTION_UPDATE_MAP");

        TripEndActivity.start(context, tripEndBean);
    }


    /**
     * Both branches end by arming the new monitor through monitorTripEnd.
     */
    private void startTripMonitor(UserTripBean tripBean) {
        if ("2".equals(tripBean.getBatch())) {
            //蓝牙电子锁
            tripMonitor = (TripMonitor) LockFactory.getLockInstance(context, tripBean.getBatch());
            registerBleReceiver();
        } else {
            //固定时间查询一次结束行程
            tripMonitor = new TripEndMonitor(activity, 10000);
        }
        monitorTripEnd();
    }

    /**
     * Location is the application's last stored fix. A server error with code "trip_is_over" is
     * treated as success: its data is parsed into a TripEndBean and sent through onNext.
     * super.onEnd is then called in place of super.onError, so no error is shown.
     */
    private void requestEndTrip(final UserTripBean tripBean, final int connectType) {
        if(pendingDialog!=null && pendingDialog.getDialog()!=null && pendingDialog.getDialog().isShowing()){
            pendingDialog.dismiss();
        }
        LatLng latLng = BaseApplication.getInstance().getLocationLatLng().getLatLng();
        Logger.d("requestEndTrip >>> latlng = " + latLng.latitude + "\t" + latLng.longitude+",connectType:"+connectType);
        Logger.d("requestEndTrip >>> tripBean'id = " + tripBean.getId());
        mapFragment.getModel().endTrip(latLng, tripBean.getId(), connectType, mapFragment.bindUntilEvent(FragmentEvent.DESTROY),
                new ProgressSubscriber<TripEndBean>(context, true, context.getString(R.string.str_ending_trip)) {
                    @Override
                    public void onError(Throwable e) {
                        //行程已结束时，按正常结束处理
                        Logger.d("requestEndTrip >>> onError = " + "不能正常结束行程，抛出了异常");
                        if (e instanceof RequestException) {
                            ResponseBean responseBean = ((RequestException) e).getResponseBean();
                            if (responseBean != null && "trip_is_over".equals(responseBean.getCode())) {
                                onNext(JSONObject.parseObject(responseBean.getData(), TripEndBean.class));
                                super.onEnd();
                                return;
                            }
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TripEndBean tripEndBean) {
                        Logger.d("requestEndTrip >>> onNext = " + "可以正常结束行程");
                        handleTripEnd(tripEndBean);
                    }
                });
    }

    /**
     * isCycling is cleared first so a later onResume restarts nothing. Then the monitor and
     * receiver, the trip service and the timer are stopped, and the map view is reset.
     */
    public void stopTrip() {
        isCycling = false;
        stopMonitor();

        TripService.stop(context);
        stopBilling();

        mapFragment.getViewModule().resetViewAfterFinishTrip();
    }

    private void unregisterBleReceiver() {
        if (bleStateReceiver != null) {
            // Nulled so a later call skips unregistering, because Android throws
            // IllegalArgumentException for a receiver that is not registered.
            context.unregisterReceiver(bleStateReceiver);
            bleStateReceiver = null;
        }
    }

    private void registerBleReceiver() {
        IntentFilter filter=new IntentFilter();
        bleStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to STATE_OFF and is ignored.
                int state=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.STATE_OFF);
                Logger.d("mBleReceiver = "+state);
                if(state==BluetoothAdapter.STATE_ON){//打开状态
                    UserTripBean tripBean=getCurrentTrip();
                    // When Bluetooth comes back on during a batch "2" ride, the lock monitor is
                    // armed again through monitorTripEnd.
                    if("2".equals(tripBean.getBatch())&&tripMonitor!=null){
                        monitorTripEnd();
                    }
                }
            }
        };
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bleStateReceiver,filter);
    }

    private void monitorTripEnd() {
        // Requires tripMonitor to be non-null. On an end event the Bluetooth manager is released
        // first. Batch "2" then asks the server to end with the bluetooth type, and batch "3" uses
        // the bean the monitor delivered. Any other batch only releases the manager.
        tripMonitor.monitoringTripEnd(getCurrentTrip(), new TripEndListener() {
            @Override
            public void onTripEnd(String batch, TripEndBean tripEndBean) {
                BluetoothManager.getInstance(context).release();
                if ("2".equals(batch)) {
                    requestEndTrip(getCurrentTrip(), CONNECT_TYPE_BLUETOOTH);
                } else if ("3".equals(batch)){
                    handleTripEnd(tripEndBean);
                }
            }
        });
    }

    private void stopMonitor() {
        if (tripMonitor != null) {
            tripMonitor.stopTripMonitor();
            unregisterBleReceiver();
            tripMonitor = null;
        }
    }

    private void startBilling() {
        // Any running timer is cancelled first, so repeated onResume or startCycling calls never
        // leave two timers ticking.
        stopBilling();
        billingTimer = new Timer();
        billingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBillingView();
                    }
                });
            }
        }, 0, 1000);
        // These lines only decide whether "startBilling" is logged.
        UserBean userBean = mapFragment.getUserBean();
        if (userBean == null || userBean.getTrip() == null) return;
        Logger.d("startBilling");
    }

    private void stopBilling() {
        Logger.d("endBilling");
        // Safe to call repeatedly; the timer is nulled after cancel.
        if (billingTimer != null) {
            billingTimer.cancel();
            billingTimer = null;
        }

    }

    /**
     * Rebuilds the live fare panel from the trip's creation time. Example: unit_min 30, unit_price
     * 1.0, 1500 s elapsed and no time gap. This gives minDiff 25 and totalUnitMin 25/30+1 = 1, so
     * cost is 1.0. Displayed minutes are 26, distance is (long)(25×6.775+0.5) = 169, and unit text
     * is 30/60 → "0.5".
     */
    private void updateBillingView() {
        if(!isResumed) return;
        UserBean userBean = mapFragment.getUserBean();
        if (userBean == null) return;
        UserTripBean trip = userBean.getTrip();
        if (trip == null) return;
        TripDetailBean tripDetail = null;
        float unitPrice = NumberUtils.toFloat(trip.getUnit_price());
        long unitMin = NumberUtils.toLong(trip.getUnit_min());
        // Guards the division at totalUnitMin; a unit of 0 is treated as 1.
        if (unitMin == 0) unitMin = 1;//强制设置unitMin  1
        Logger.d("onUpdateBillingView >>> unitMin = " + unitMin);
        float unitMinFloat = (float) unitMin / 60f;
        // Whole results print without decimals, others with one: 90 → "1.5", 120 → "2".
        String unitMinText = unitMinFloat % 1 == 0 ? Integer.toString((int) unitMinFloat) : String.format("%.1f", unitMinFloat);
        long totalTime = System.currentTimeMillis();
        long createTime = DateUtils.string2Milliseconds(trip.getCreated());

        long secondsDiff = (totalTime - createTime) / 1000;
        long minDiff = secondsDiff / 60;
        Logger.d("onUpdateBillingView >>> secondsDiff = " + secondsDiff);

        // The gap is counted in minutes: it is added to the elapsed minutes and, times 60, to the
        // elapsed seconds.
        long systemMinDiff = BaseApplication.getInstance().getSystemTimeGap();
        long distanceDiff = (long) ((secondsDiff + 60 * systemMinDiff) / 60.0 * 6.775 + 0.5);//里程计算公式为四舍五入
        minDiff += systemMinDiff;
        Logger.d("onUpdateBillingView >>> systemMinDiff = " + systemMinDiff);
        // Counts started units including the current one: minDiff 29 with unitMin 30 gives 1, and
        // minDiff 30 gives 2.
        long totalUnitMin = minDiff / unitMin + 1;
        Logger.d("onUpdateBillingView >>> total = " + totalUnitMin);
        float cycleCost = totalUnitMin * unitPrice;
        double money = NumberUtils.toDouble(userBean.getObj().getMoney());

        //余额不足提示
        if (!trip.isFree()&&(money < cycleCost)) {//不是免费用户
            boolean show=isTripShown(trip.getId());
            Logger.d("show:" +show+ " tripId : "+trip.getId());
            if(!show) {
                saveShownTripId(trip.getId());
                balanceDialog = DialogUtils.showDialog(context,
                        mapFragment.getString(R.string.str_map_trip_dialog_content),
                        mapFragment.getString(R.string.dialog_btn_sure),
                        null);
            }
        }

        if (tripDetail == null) tripDetail = new TripDetailBean();

        tripDetail.setPrice(String.valueOf(cycleCost));
        tripDetail.setUnit_price(String.valueOf(NumberUtils.toFloat(trip.getUnit_price())));
        tripDetail.setAthletic_achievement(String.valueOf(distanceDiff));
        // Adds one so the current partial minute counts: 25 full minutes shows 26.
        tripDetail.setMin(String.valueOf(minDiff + 1));
        tripDetail.setBicycle_code(trip.getBicycle_code());
        tripDetail.setCreated(trip.getCreated());
        tripDetail.setUnitMin(unitMinText);
        tripDetail.setPrice_text(trip.getPrice_text());

        AMapView aMapView = mapFragment.getViewModule();

        aMapView.cyclingView.setTripDetailData(tripDetail, secondsDiff + 60 * systemMinDiff);
    }

    /**
     * Null when there is no user or no user info, even if a trip field is set.
     */
    private UserTripBean getCurrentTrip() {
        UserBean userBean = mapFragment.getUserBean();
        return userBean != null && userBean.getObj() != null ? userBean.getTrip() : null;
    }

    /**
     * 以任务单tripId为参数，保存状态
     */
    private void saveShownTripId(String tripId){
        // clear() removes every key in these preferences before storing, so only the latest trip's
        // flag is kept.
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.putBoolean(TRIP_KEY_PREFIX+tripId,true);
        editor.commit();
    }

    /**
     * False for any trip id not yet stored.
     */
    private boolean isTripShown(String tripId){
        String key=TRIP_KEY_PREFIX+tripId;
        return preferences.getBoolean(key,false);
    }
}
