/*
 * Drives Bluetooth LE unlocking for a trip whose batch is "3". It checks the trip passed in the
 * intent, binds the LE service, and scans for the trip's device id with a 15 s scan limit and a 60
 * s overall progress limit. It then connects, enables indication, and writes the unlock packets
 * one per write confirmation. After the last packet it polls lock state and RSSI once a second.
 * GATT progress arrives as EventBus events in postBleEvent, and the controller reports lock state
 * back through onOpenLock. The first "open" report starts the trip and opens the map, while
 * failures before the trip starts report a reason and hand over to the password screen.
 */
package com.ww.velbevex.activities.trip;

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
import com.ww.velbevex.config.BleConstants;
import com.ww.velbevex.activities.common.ApiSubscriber;
import com.ww.velbevex.activities.map.MapActivity;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.event.BluetoothEvent;
import com.ww.velbevex.bean.trip.BluetoothV3DataBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.bluetooth.v3.BleScanCallback;
import com.ww.velbevex.bluetooth.v3.BluetoothLockController;
import com.ww.velbevex.service.BluetoothLeService;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.OpenLockReporter;
import com.ww.velbevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import ww.com.core.Logger;

/**
 * 蓝牙 V3 锁开锁页面
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothOpenLockActivity_V3 extends PresenterActivity<OpenLockView, OpenLockPresenter> implements BluetoothLockController.LockEventListener {
    /**
     * Request code for the system enable-Bluetooth prompt, matched again in onActivityResult.
     */
    private static final int    REQUEST_ENABLE_BT = 1;
    /**
     * The scan callback gives up after 15 000 ms and calls onScanTimeout, well inside the 60 s
     * overall limit.
     */
    private static final long   SCAN_TIMEOUT_MS   = 15 * 1000;
    /**
     * Length of the progress animation; when it runs out the flow reports "time out" and falls
     * back to password unlocking, so it bounds scan, connect and unlock together.
     */
    private static final long   OPEN_LOCK_TIMEOUT_MS   = 60 * 1000;

    /**
     * Created in onServiceConnected from the bound service, with this activity as its lock-event
     * listener; null until the service binds.
     */
    private BluetoothLockController bleController;
    private BluetoothLeService      bleService;
    /**
     * Latches on the first "open" report, so the trip is started only once even if later reads
     * also say open.
     */
    private boolean                 lockOpened;

    private UserTripBean userTrip;
    /**
     * Index of the next packet in commandBytes to write; reset to 0 whenever the packet list is
     * rebuilt.
     */
    private int                     commandIndex = 0;
    private ArrayList<byte[]>       commandBytes;
    /**
     * Set once the trip start is requested; after that a GATT disconnect no longer sends the user
     * to password unlocking.
     */
    private boolean tripStarted = false;

    /**
     * Every lock-state and RSSI reading in arrival order; uploadLockRecords pairs the two lists by
     * index.
     */
    private List<Boolean> lockStates = new ArrayList<>();
    private List<Integer> rssiValues = new ArrayList<>();

    private BleScanCallback scanCallback;
    /**
     * Stays null until binding is attempted, so onDestroy only unbinds what was bound.
     */
    private ServiceConnection serviceConnection;
    /**
     * Main-looper handler shared by the delayed command start, the lock poller and the rescan;
     * onDestroy clears it so none of these fire afterwards.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected Integer getTitleRightResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bluetooth_open_lock;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);

        initTitleView(mView.mTitleView);
        // The title-bar back button goes through onBackPressed, which only shows a toast, so it
        // cannot leave the unlock flow.
        mView.mTitleView.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // 初始化蓝牙
        userTrip = (UserTripBean) this.getIntent().getSerializableExtra("UserTripBean");

        // 判断用户的单车信息是否正确
        if ((userTrip == null || TextUtils.isEmpty(userTrip.getDevice_id()) ||
                TextUtils.isEmpty(userTrip.getPassword()) || !"3".equals(userTrip.getBatch()))) {
            Logger.d("bicycle_error");
            // An invalid trip is reported and the screen closes without offering password
            // unlocking, since there is no usable trip to pass on.
            reportOpenLockFail("bicycle error");
            ToastUtils.showToast(getString(R.string.str_bicycle_error));
            this.finish();
            return;
        }

        // Devices without the LE feature go straight to password unlocking.
        if (!BluetoothLeService.hasBluetoothLe(this)) {
            showToast(getString(R.string.str_feature_bluetooth_le_toast));
            // 跳转密码开锁
            reportOpenLockFail("not support");
            fallbackToPassword();
            return;
        }

        BluetoothLeService.startService(this);

        // 使用 ServiceConnection 获取到 BluetoothLeService 服务
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Scanning starts only here, once the binder delivers the service, because
                // startScan needs bleService.
                bleService = ((BluetoothLeService.LocalBinder) service).getService();
                bleService.initialize();
                bleController = new BluetoothLockController(bleService, BluetoothOpenLockActivity_V3.this);
                startScan();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(BluetoothLeService.obtainIntent(this), serviceConnection, Context.BIND_ABOVE_CLIENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drop pending command starts, polls and rescans before the service is closed.
        mainHandler.removeCallbacksAndMessages(null);

        if (bleService != null) {
            bleService.close();
        }

        // 未绑定服务时不解绑
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        mView.cancelProgressAnim();
    }

    /**
     * Checks run in order: a missing service or a failed initialize falls back to password. If
     * Bluetooth is off, it asks the user to enable it and returns, and onActivityResult calls this
     * again after 500 ms on success. Any earlier scan callback is stopped first, so two scans
     * never run together.
     */
    private void startScan() {
        if (null == bleService) {
            Logger.w(">>>>>> bluetooth service is null");
            showToast(getString(R.string.str_feature_bluetooth_le_toast));
            Logger.d(">>> scanDevices  showPass()");
            reportOpenLockFail("not support");
            fallbackToPassword();
            return;
        }

        // 判断设备是否支持 ble
        if (!bleService.initialize()) {
            Logger.d(">>> scanDevices  showPass()");
            reportOpenLockFail("not support");
            fallbackToPassword();
            return;
        }

        // 检测是否已打开蓝牙
        if (!bleService.isEnabled()) {
            BluetoothLeService.startBluetooth(this, REQUEST_ENABLE_BT);
            return;
        }

        if (scanCallback != null) {
            bleService.stopScan(scanCallback);
            scanCallback = null;
        }
        // 实例化 BleScanCallback 开始扫描
        scanCallback = new BleScanCallback(userTrip.getDevice_id(), SCAN_TIMEOUT_MS) {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (bleService != null) {
                    bleService.connect(device.getAddress());
                } else {
                    Logger.d(">>> scanDevices  showPass()");
                    reportOpenLockFail("service null");
                    fallbackToPassword();
                }
            }

            @Override
            public void onScanTimeout() {
                Logger.e(">>> 扫描超时");
                Logger.d(">>> scanDevices  showPass()");
                reportOpenLockFail("scan time out");
                fallbackToPassword();
            }
        };
        // The 60 s progress timer starts with the scan and runs alongside the 15 s scan timeout.
        startTimeoutAnim();
        bleService.startLeScan(scanCallback);
    }

    @Override
    public void onOpenLock(boolean open) {
        Logger.d("onOpenLock >>> 获取到锁的状态为: " + open);
        // Every report is recorded for the upload, including those after the lock opened.
        lockStates.add(open);
        // For reports false, false, true, true, the third stops the poller and starts the trip;
        // the fourth is only recorded.
        if (!lockOpened && open) {
            if (lockPollTask != null) {
                lockPollTask.setOpen(true);
            }
            lockOpened = true;
            // 锁已打开，开始行程
            startTripAfterOpen();
        }
    }

    /**
     * Assigned when all unlock packets are written; null before that, which is why onOpenLock
     * checks it.
     */
    LockPollTask lockPollTask;

    /**
     * Self-rescheduling poller: each run while not opened reads state and RSSI, then reposts
     * itself 1 s later until maxPolls reads are done, and the next run calls onTimeOut. With 5
     * polls and a first post at 100 ms, reads happen at about 0.1, 1.1, 2.1, 3.1 and 4.1 s, and
     * onTimeOut runs at about 5.1 s. setOpen(true) makes the next run do nothing, which ends the
     * chain.
     */
    abstract class LockPollTask implements Runnable {
        private boolean opened = false;
        Handler handler;
        int maxPolls;
        BluetoothLockController bleController;
        private int pollCount = 0;

        public LockPollTask(Handler handler, int maxPolls, BluetoothLockController bleController) {
            // At least one poll is required; zero or a negative count throws.
            if (maxPolls <= 0) {
                throw new RuntimeException();
            }
            this.handler = handler;
            this.maxPolls = maxPolls;
            this.bleController = bleController;
        }

        public void setOpen(boolean open) {
            opened = open;
        }

        @Override
        public void run() {
            if (!opened) {
                if (pollCount < maxPolls) {
                    // 读取锁状态和信号强度
                    bleController.readLockState();
                    bleController.readRssi();
                    pollCount++;
                    start();
                } else {
                    onTimeOut();
                }
            }
        }

        public void start() {
            // Removing first keeps at most one pending post of this task on the handler.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1 * 1000);
        }

        public abstract void onTimeOut();
    }

    /**
     * Back is blocked while unlocking is in progress; the user only sees a toast.
     */
    @Override
    public void onBackPressed() {
        showToast(getString(R.string.str_bluetooth_openlock));
    }

    /**
     * 转到密码开锁
     */
    private void fallbackToPassword() {
        // Shared by every fallback path: it closes the GATT connection before opening the password
        // screen with the same trip and finishing.
        if (bleService != null) {
            bleService.close();
        }
        ShowPasswordActivity_V3.start(this, userTrip);
        finish();
    }

    /**
     * 显示 60s 进度条
     */
    private void startTimeoutAnim() {
        // 打开进度条动画
        mView.startProgressAnim(OPEN_LOCK_TIMEOUT_MS, new OpenLockView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                Logger.d(">>> onTimeOut  showPass()");
                reportOpenLockFail("time out");
                fallbackToPassword();
            }
        });
    }

    /**
     * 接收蓝牙事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postBleEvent(BluetoothEvent event) {
        Logger.d("postBleEvent >>> event = " + event);
        // Events without an action are ignored.
        if (event == null || TextUtils.isEmpty(event.action)) {
            return;
        }
        // 判断系统版本是否低于 18
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            reportOpenLockFail("version down");
            fallbackToPassword();
            return;
        }
        switch (event.action) {
            // 蓝牙连接成功
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_CONNECTED":
                break;
            // 蓝牙断开连接
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_DISCONNECTED":
                // A disconnect before the trip starts falls back to password; after the trip
                // starts it is ignored.
                if (!tripStarted) {
                    Logger.d(">>> ACTION_GATT_DISCONNECTED  showPass()");
                    reportOpenLockFail("gatt disconnected");
                    fallbackToPassword();
                }
                break;
            // 发现服务
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                if (bleService == null) {
                    Logger.w(">>>>>>>>>>> bluetoothLeService == null");
                    reportOpenLockFail("gatt disconnected");
                    fallbackToPassword();
                    return;
                }
                // 通过服务的 UUID 来获取监听的服务
                final BluetoothGattService gattService = bleService.getGattService(BleConstants.SERVICE_UUID);
                // If the lock service is not found, nothing happens here and the 60 s progress
                // timer eventually falls back.
                if (null != gattService) {
                    final BluetoothGattCharacteristic readCharacteristic = gattService.getCharacteristic(BleConstants.CHARACTERISTIC_UUID);
                    if (null != readCharacteristic) {
                        Logger.d(">>>>>>>>>>> setCharacteristicIndication()");
                        // Indication on this characteristic is what lets lock replies arrive as
                        // data events for bleController.onRead.
                        bleService.setCharacteristicIndication(readCharacteristic, true);
                        // Writing starts 300 ms later on the main handler; getOpenLock builds the
                        // packet list from the trip password.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 获取要发送的指令并发送
                                commandBytes = bleController.getOpenLock(userTrip.getPassword());
                                commandIndex = 0;
                                sendNextCommand();
                            }
                        }, 300);
                    } else {
                        Logger.w(">>>>>>>>>>> readCharacteristic == null");
                        reportOpenLockFail("data null");
                        fallbackToPassword();
                    }
                }
                break;
            // Each write confirmation sends the next packet, so packets go out one at a time; the
            // confirmation after the last packet starts polling.
            case "com.ww.velbevex.bluetooth.le.ACTION_GATT_CHARACTERISTIC_WRITE":
                // 发送下一条指令
                sendNextCommand();
                break;
            // Each RSSI reading is recorded for the upload.
            case "com.ww.velbevex.bluetooth.le.ACTION_DATA_RSSI_VAL":
                Logger.d("Rssi:"+ event.rssi);
                rssiValues.add(event.rssi);
            case "com.ww.velbevex.bluetooth.le.ACTION_DATA_AVAILABLE":
                // The controller parses incoming data and may call back onOpenLock with the lock
                // state.
                if (event.value != null) {
                    bleController.onRead(event.uuid, event.value);
                }
                break;
        }
    }

    /**
     * Pairs lock states and RSSI readings by index and pads the shorter list with the string
     * "null". For example, 3 states and 5 RSSI readings give 5 beans, the last two with lock state
     * "null". All beans carry the trip's bicycle code.
     */
    final void uploadLockRecords() {
        int stateSize = lockStates.size();
        int rssiSize = rssiValues.size();
        int maxSize = Math.max(stateSize, rssiSize);

        List<BluetoothV3DataBean> dataBeans = new ArrayList<>();
        for (int i = 0; i < maxSize;i++){
            String device_id = userTrip.getBicycle_code();
            String rssiStr = "null";
            String lockStateStr = "null";
            if (i < stateSize) {
                lockStateStr = String.valueOf(lockStates.get(i));
            }
            if (i < rssiSize) {
                rssiStr = String.valueOf(rssiValues.get(i));
            }
            dataBeans.add(new BluetoothV3DataBean(device_id, rssiStr, lockStateStr));
        }

        // The upload result is not acted on; all three callbacks are empty.
        mPresenter.uploadBluetoothData(dataBeans, new Subscriber() {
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

    /**
     * 连续发送多个指令的时候 需要进行一定次数的轮询等待锁成功打开
     */
    private void sendNextCommand() {
        // While packets remain, it writes the next one and advances the index, and the write event
        // calls back here. With 3 packets, the first three calls write indexes 0 to 2, and the
        // fourth call starts the poller. The index only advances when both the packet and the
        // controller are non-null.
        if (commandBytes != null && commandIndex < commandBytes.size()) {
            // 向下一个子命令投递数据
            byte[] value = commandBytes.get(commandIndex);
            if (value != null && bleController != null) {
                boolean success = bleController.writeCharacteristic(value);
                Logger.d(">>> 发送指令 index:" + commandIndex + " value : " + Arrays.toString(value) + " 发送状态: " + success);
                commandIndex++;
            }
        } else {
            // 指令发送完毕，轮询等待锁打开的消息，最多轮询 5 次
            Logger.d(">>> 指令发送完毕");
            // Up to 5 polls; if the lock never reports open, the collected readings are uploaded
            // and an "open fail" is reported.
            lockPollTask = new LockPollTask(mainHandler, 5, bleController) {
                @Override
                public void onTimeOut() {
                    // 上传数据
                    uploadLockRecords();
                    reportOpenLockFail("open fail");
                }
            };
            // The first poll runs 100 ms after the last packet's write confirmation.
            mainHandler.postDelayed(lockPollTask, 100);
        }
    }

    /**
     * 锁打开成功,开始使用单车
     */
    private void startTripAfterOpen() {
        // 上报开锁成功
        reportOpenLockSuccess();
        // 行程开始后不再因 GATT 断开而转密码开锁
        tripStarted = true;
        // 开始行程
        mPresenter.startTrip(mLocationGetter.getLocationLatLng().getLatLng(), userTrip.getBicycle_code(), -1, bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserTripBean>(this, false) {
            @Override
            public void onNext(UserTripBean tripInfoBean) {
                // 使进度条动画结束
                mView.cancelProgressAnim();
                // The progress bar is filled to 100 before the map opens.
                mView.setProgressBarProgress(100);

                MapActivity.updateMap();
                ActivityNavigator.start(mContext, MapActivity.class);
            }

            @Override
            public void onError(Throwable e) {
                // 单车已在使用中时弹窗提示用户
                if (e instanceof RequestException && "bicycle_in_use".equals(((RequestException) e).getResponseBean().getCode())) {
                    // 提醒弹窗
                    final String msg = ((RequestException) e).getResponseBean().getMsg();
                    showRetryDialog(msg);
                } else {
                    // 其他错误提示重试
                    mView.cancelProgressAnim();
                    showRetryDialog("开锁失败！请重试！");
                }
            }
        });
    }

    /**
     * 显示单车使用中的提示弹窗
     */
    private void showRetryDialog(String msg) {
        // Both buttons close this screen; the second one also opens the map first.
        DialogUtils.showDialog(mContext, R.drawable.wallet_icon_wrong, msg, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityNavigator.start(mContext, MapActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, it rescans after 500 ms; any other result falls back to password without a
        // failure report.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (RESULT_OK == resultCode) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重新扫描
                        startScan();
                    }
                }, 500);
            } else {
                Logger.d(">>> onActivityResult  showPass()");
                fallbackToPassword();
            }
        }
    }


    /**
     * 上报开锁失败
     */
    final void reportOpenLockFail(String reason) {
        // A missing user or trip gives "" for the mobile or bicycle code, so this can run before
        // the trip is validated.
        OpenLockReporter.openLockFail(this, "openLockFail_V3",
                getUserBean() == null || getUserBean().getObj() == null ? "" : getUserBean().getObj().getMobile(),
                userTrip == null ? "" : userTrip.getBicycle_code(), reason);
    }

    private void reportOpenLockSuccess() {
        // Reads userTrip without a null check; it is only reached after onAttach has validated the
        // trip.
        String mobile = getUserBean() == null || getUserBean().getObj() == null ? "" : getUserBean().getObj().getMobile();
        OpenLockReporter.openLockSuccess(mContext, "openLockSuccess_V3", mobile, userTrip.getBicycle_code());
    }

    /**
     * 跳转 BluetoothOpenLockActivity_V3
     */
    public final static void start(Context context, UserTripBean userTrip) {
        // The trip travels as a serializable extra under the key that onAttach reads back.
        Intent intent = new Intent(context, BluetoothOpenLockActivity_V3.class);
        intent.putExtra("UserTripBean", userTrip);
        context.startActivity(intent);
    }
}
