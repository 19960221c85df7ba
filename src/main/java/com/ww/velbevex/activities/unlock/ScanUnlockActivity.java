/*
 * Camera QR-scan screen with two modes, chosen by an intent extra. In the default mode it checks
 * bluetooth and listens for bluetooth state broadcasts to keep the rotating tips current, then
 * hands each recognised code to TripScanHelper.handleScanResult. When opened with the extra equal
 * to REQUEST_FROM_REPORT, it hides the lock tip and the manual-entry row and skips the bluetooth
 * receiver. In that mode it posts the code on EventBus as a "bike_code" SimpleEvent and closes.
 * Scanning starts in every onResume and the camera is stopped in onPause, onStop and onDestroy. A
 * five-minute timer is armed on resume and cancelled on pause; if it fires, it sends the user to
 * MainActivity.
 */
package com.ww.velbevex.activities.unlock;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.marno.kkqrcode.ScannerView;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.ExplainDialogFragment;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.map.MapDataHelper;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.event.SimpleEvent;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.trip.TripScanHelper;
import com.ww.velbevex.trip.ble.BluetoothManager;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.TextRotator;
import com.ww.velbevex.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import ww.com.core.Logger;

public class ScanUnlockActivity extends PresenterActivity<ScanUnlockView, MapDataHelper>
        implements ScannerView.a {

    /**
     * Set true on every resume and never reset here, so vibrateOnScan vibrates on any scan after
     * the first resume.
     */
    private boolean scanning;
    /**
     * -1 when the extra is absent, which selects the normal unlock mode.
     */
    private int fromSource;
    private static final int REQUEST_FROM_REPORT = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_unlock;
    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_DARK;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        initTitleView(viewModule.mTitleView);
        fromSource = getIntent().getIntExtra("is_from_report_exception_activity", -1);
        //点击需要二维码的说明页面
        viewModule.mScannerView.setDelegate(this);
        viewModule.mTitleView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtils.clickEvent(activity, "ButtonClicked", "ScanPageGuidanceClicked");
                ExplainDialogFragment.newInstance().show(getSupportFragmentManager(), "ExplainDialogFragment");
            }
        });

        requestCameraPermission();
        tipSwitcher = new TextRotator(viewModule.mHintMessage);

        // This must run after tipSwitcher is built, because the normal mode fills it with tips
        // straight away.
        applyUiMode(fromSource);
    }

    private void applyUiMode(int fromSource) {
        if (fromSource == REQUEST_FROM_REPORT) {
            viewModule.mLlLockTip.setVisibility(View.GONE);
            viewModule.mLlInputBikeSnCode.setVisibility(View.GONE);
            viewModule.mTitleView.setRightVisible(false);
            viewModule.mTitleView.setTitle("扫码二维码");
        } else {
            registerBluetoothReceiver();
            checkBluetoothAndUpdateTips();
            viewModule.mTitleView.setTitle("扫码开锁");
            viewModule.mTitleView.setRightVisible(true);
        }
    }

    /**
     * When the permission is already granted this only logs, leaving scanning to onResume.
     * Otherwise a grant starts spotting from the callback, and a denial shows a toast and closes
     * the screen.
     */
    private void requestCameraPermission() {
        if (PermissionChecker.isCameraPermissionGranted(activity)) {
            Logger.d("checkPermission >>> 相机权限已打开,不再申请权限");
        } else {
            PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
                @Override
                public void onGranted() {
                    Logger.d("checkPermission >>> 相机权限已申请成功");
                    viewModule.mScannerView.startSpotAndShowRect();
                }

                @Override
                public void onDenied() {
                    showToast(getString(R.string.str_no_permission));
                    finish();
                }
            }, Manifest.permission.CAMERA);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        viewModule.mScannerView.startSpotAndShowRect();

        scheduleAutoReturn();
        scanning = true;
        tipSwitcher.start();
    }

    @Override
    protected void onStop() {
        viewModule.mScannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onPause() {
        viewModule.mScannerView.stopCameraKeepSpot();
        super.onPause();
        cancelAutoReturn();
    }

    @Override
    protected void onDestroy() {
        viewModule.mScannerView.onDestroy();
        super.onDestroy();
        // Mirrors applyUiMode, which registers the receiver only outside report mode.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        if (fromSource != REQUEST_FROM_REPORT) {
            unregisterReceiver(bluetoothStateReceiver);
        }
        tipSwitcher.cancel();

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.d("onScanQRCodeSuccess >>> result = " + result);
        vibrateOnScan();
        // Issued for every callback, even one with an empty result, before the text is inspected.
        viewModule.mScannerView.startSpotDelay(3000);
        if (!TextUtils.isEmpty(result)) {
            String scanCodeByUrl = VersionUtils.getScanCodeByUrl(result);
            // The helper's output is compared with the raw text. An unchanged string is treated as
            // not one of this app's codes, and only a toast is shown.
            if (!result.equals(scanCodeByUrl)) {
                if (fromSource == REQUEST_FROM_REPORT) {
                    // In report mode the code goes to whatever listens for "bike_code" and this
                    // screen closes, so no unlock is attempted.
                    EventBus.getDefault().post(new SimpleEvent("bike_code", scanCodeByUrl));
                    this.finish();
                } else {
                    TripScanHelper.handleScanResult(ScanUnlockActivity.this, scanCodeByUrl);
                }
            } else {
                showToast("这不是青禾出行二维码");
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机失败，请到设置中检查是否允许相机权限");
    }

    @OnClick({R.id.iv_toggle_flashlight, R.id.iv_open_input2Unlock, R.id.ll_unlockTip_ScanUnlockActivty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle_flashlight:
                toggleFlashlight();
                break;
            case R.id.ll_unlockTip_ScanUnlockActivty:
                // 手机蓝牙适配检查３种不同对待
                ensureBluetoothEnabled();
                break;
            case R.id.iv_open_input2Unlock:
                StatUtils.clickEvent(activity, "ButtonClicked", "ScanPageInputClicked");
                ActivityNavigator.start(this, InputUnlockActivity.class);
                break;
        }
    }

    /**
     * cancelAutoReturn nulls both, so each resume builds a fresh Timer and TimerTask. A cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer autoReturnTimer;
    private TimerTask autoReturnTask;

    private void scheduleAutoReturn() {
        if (autoReturnTimer == null)
            autoReturnTimer = new Timer();
        if (autoReturnTask == null) {
            autoReturnTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread rather than the main thread.
                    MainActivity.start(activity);
                }
            };
        }
        // One-shot: it fires once after AUTO_RETURN_DELAY unless onPause cancels it first.
        autoReturnTimer.schedule(autoReturnTask, AUTO_RETURN_DELAY);
    }

    private void cancelAutoReturn() {
        if (autoReturnTimer != null) {
            autoReturnTimer.cancel();
            autoReturnTimer = null;
        }

        if (autoReturnTask != null) {
            autoReturnTask.cancel();
            autoReturnTask = null;
        }
    }

    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    private static final long AUTO_RETURN_DELAY = 5 * 60 * 1000L;

    private void ensureBluetoothEnabled() {
        // Below API 18 (JELLY_BEAN_MR2) only a toast is shown. From API 18 on, bluetooth is
        // requested only when it is off, and nothing happens when it is already on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showToast(getString(R.string.str_feature_bluetooth_le_toast));
        } else if (!BluetoothManager.getInstance(this).isBluetoothEnable()) {
            BluetoothManager.getInstance(activity).startBluetooth(ScanUnlockActivity.this, 1);
        }
    }

    private void vibrateOnScan() {
        if (scanning) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
    }

    protected final void toggleFlashlight() {
        if (viewModule.mScannerView.isFlashLightOpen()) {
            // As on the input screen, the icon is chosen from the torch state before the toggle.
            viewModule.mIvToggleFlashlight.setImageResource(R.drawable.qr_icon_torch);
        } else {
            viewModule.mIvToggleFlashlight.setImageResource(R.drawable.password_icon_torch);
        }
        viewModule.mScannerView.toggleFlashlight();
    }

    /**
     * The same string as BluetoothAdapter.ACTION_STATE_CHANGED.
     */
    private static final String BLUETOOTH_STATE_ACTION = "android.bluetooth.adapter.action.STATE_CHANGED";

    BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new state is only logged. The tips are rebuilt from BluetoothManager's current
            // answer, not from this extra.
            Logger.d("mBleReceiver = " +
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            tipSwitcher.setTextList(buildTipList());
        }
    };

    TextRotator tipSwitcher;

    /**
     * Asks for bluetooth to be turned on if it is off, then fills the tips from the state at this
     * moment. The receiver refreshes them if the state changes later.
     */
    private void checkBluetoothAndUpdateTips() {
        if (!BluetoothManager.getInstance(this).isBluetoothEnable()) {
            BluetoothManager.getInstance(activity).startBluetooth(ScanUnlockActivity.this, 1);
        }
        tipSwitcher.setTextList(buildTipList());
    }

    /**
     * The list always holds the end-trip reminder. The faster-unlock hint is added second only
     * while bluetooth is off, giving one or two tips.
     */
    private ArrayList<CharSequence> buildTipList() {
        ArrayList<CharSequence> tips = new ArrayList<>();
        tips.add("关锁时记得用手机结束行程哦!");
        if (!BluetoothManager.getInstance(this).isBluetoothEnable()) {
            tips.add("打开蓝牙开锁更快哦！");
        }

        return tips;
    }

    private void registerBluetoothReceiver() {
        final IntentFilter filter = new IntentFilter();

        filter.addAction(BLUETOOTH_STATE_ACTION);
        registerReceiver(bluetoothStateReceiver, filter);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScanUnlockActivity.class));
    }

    /**
     * Starts the given intent as is, so the caller must set its target class and any
     * "is_from_report_exception_activity" extra.
     */
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
