/*
 * Drives the unlock screen for a trip passed in the launching intent. It first checks the trip,
 * and asks the system to enable Bluetooth when batch "2" needs it. It then asks LockManager to
 * open the lock while OpenLockView runs a 20-second progress countdown. A lock success starts the
 * server trip, unless the trip says none is needed, and moves to MainActivity. A lock failure, or
 * the countdown running out, goes through onOpenLockFail: batch "2" then shows a retry dialog and
 * batch "3" hands over to ShowPasswordActivity.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.trip.bluetooth.BluetoothManager;
import com.ww.velbevex.trip.lock.LockManager;
import com.ww.velbevex.trip.lock.callback.OpenLockCallback;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.LogUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.ToastUtils;

public class OpenLockActivity extends PresenterActivity<OpenLockView, TripRideApi> {


    private static final String TAG = "OpenLockActivity";
    /**
     * Request code for the Bluetooth-enable prompt; onActivityResult matches it to resume the
     * unlock.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private UserTripBean tripBean;

    /**
     * Rebuilt on each startOpenLock call. The countdown's timeout writes its time-out flag, so it
     * must be assigned before startProgressAnim runs.
     */
    OpenLockCallback openLockCallback;


    LockManager lockManager;

    /**
     * Full length of the progress countdown. The lock request gets half of it (10000 ms) as its
     * own limit, so that limit ends before the countdown does.
     */
    private static final long PROGRESS_TIMEOUT_MS = 20 * 1000;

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
        initTitleView(viewModule.mTitleView);
        // The title's left button goes through onBackPressed, which only shows a hint, so neither
        // route leaves the screen during unlock.
        viewModule.mTitleView.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The key must match the one written by start().
        tripBean = (UserTripBean) getIntent().getSerializableExtra("UserTripBean");
        // Checks run in order. A missing or invalid trip finishes silently, and an unsupported
        // batch shows a toast and then finishes. Batch "2" with Bluetooth off asks the system to
        // enable it and continues in onActivityResult. Every other case starts unlocking at once.
        if (tripBean == null || !tripBean.isTripValid()) {
            finish();
        } else if (!tripBean.isBatchSupport()) {
            ToastUtils.showToast(getString(R.string.str_batch_not_support));
            finish();
        } else if ("2".equals(tripBean.getBatch()) && !BluetoothManager.getInstance(this).isBluetoothEnable()) {
            BluetoothManager.getInstance(this).startBluetooth(this, REQUEST_ENABLE_BLUETOOTH);


        } else {
            //硬件批次开锁
            startOpenLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops its onFinish from reporting a timeout after the
        // activity is gone.
        viewModule.stopAllAnim();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while unlocking: only a hint is shown.
        showToast(getString(R.string.str_bluetooth_openlock));
    }

    private void startOpenLock() {
        // On success the trip is started with the value from getElectric() and the success stat is
        // recorded; on failure the lock's message goes to onOpenLockFail.
        openLockCallback = new OpenLockCallback() {
            @Override
            public void onOpenLock(boolean success, String message) {
                LogUtils.d(TAG, "onOpenLock:" + success + ",message:" + message);
                if (success) {
                    startTrip(getElectric());
                    StatUtils.openLockSuccess(OpenLockActivity.this, getUserBean(), tripBean);
                } else {
                    onOpenLockFail(message);
                }
            }
        };
        // The callback must already exist here, because the countdown's timeout handler writes to
        // it.
        startProgressAnim();
        lockManager = LockManager.getInstance(OpenLockActivity.this);
        // The third argument is true only for batch "2"; the last one is PROGRESS_TIMEOUT_MS / 2 =
        // 10000 ms.
        lockManager.openLock(getUserInfo().getId(), tripBean, "2".equals(tripBean.getBatch()), openLockCallback,
                PROGRESS_TIMEOUT_MS / 2);


    }

    public void startProgressAnim() {
        // Only batch "2" swaps the first tip's text.
        if ("2".equals(tripBean.getBatch())) {
            viewModule.setTipText(viewModule.mCbTips1, R.string.str_open_ble_when_close);
        }
        viewModule.startProgressAnim(PROGRESS_TIMEOUT_MS, new OpenLockView.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                // Marks the pending callback as timed out, then takes the same failure path as a
                // lock error, with the message "time out".
                openLockCallback.setTimeOut(true);
                onOpenLockFail("time out");
            }
        });
    }

    /**
     * 开始用车
     */
    private void startTrip(final int electric) {


        // The server trip is started only when the trip asks for it; otherwise the ride is treated
        // as free and goes straight to the map.
        if (tripBean.needStartTrip()) {
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a
            // late response does not touch the views.
            model.startTrip(app.getLocationLatLng().getLatLng(), tripBean.getBicycle_code(), electric,
                    bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<UserTripBean>
                            (this, false) {
                        @Override
                        public void onNext(final UserTripBean trip) {
                            viewModule.setProgressBarProgress(100);
                            viewModule.stopAllAnim();
                            MainActivity.start(activity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A bicycle_in_use answer shows the server's message. Any other error
                            // stops the progress and shows the retry dialog.
                            if (e instanceof RequestException && "bicycle_in_use"
                                    .equals((((RequestException) e).getResponseBean()).getCode
                                            ())) {
                                String msg = ((RequestException) e).getResponseBean().getMsg();
                                //弹出对话框
                                showRetryDialog(msg);

                            } else {
                                //其它错误时提示重试
                                viewModule.stopAllAnim();
                                showRetryDialog("开始行程失败！请重试！");
                            }


                        }
                    });
        } else {
            //该车免费使用，不开始行程，直接提示
            ToastUtils.showToast(getString(R.string.str_riding_free));
            viewModule.setProgressBarProgress(100);
            viewModule.stopAllAnim();
            MainActivity.start(activity);

            // The Bluetooth manager is released only on this free-ride path.
            BluetoothManager.getInstance(this).release();

        }
    }

    private void onOpenLockFail(String message) {
        // Stats are split: the exact message "bluetooth not open" gets its own event, and every
        // other message is logged with its text.
        if ("bluetooth not open".equals(message)) {
            StatUtils.openLockBluetoothNotOpen(this, getUserBean(), tripBean);
        } else {
            StatUtils.openLockFail(this, getUserBean(), tripBean, message);
        }
        // Recovery depends on the batch: "2" gets a retry dialog, "3" moves to the password screen
        // and closes this one. Any other batch gets no UI action here.
        if ("2".equals(tripBean.getBatch())) {
            viewModule.stopAllAnim();
            showRetryDialog("开锁失败！请重试！");
        } else if ("3".equals(tripBean.getBatch())) {
            ShowPasswordActivity.start(this, tripBean);
            finish();
        }

    }

    /**
     * 显示重试对话框
     */
    private void showRetryDialog(String msg) {
        // Both buttons finish this screen; only the second one opens MainActivity first.
        DialogUtils.showDialog(activity,R.drawable.wallet_icon_wrong, msg,"重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        }, "取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.start(activity);
                finish();
            }

        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BLUETOOTH:
                if (Activity.RESULT_OK == resultCode) {
                    // After the user enables Bluetooth, the unlock is retried 500 ms later; a
                    // refusal finishes the screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startOpenLock();

                        }
                    }, 500);

                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * A main-looper handler, so the delayed startOpenLock runs on the UI thread. The field is set
     * at construction, before onActivityResult can use it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Launch helper; it stores the trip under the key that onAttach reads back.
     */
    public static final void start(Context context, UserTripBean resultBean) {
        Intent intent = new Intent(context, OpenLockActivity.class);
        intent.putExtra("UserTripBean", resultBean);
        context.startActivity(intent);
    }


}
