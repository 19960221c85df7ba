/*
 * Unlocks a Bluetooth LE bike lock for the trip passed in the intent. onAttach binds
 * BluetoothLeService, and once it connects startBleScan looks for the lock's MAC address. When the
 * device is found, the activity connects to it. It then enables indications, writes a token
 * request, and on onToken writes the open instruction. A successful onOpenLock leads to
 * requestTrip, which asks the server to start the ride and then opens MapActivity. GATT events
 * arrive through postBleEvent, protocol replies through the OpenLockListener callbacks, and every
 * failure path goes through closeLockWithFailure.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MapActivity;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.event.BluetoothEvent;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.bluetooth.BleScanCallback;
import com.ww.velbevex.bluetooth.OpenLockProtocol;
import com.ww.velbevex.constants.BleConstants;
import com.ww.velbevex.service.BluetoothLeService;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.OpenLockReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

import ww.com.core.Logger;

/**
 * Marks the class as needing API 18, the level where BLE is available.
 */
@RequiresApi(api = 18)
public class BluetoothOpenLockActivity_V2 extends PresenterActivity<OpenLockView, OpenLockPresenter> implements OpenLockProtocol.OpenLockListener {
    /**
     * Created anew on each startBleScan call.
     */
    private BleScanCallback leScanCallback;
    /**
     * 进度条超时时间
     */
    private static final long PROGRESS_TIMEOUT_MS = 1000 * 20;
    /**
     * 扫描超时时间
     */
    private static final long SCAN_TIMEOUT_MS = 1000 * 15;
    /**
     * 启用蓝牙请求码
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;

    /**
     * Filled from the trip bean in onAttach; an empty value aborts both there and in startBleScan.
     */
    private String macAddress = "";
    private UserTripBean tripBean;
    /**
     * 是否开锁成功
     */
    private boolean opened;
    /**
     * 开锁协议
     */
    private OpenLockProtocol openLockProtocol;
    /**
     * 蓝牙服务类
     */
    private BluetoothLeService bluetoothService;
    /**
     * 是否已绑定蓝牙服务
     */
    private boolean serviceBound;
    /**
     * 信号强度
     */
    private int rssi = -1;


    /**
     * Kept so that a repeated requestTrip can cancel the previous start request before sending a
     * new one.
     */
    Subscription tripSubscription;

    @Override
    protected Integer getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_open_lock;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        initTitleView(openLockView.mTitleView);

