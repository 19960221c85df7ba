/*
 * Shows the lock password for a batch "3" trip and watches for the lock to open in two ways. After
 * onAttach validates the trip, it starts a three-minute countdown that toasts and goes to
 * MapActivity on expiry. It also starts a presenter status poll that repeats until the lock
 * reports open, which also leads to MapActivity. On API 18+ a nested BluetoothLockController binds
 * BluetoothLeService, so reporting an exception first scans for the lock, connects, reads its
 * state and feeds the result to handleUnlockResult. onDestroy cancels the timer and tears the
 * controller down.
 */
package com.ww.velbevex.activities.trip;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MapActivity;
import com.ww.velbevex.activities.user.ReportExceptionActivity;
import com.ww.velbevex.config.BleConstants;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.event.BluetoothEvent;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.bluetooth.v3.BleScanCallback;
import com.ww.velbevex.bluetooth.v3.BluetoothLockControllerV2;
import com.ww.velbevex.service.BluetoothLeService;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.FlashlightManager;
import com.ww.velbevex.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ww.com.core.Logger;

/**
 * 车锁密码连接和蓝牙连接共存
 */
public class ShowPasswordActivity_V3 extends PresenterActivity<GiveLockV3View, OpenLockPresenter> {

    /**
     * Passed to BleScanCallback: if the lock is not found within 15 seconds, onScanTimeout ends
     * the check as a failure.
     */
    private static final long scanTimeoutMillis = 15 * 1000L;
    private static final long unlockCountdownMillis = 3 * 60 * 1000L;
    private static final long oneMinuteMillis = 60 * 1000L;
    /**
     * Request code for ReportExceptionActivity; onActivityResult only acts on a result carrying
     * this code.
     */
    private static final int reportRequestCode = 101;

    private UserTripBean userTrip;
    /**
     * Stays null below API 18 or when construction throws (empty device id); reportException then
     * falls back to the report screen directly.
     */
    private BluetoothLockController bluetoothController;

    /**
     * The one-second tick does nothing; only onFinish matters, and onDestroy cancels the timer so
     * it cannot navigate after the screen is gone.
     */
    private CountDownTimer countdownTimer = new CountDownTimer(unlockCountdownMillis, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showToast(getString(R.string.str_unlock_timeout));
            ActivityNavigator.start(mContext, MapActivity.class);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_password_v3;
    }

