/*
 * Shows the lock password and bike code for a batch "3" trip, reached after a failed unlock, and
 * waits for the order to become active. On attach it posts a 180000 ms timeout that sends the user
 * to MainActivity. It also starts a polling loop through model.startStatus that reschedules itself
 * after each negative or failed answer until the order is open. The user can toggle the flashlight
 * or report a fault. With Bluetooth on, the lock state is read first, and an already-open lock
 * asks for confirmation before the report screen opens.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.ReportExceptionActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.trip.lock.LockConstants;
import com.ww.velbevex.trip.lock.LockManager;
import com.ww.velbevex.trip.lock.callback.LockStatusCallback;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.FlashlightController;
import com.ww.velbevex.utils.StatUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import ww.com.core.Logger;

/**
 * 车子锁定没有开锁时，显示密码页面
 */

public class ShowPasswordActivity extends PresenterActivity<ShowPasswordView, TripRideApi> {

    private UserTripBean tripBean;

    LockManager lockManager;

    /**
     * Obtained in onResume and released in onPause; it is null before the first onResume, which
     * the click handler checks.
     */
    private FlashlightController flashlightManager;


    private static final int REQUEST_REPORT_EXCEPTION = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_password_v3;
    }

    @Override
    public void onAttach(View rootView) {
        // Posted before the validity check, so it is queued even when the screen finishes at once;
        // onDestroy removes it.
        handler.postDelayed(timeoutRunnable, 180000L);
        super.onAttach(rootView);
        initTitleView(viewModule.mTitleView);
        tripBean = (UserTripBean) getIntent().getSerializableExtra("UserTripBean");

        // An invalid trip returns early, so nothing is shown and no polling starts.
        if (isTripInvalid()) return;
        viewModule.showTrip(tripBean);

        // The first poll uses delay 20; every later one uses 10.
        scheduleStatusCheck(20);

        //设置手电筒点击事件
        RxView.clicks(viewModule.mIvFlashLight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst passes only the first click in each second, so rapid taps
                        // toggle the light once.
                        if (flashlightManager != null) {
                            flashlightManager.toggleFlashlight();
                        }
                    }
                });
        // The hint depends on whether Bluetooth is on at attach time.
        int messgae = BluetoothManager.getInstance(this).isBluetoothEnable() ? R.string.str_manual_ble_fail_unlock_hint : R.string.str_manual_unlock_hint;
        viewModule.mHintMessage.setText(messgae);
    }

    @Override
    protected void onResume() {
        super.onResume();
        flashlightManager = FlashlightController.getIns(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The light is turned off before release so it is not left on after leaving the screen.
        flashlightManager.turnOff();
        flashlightManager.release();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful report continues to MainActivity; a cancelled one keeps this screen.
        if (REQUEST_REPORT_EXCEPTION == requestCode && Activity.RESULT_OK == resultCode) {
            MainActivity.start(activity);
        }
    }

    @OnClick({R.id.tv_reportException})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_reportException:
                reportException();
        }
    }

    private void checkLockStatus() {
        // The progress dialog stays up until the status comes back; the read is limited to 10000
        // ms.
        showDialog();
        lockManager.readLockStatus(tripBean, new LockStatusCallback() {
            @Override
            public void onReadStatus(int status) {
                dismissDialog();
                // 状态 1 表示车锁已开启
                showReportPrompt(LockConstants.STATUS_UNLOCKED == status);
            }
        }, 10000L);
    }

    private void goToReport() {
        StatUtils.clickEvent(activity, "ButtonClicked", "failureReportButtonClicked");
        ReportExceptionActivity.startForResult(this, tripBean.getBicycle_code(), REQUEST_REPORT_EXCEPTION);
    }

    private boolean isTripInvalid() {
        // Needs a trip, batch "3" and a non-empty password; otherwise it finishes and tells the
        // caller to stop.
        if (tripBean == null
                || !"3".equals(tripBean.getBatch())
                || TextUtils.isEmpty(tripBean.getPassword())) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 故障上报
     */
    public void reportException() {

        // With Bluetooth on, the lock state is checked before reporting; with it off, the report
        // screen opens directly.
        if (BluetoothManager.getInstance(this).isBluetoothEnable()) {
            if (lockManager == null) {
                // Created lazily, only on this path.
                lockManager = LockManager.getInstance(this);
            }
            checkLockStatus();
        } else {
            goToReport();
        }
    }

    private void showReportPrompt(boolean isLockOpened) {
        if (isLockOpened) {
            // Confirming continues to the report; the other button has no listener and only closes
            // the dialog.
            DialogUtils.showDialog(ShowPasswordActivity.this, "车锁已开启，请检查车锁状是否被卡住，继续上报故障吗?", "继续上报",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToReport();
                        }
                    }, "不了", null, false);
        } else {
            goToReport();
        }
    }

    /*****************
     * 下面代码添加关于订单状态检测
     ******************/
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each call schedules one delayed check, and each answer schedules at most one more, so the
     * polls form a single chain.
     */
    private void scheduleStatusCheck(long delay) {
        createDelayedObservable(delay)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Logger.d("onFail: " + Thread.currentThread().getName());
                        requestLockStatus();
                    }
                });

    }

    private void requestLockStatus() {
        // The request is bound to DESTROY so its result is not delivered after the activity is
        // destroyed.
        model.startStatus(bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<Boolean>(ShowPasswordActivity.this, false) {
                    @Override
                    public void onNext(Boolean isOpened) {
                        // An open order leads to MainActivity and ends the chain, since no further
                        // check is scheduled.
                        if (isOpened) {
                            //订单开了，跳到MainActivity
                            MainActivity.start(activity);
                        } else {
                            //继续轮询订单状态
                            scheduleStatusCheck(10);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean reason) {
                        // A failed request retries with the same delay as a negative answer.
                        scheduleStatusCheck(10);
                    }
                });
    }

    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(getString(R.string.str_unlock_timeout));
            MainActivity.start(activity);
        }
    };


    /**
     * Launch helper; it stores the trip under the key that onAttach reads back.
     */
    public static final void start(Context context, UserTripBean resultBean) {
        Intent intent = new Intent(context, ShowPasswordActivity.class);
        intent.putExtra("UserTripBean", resultBean);
        context.startActivity(intent);
    }

}