        openLockView.mTitleView.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Routes the title's left button through onBackPressed, which only shows a toast,
                // so this button does not leave the screen either.
                BluetoothOpenLockActivity_V2.this.onBackPressed();
            }
        });
        // The activity must be launched with the "UserTripBean" extra, as start() does, because
        // the next line dereferences it.
        tripBean = (UserTripBean) getIntent().getSerializableExtra("UserTripBean");
        macAddress = tripBean.getBluetooth_mac();

        // BLE support is checked before the service is started or bound.
        if (!BluetoothLeService.hasBluetoothLe(this)) {
            showToast(getString(R.string.str_feature_bluetooth_le_toast));
            closeLockWithFailure(false, "not support");
            return;
        }

        if (TextUtils.isEmpty(macAddress)) {
            closeLockWithFailure(false, "mac error");
            return;
        }
        // The protocol takes this activity as its listener and must exist before GATT data arrives
        // in postBleEvent.
        openLockProtocol = new OpenLockProtocol(this);
        BluetoothLeService.startService(this);
        // The service is started and then bound. Initialization and the scan continue in
        // onServiceConnected.
        serviceBound = bindService(BluetoothLeService.obtainIntent(this), serviceConnection, Context.BIND_ABOVE_CLIENT);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a LocalBinder is used; any other binder is ignored, and nothing further
            // happens.
            if (!(service instanceof BluetoothLeService.LocalBinder)) {
                return;
            }
            bluetoothService = ((BluetoothLeService.LocalBinder) service).getService();
            if (bluetoothService.initialize()) {
                startBleScan();
            } else {
                showToast(getString(R.string.str_feature_bluetooth_le_toast));
                closeLockWithFailure(false, "not support");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.d(">>> onServiceDisconnected()");
            // Clearing the connection makes onDestroy skip unbindService.
            serviceConnection = null;
        }
    };

    private void startBleScan() {
        if (bluetoothService == null) {
            Logger.w(">>>>>> bluetooth service is null");
            showToast(getString(R.string.str_feature_bluetooth_le_toast));
            closeLockWithFailure(false, getString(R.string.str_feature_bluetooth_le_toast));
            return;
        }
        // If Bluetooth is off, this asks the user to enable it and returns. The scan resumes from
        // onActivityResult when the user agrees.
        if (!bluetoothService.isEnabled()) {
            BluetoothLeService.startBluetooth(this, REQUEST_ENABLE_BLUETOOTH);
            return;
        }
        if (TextUtils.isEmpty(macAddress)) {
            Logger.w(">>>>>>> The mac Address is err");
            closeLockWithFailure(false, "mac error");
            return;
        }
        leScanCallback = new BleScanCallback(macAddress, SCAN_TIMEOUT_MS) {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // When byte 15 of the scan record is zero, the connection is skipped and the ride
                // is requested at once. Any other value connects to the device.
                BluetoothOpenLockActivity_V2.this.rssi = scanRecord[14];
                int textByte = scanRecord[15];
                if (textByte == 0) {
                    requestTrip();
                } else {
                    if (bluetoothService != null) {
                        bluetoothService.connect(device.getAddress());
                    } else {
                        closeLockWithFailure(false, "service null");
                    }
                }
            }

            @Override
            public void onScanTimeout() {
                Logger.e(">>> 扫描超时");
                closeLockWithFailure(false, "scan time out");
            }
        };
        // The progress timeout starts together with the scan.
        startProgressAnim();
        bluetoothService.startLeScan(leScanCallback);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never leaves this screen while the unlock runs.
        showToast(getString(R.string.str_bluetooth_openlock));
    }

    /**
     * Runs on the main thread, so the handler and view calls below need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postBleEvent(BluetoothEvent bleEvent) {
        Logger.d(">>>>>>>>>>> postBleEvent : " + bleEvent);

        if (bleEvent == null || TextUtils.isEmpty(bleEvent.action)) {
            Logger.e("蓝牙返回数据为 空");
            return;
        }
        // 安卓4.3以下不执行之后代码
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            closeLockWithFailure(false, "version down");
            return;
        }
        switch (bleEvent.action) {
            // Nothing happens on connect; the work waits for service discovery.
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_CONNECTED"://蓝牙服务已连接
                break;
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"://蓝牙服务已连接,查找蓝牙提供的服务
                if (bluetoothService == null) {
                    Logger.w(">>>>>>>>>>> bluetoothLeService == null");
                    closeLockWithFailure(false, "service null");
                    break;
                }
                BluetoothGattService gattService = null;
                gattService = bluetoothService.getGattService(BleConstants.SERVICE_UUID);

                if (gattService == null) {
                    Logger.w(">>>>>>>>>>> gattService == null");
                    closeLockWithFailure(false, "service null");
                    break;
                }

                BluetoothGattCharacteristic readCharacteristic = null;
                readCharacteristic = gattService.getCharacteristic(BleConstants.READ_CHARACTERISTIC_UUID);
                if (readCharacteristic == null) {
                    Logger.w(">>>>>>>>>>> readCharacteristic == null");
                    closeLockWithFailure(false, "characteristic null");
                    break;
                }
                Logger.d(">>>>>>>>>>> setCharacteristicIndication()");
                // Indications on the read characteristic let the lock's replies arrive as
                // ACTION_DATA_AVAILABLE events.
                bluetoothService.setCharacteristicIndication(readCharacteristic, true);
                // After a 500 ms delay, the first write of the handshake requests a token.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(">>>>>>>>>>> request login");
                        writeInstruction(openLockProtocol.getTokenInstruction(BleConstants.LOCK_KEY));
                    }
                }, 500);//延时500毫秒请求
                break;

            case "com.ww.velbevex.bluetooth.le.ACTION_DATA_AVAILABLE"://蓝牙设备返回数据
                byte[] data = bleEvent.value;
                if (data != null) {
                    // The raw reply goes to the protocol, which was built with this activity as
                    // its listener.
                    openLockProtocol.processInstruction(data, BleConstants.LOCK_KEY);
                }
                break;

            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_DISCONNECTED"://蓝牙连接异常断开
                Logger.d(">>>>>>>>> ACTION_GATT_DISCONNECTED");
                // A disconnect before the lock has opened ends the attempt as a failure.
                if (!opened) {
                    closeLockWithFailure(false, "gatt disconnected");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Lock-closed and lock-state reports are not acted on in this activity.
     */
    @Override
    public void onCloseLock(boolean closed) {

    }

    @Override
    public void onToken(byte[] value) {
        Logger.d(">>> onToken success");
        // The token must be stored before the open instruction is built, and that instruction is
        // the second write of the handshake.
        openLockProtocol.setToken(value);
        writeInstruction(openLockProtocol.getOpenLockInstruction(BleConstants.LOCK_KEY));
    }

    /**
     * 发送指令
     */
    private void writeInstruction(byte[] value) {
        // A null instruction ends the attempt as a failure before any write.
        if (value == null) {
            closeLockWithFailure(false, "data null");
            Logger.d(">>> writeCharacteristic: value == null");
            return;
        }
        // 安卓4.3以下不支持蓝牙功能
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            closeLockWithFailure(false, "version down");
            return;
        }
        if (bluetoothService != null) {
            BluetoothGattService gattService = null;
            gattService = bluetoothService.getGattService(BleConstants.SERVICE_UUID);

            if (gattService != null) {
                BluetoothGattCharacteristic writeCharacteristic = null;
                writeCharacteristic = gattService.getCharacteristic(BleConstants.WRITE_CHARACTERISTIC_UUID);
                // A write that returns false fails the attempt; the lock's answer to a successful
                // write comes back later as ACTION_DATA_AVAILABLE.
                if (!bluetoothService.writeCharacteristic(writeCharacteristic, value)) {
                    closeLockWithFailure(false, "open fail");
                }
            } else {
                closeLockWithFailure(false, "service null");
                Logger.w(">>> gattService 不存在");
            }
        } else {
            closeLockWithFailure(false, "service null");
            Logger.w(">>> bluetoothLeService 不存在");
        }
    }

    @Override
    public void onLockState(boolean open) {

    }

    @Override
    public void onOpenLock(boolean success) {//开锁是否成功
        Logger.d(">>> onOpenLock :" + success);
        // After the first success, any later report is ignored, including a failure.
        if (opened) {
            return;
        }
        if (success) {
            opened = true;
            requestTrip();
        } else {
            closeLockWithFailure(false, "open fail");
        }
    }

    /**
     * 开启进度条动画
     */
    public void startProgressAnim() {
        openLockView.startProgressAnim(PROGRESS_TIMEOUT_MS, new OpenLockView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                closeLockWithFailure(false, "scan time out");
            }
        });
    }

    /**
     * 开锁失败处理：关闭蓝牙连接，上报失败并提示重试
     */
    private void closeLockWithFailure(boolean isSuccess, String reason) {
        // Cancels the progress timeout, closes the Bluetooth connection, reports the reason, and
        // shows a dialog offering a retry.
        openLockView.cancelProgressAnim();
        if (bluetoothService != null) {
            bluetoothService.close();
        }
        // The reporter gets the user's mobile number, or an empty string when no user or user
        // object is loaded.
        OpenLockReporter.openLockFail(BluetoothOpenLockActivity_V2.this, "openLockFail_V2", getUserBean() != null &&
                getUserBean().getObj() != null ? getUserBean().getObj().getMobile() : "", tripBean.getBicycle_code(), reason);
        showRetryDialog("开锁失败！请重试！");
    }

    private void reportOpenLockSuccess() {
        String mobile = getUserBean() != null && getUserBean().getObj() != null ? getUserBean().getObj().getMobile() : "";
        OpenLockReporter.openLockSuccess(context, "openLockSuccess_V2", mobile, tripBean.getBicycle_code());
    }

    /**
     * 请求开始行程（开锁）接口
     */
    private void requestTrip() {
        // Success is reported on every call.
        reportOpenLockSuccess();
        // Only one start request stays live, so a second call cancels the first before its reply
        // can be handled.
        if (tripSubscription != null && !tripSubscription.isUnsubscribed()) {
            tripSubscription.unsubscribe();
        }
        // The current location, bike code and the rssi value taken from the scan record are sent
        // with the request.
        tripSubscription = presenter.startTrip(app.getLocationLatLng().getLatLng(), tripBean.getBicycle_code(), rssi,
                bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserTripBean>(this, false) {
                    @Override
                    public void onNext(UserTripBean data) {
                        // On success the progress bar is set to full, the map is refreshed, and
                        // MapActivity opens.
                        openLockView.cancelProgressAnim();
                        openLockView.setProgressBarProgress(100);
                        MapActivity.updateMap();
                        ActivityNavigator.start(BluetoothOpenLockActivity_V2.this.context, MapActivity.class);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // bicycle_in_use shows the server message. Every other error, of any
                        // type, shows the retry dialog.
                        if (error instanceof RequestException) {
                            /*
                             * 车辆正在使用中时提示用户，否则提示重试
                             */
                            if ("bicycle_in_use".equals(((RequestException) error).getResponseBean().getCode())) {
                                String msg = ((RequestException) error).getResponseBean().getMsg();
                                showRetryDialog(msg);

                                return;
                            }
                        }

                        openLockView.cancelProgressAnim();
                        showRetryDialog("开锁失败！请重试！");
                    }
                });
    }

    /**
     * Both buttons finish this activity. "重试" only closes it, returning to the previous screen,
     * while "取消" first opens MapActivity.
     */
    private void showRetryDialog(final String msg) {
        DialogUtils.showDialog(context, R.drawable.wallet_icon_wrong, msg, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityNavigator.start(context, MapActivity.class);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (Activity.RESULT_OK == resultCode) {
                // After Bluetooth is enabled, the scan restarts after 500 ms. A refusal finishes
                // the activity without reporting a failure.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBleScan();
                    }
                }, 500);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openLockView.onDestroy();
        // Unbinds only when the bind succeeded and the connection was not cleared by
        // onServiceDisconnected.
        if (serviceBound && serviceConnection != null) {
            unbindService(serviceConnection);
        }
        bluetoothService = null;
        serviceConnection = null;
    }

    /**
     * Packs the trip under the "UserTripBean" key that onAttach reads.
     */
    public static final void start(Context context, UserTripBean userTripBean) {
        Intent intent = new Intent(context, BluetoothOpenLockActivity_V2.class);
        intent.putExtra("UserTripBean", userTripBean);
        context.startActivity(intent);
    }
}