    @Override
    public void onAttach(View contentView) {
        super.onAttach(contentView);
        initTitleView(mView.mTitleView);

        // The key must match the one written by start().
        userTrip = (UserTripBean) getIntent().getSerializableExtra("UserTripBean");
        // Returning here skips the timer, the poll and Bluetooth setup for a trip that cannot show
        // a password.
        if (finishIfTripInvalid()) return;

        mView.showTrip(userTrip);

        countdownTimer.start();

        // The first poll waits createDelayedObservable(30), three times the retry delay used
        // inside pollLockStatus.
        createDelayedObservable(30).subscribe(aVoid -> pollLockStatus());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            try {
                // The constructor throws on an empty device id; the catch leaves
                // bluetoothController null.
                bluetoothController = new BluetoothLockController(this, userTrip.getDevice_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlashlightManager.getIns(this).turnOff();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownTimer.cancel();
        // The controller unregisters from EventBus, closes the BLE service and unbinds it.
        if (bluetoothController != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) bluetoothController.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed report leaves for the map; a cancelled report keeps this screen and its
        // countdown.
        if (requestCode == reportRequestCode && resultCode == RESULT_OK) {
            ActivityNavigator.start(mContext, MapActivity.class);
        }
    }

    @OnClick({R.id.tv_reportException, R.id.iv_openFlashlight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_openFlashlight:
                FlashlightManager.getIns(mContext).toggleFlashlight();
                break;
            case R.id.tv_reportException:
                reportException();
                break;
        }
    }

    public void reportException() {
        // With a controller the lock is checked over Bluetooth first, and the outcome arrives
        // later in handleUnlockResult.
        if (bluetoothController != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ToastUtils.showToast("正在检测锁状态...");
            bluetoothController.startCheck();
        } else {
            startReportException();
        }
    }

    private void startReportException() {
        ReportExceptionActivity.startForResult(this, userTrip.getBicycle_code(), reportRequestCode);
    }

    /**
     * A null trip, any batch other than "3", or an empty password closes the screen; the caller
     * must return at once when this gives true.
     */
    private boolean finishIfTripInvalid() {
        if (userTrip == null
                || !"3".equals(userTrip.getBatch())
                || TextUtils.isEmpty(userTrip.getPassword())) {
            finish();
            return true;
        }
        return false;
    }

    private void showLoading() {
        showDialog();
    }

    /**
     * The loading dialog acts as a one-shot flag. The first result after showLoading dismisses it,
     * and later results return here unused. For example, a scan timeout reports false and opens
     * the report screen, and a disconnect event that follows finds no dialog and is ignored.
     */
    private void handleUnlockResult(boolean success) {
        if (!isShowDialog()) return;
        dismissDialog();
        // On success the user chooses whether to keep reporting, and the negative button does
        // nothing. On failure the report screen opens directly.
        if (success) {
            DialogUtils.showDialog(
                    this,
                    "车锁已开启，请检查车锁状态是否被卡住，继续上报故障吗?",
                    "继续上报",
                    (dialog, which) -> startReportException(),
                    "不了",
                    (dialog, which) -> {
                    },
                    false);
        } else {
            startReportException();
        }
    }

    // Polls the lock status, retrying after 10 seconds until it reports open.
    private void pollLockStatus() {
        // bindUntilEvent(DESTROY) ties each status request to the activity's lifetime.
        mPresenter.startStatus(bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<Boolean>(this, false) {
            @Override
            public void onNext(Boolean success) {
                if (success) {
                    ActivityNavigator.start(mContext, MapActivity.class);
                } else {
                    retryLater();
                }
            }

            private void retryLater() {
                ShowPasswordActivity_V3.this.createDelayedObservable(10).subscribe(aVoid -> {
                    Logger.d("onFail: " + Thread.currentThread().getName());
                    pollLockStatus();
                });
            }

            // A failed request is retried the same way as a "not open" answer, so the loop stops
            // only on a true result.
            @Override
            public void onFail(ResponseBean bean) {
                retryLater();
            }
        });
    }

    /**
     * Needs API 18 for BLE scanning; the activity creates it only behind that version check.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static class BluetoothLockController {
        ShowPasswordActivity_V3 activity;
        private String deviceId;
        private BleScanCallback leScanner;
        private ServiceConnection serviceConnection;
        private BluetoothLeService bleService;
        private BluetoothLockControllerV2 lockManager;

        public BluetoothLockController(ShowPasswordActivity_V3 activity, String deviceId) {
            this.activity = activity;
            this.deviceId = deviceId;

            // Throwing before EventBus registration and binding leaves nothing to undo when the
            // activity catches it.
            if (TextUtils.isEmpty(deviceId)) throw new NullPointerException();

            // Registration is what routes BluetoothEvent to postBleEvent; onDestroy undoes it.
            EventBus.getDefault().register(this);

            BluetoothLeService.startService(activity);

            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    // bleService and lockManager stay null until this runs, which is why
                    // startCheck tests bleService first.
                    bleService = ((BluetoothLeService.LocalBinder) service).getService();
                    bleService.initialize();
                    // Every lock result from lockManager is routed into handleUnlockResult.
                    lockManager = new BluetoothLockControllerV2(bleService, result -> {
                        activity.handleUnlockResult(result);
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
            activity.bindService(BluetoothLeService.obtainIntent(activity), serviceConnection, Context.BIND_ABOVE_CLIENT);
        }


        /**
         * If there is no bound service, initialize fails, or Bluetooth is disabled, the report
         * screen opens at once without showing the loading dialog.
         */
        public void startCheck() {
            if (bleService == null) {
                activity.startReportException();
                return;
            }
            if (!bleService.initialize()) {
                activity.startReportException();
                return;
            }

            if (!bleService.isEnabled()) {
                activity.startReportException();
                return;
            }
            // Stops a previous scan so two callbacks cannot report for one check.
            if (leScanner != null) {
                bleService.stopScan(leScanner);
                leScanner = null;
            }

            // The dialog must be up before scanning, because handleUnlockResult ignores results
            // while no dialog is showing.
            activity.showLoading();

            // The callback is built with deviceId and the timeout, and onDeviceFound is the match
            // path.
            leScanner = new BleScanCallback(deviceId, scanTimeoutMillis) {
                @Override
                public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (bleService != null) {
                        // The connection's progress comes back as BluetoothEvent actions handled
                        // in postBleEvent.
                        bleService.connect(device.getAddress());
                    } else {
                        activity.handleUnlockResult(false);
                    }
                }

                @Override
                public void onScanTimeout() {
                    activity.handleUnlockResult(false);
                }
            };
            bleService.startLeScan(leScanner);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void postBleEvent(BluetoothEvent event) {
            Logger.w(">>>>>>>>>>> event :" + event.action);
            if (event == null) return;
            if (TextUtils.isEmpty(event.action)) return;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) return;

            // Flow after connect: services discovered enables indication on the read
            // characteristic and reads the lock state a second later. Data events go to
            // lockManager.onRead, which reports through its callback. A disconnect at any point
            // counts as failure.
            switch (event.action) {
                case "com.ww.velbevex.bluetooth.le.ACTION_GATT_CONNECTED":
                    break;
                case "com.ww.velbevex.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    activity.handleUnlockResult(false);
                    break;
                case "com.ww.velbevex.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    if (bleService == null) {
                        Logger.w(">>>>>>>>>>> bluetoothLeService == null");
                        activity.handleUnlockResult(false);
                        return;
                    }
                    BluetoothGattService gattService = bleService.getGattService(BleConstants.LOCK_SERVICE_UUID);
                    if (gattService != null) {
                        BluetoothGattCharacteristic readChar = gattService.getCharacteristic(BleConstants.LOCK_READ_CHARACTERISTIC_UUID);
                        if (readChar != null) {
                            Logger.d(">>>>>>>>>>> setCharacteristicIndication()");
                            bleService.setCharacteristicIndication(readChar, true);

                            // The handler is created on the main thread, because this subscriber
                            // runs in MAIN mode, and reads the state one second after indication
                            // is enabled.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.w(">>>>>>>>>>> \u83b7\u53d6\u9501\u7684\u72b6\u6001:" + lockManager.readLockState());
                                }
                            }, 1000);

                        } else {
                            Logger.w(">>>>>>>>>>> readCharacteristic == null");
                            activity.handleUnlockResult(false);
                        }
                    } else {
                        Logger.w(">>>>>>>>>>> gattService == null");
                        activity.handleUnlockResult(false);
                    }
                    break;
                case "com.ww.velbevex.bluetooth.le.ACTION_DATA_RSSI_VAL":
                case "com.ww.velbevex.bluetooth.le.ACTION_DATA_AVAILABLE":
                    // RSSI and data events both go to onRead; events without a value are dropped.
                    if (event.value != null) {
                        lockManager.onRead(event.uuid, event.value);
                    }
                    break;
                case "com.ww.velbevex.bluetooth.le.ACTION_GATT_CHARACTERISTIC_WRITE":
                    break;
            }
        }

        /**
         * Unregistering first stops events from arriving while the service is closed and unbound.
         */
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            if (bleService != null) bleService.close();
            activity.unbindService(serviceConnection);
        }
    }

    /**
     * Puts the trip under the key that onAttach reads; the trip must be batch "3" with a password
     * or the screen closes itself.
     */
    public static final void start(Context context, UserTripBean trip) {
        Intent intent = new Intent(context, ShowPasswordActivity_V3.class);
        intent.putExtra("UserTripBean", trip);
        context.startActivity(intent);
    }
}
