/*
 * Shows the result of an unlock scan and lets a failed scan be retried. Intent extras, or a later
 * scan result, set status and either the trip bean or a failure message. show() then picks the
 * branch. On success it shows the password, saves the user with platform status "3" and the trip,
 * and starts a 10 second timer that opens MainActivity. On failure it shows the message, and the
 * retry button starts a new scan whose result runs show() again.
 */
package com.ww.velbevex.activities.trip;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.activities.map.MapModel;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.activities.zxing.InputCaptureActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserTripBean;

public class GiveLockPwdActivity extends PresenterActivity<GiveLockView, MapModel> {
    /**
     * Chooses the branch in show() and whether the back key works. It is read from the intent in
     * onAttach and reset in each scan callback.
     */
    private boolean status = false;
    private String qrcode, finalInfo;
    private CountDownTimer downTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_lock_pwd;
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        v.bindActivity(this);
        Intent intent = getIntent();
        // The keys match those written by startSuccess and startFail.
        status = intent.getBooleanExtra("status", false);
        qrcode = intent.getStringExtra("qrcode");
        if (status) {
            // Only the success launch carries a trip bean. The failure launch carries finalInfo
            // instead, and scanCodeBean stays null.
            scanCodeBean = (UserTripBean) intent.getSerializableExtra("ScanCodeBean");
        } else {
            finalInfo = intent.getStringExtra("finalInfo");
        }
        show();
    }

    /**
     * The success branch of show() dereferences this, so it must be non-null whenever status is
     * true.
     */
    private UserTripBean scanCodeBean;

    public void show() {
        if (status) {
            v.showSuccess();
            v.setPass(scanCodeBean.getPassword());
            UserBean userBean = getUserBean();
            // Updates the saved user with platform status "3" and the new trip, saves it, and then
            // posts ACTION_UPDATE_MAP.
            userBean.getObj().setPlatform_status("3");
            userBean.setTrip(scanCodeBean);
            saveUserBean(userBean);
            EventUtils.postEvent(EventUtils.ACTION_UPDATE_MAP);
            // 10000 ms in total with 1000 ms ticks. onTick does nothing, so only onFinish matters:
            // after 10 s it calls startTrip, unless the start button already did so and cancelled
            // the timer.
            downTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startTrip();
                }
            };
            downTimer.start();
        } else {
            v.showFail();
            v.failView.showFinalInfo(finalInfo);
        }
    }

    /**
     * Called by the timer's onFinish or by the success view's start button. Cancelling first keeps
     * the timer from opening MainActivity a second time after a manual start. This activity is not
     * finished here.
     */
    public void startTrip() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        MainActivity.start(this);
    }


    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    /**
     * While status is true the back key is ignored. showSuccess also hides the title's left
     * button, so the screen is left only through startTrip.
     */
    @Override
    public void onBackPressed() {
        if (!status) {
            super.onBackPressed();
        }
    }

    /**
     * Identifies the scan result in onActivityResult.
     */
    private static final int REQUEST_SCAN_CODE = 0x65;

    /**
     * Reached from the failure view's retry button.
     */
    public void requestRefresh() {
        InputCaptureActivity.startForResult(this, 1, REQUEST_SCAN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled scan or a missing intent is ignored.
        if (REQUEST_SCAN_CODE == requestCode && resultCode == RESULT_OK && data != null) {
            // The scanned code replaces qrcode. It is then sent to scan together with the current
            // location, with a progress dialog, and the request is bound to DESTROY.
            qrcode = data.getStringExtra("result");
            //开锁
            m.scan(app.getLocationLatLng().getLatLng(), qrcode, bindUntilEvent(ActivityEvent.DESTROY), new HttpSubscriber<UserTripBean>(this, true) {

                @Override
                public void onNext(UserTripBean scanCodeBean) {
                    // A successful scan switches to the success branch. show() then saves the
                    // user, posts the map event and starts the timer exactly as a success launch
                    // does.
                    status = true;
                    GiveLockPwdActivity.this.scanCodeBean = scanCodeBean;
                    show();
                }

                @Override
                public void onFail(ResponseBean e) {
                    // On failure the bean is cleared and the server message is kept. If that
                    // message is empty, showFinalInfo falls back to the default hint.
                    status = false;
                    GiveLockPwdActivity.this.scanCodeBean = null;
                    finalInfo = e.getMsg();
                    show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it cannot open MainActivity after this activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Success launch: status true, the trip bean and the scanned code.
     */
    public static final void startSuccess(Context context, String qrcode, UserTripBean codeBean) {
        Intent intent = new Intent(context, GiveLockPwdActivity.class);
        intent.putExtra("status", true);
        intent.putExtra("ScanCodeBean", codeBean);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    /**
     * Failure launch: status false, the scanned code and the message to show.
     */
    public static final void startFail(Context context, String qrcode, String finalInfo) {
        Intent intent = new Intent(context, GiveLockPwdActivity.class);
        intent.putExtra("status", false);
        intent.putExtra("qrcode", qrcode);
        intent.putExtra("finalInfo", finalInfo);
        context.startActivity(intent);
    }
}
