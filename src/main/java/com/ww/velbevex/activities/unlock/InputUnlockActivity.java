/*
 * Screen where a rider types a bike code by hand instead of scanning it. onAttach wires the
 * keyboard Done action and the confirm button to submitInputCode, which passes the raw text to
 * TripScanHelper.handleScanResult, the same handler ScanUnlockActivity uses for scanned codes. A
 * TextRotator cycles two fixed tips in the hint view. A throttled torch icon drives a
 * FlashlightController that is fetched in onResume and turned off and released in onPause.
 */
package com.ww.velbevex.activities.unlock;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MapDataHelper;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.trip.TripScanHelper;
import com.ww.velbevex.utils.FlashlightController;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.TextRotator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class InputUnlockActivity extends PresenterActivity<InputUnlockView, MapDataHelper> {

    /**
     * Null until the first onResume. It is fetched again on every resume because onPause releases
     * it, and toggleFlashlight checks for null.
     */
    private FlashlightController flashlight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_unlock;
    }



    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        initTitleView(viewModule.mTitleView);
        viewModule.mEtInputBikeSnNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is consumed. Returning false for any other action leaves it to the
                // EditText's default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitInputCode();
                    handled = true;
                }
                return handled;
            }
        });
        // Created here, started in onResume and cancelled in onPause, so the tips only rotate
        // while the screen is in front.
        tipSwitcher = new TextRotator(viewModule.mHintMessage);
        ArrayList<CharSequence> tips = new ArrayList<>();
        tips.add("打开蓝牙自动开锁哦！");
        tips.add("关锁时记得用手机结束行程哦!");

        tipSwitcher.setTextList(tips);

        // throttleFirst passes the first tap in each one-second window and drops the rest, so
        // rapid taps cannot flip the torch several times.
        RxView.clicks(viewModule.mIvToggleFlashlight).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleFlashlight();
            }
        });
    }

    TextRotator tipSwitcher;

    @Override
    protected void onResume() {
        super.onResume();
        tipSwitcher.start();
        flashlight = FlashlightController.getIns(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The torch is turned off before release, so leaving the screen does not leave it lit.
        flashlight.turnOff();
        flashlight.release();
        tipSwitcher.cancel();
    }

    @OnClick({R.id.iv_deleteInputBikeSnNumber, R.id.btn_confirmInput})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_deleteInputBikeSnNumber:
                viewModule.clearInput();
                break;
            case R.id.btn_confirmInput:
                // Only the button path records the statistics event. The keyboard Done path
                // submits without it.
                StatUtils.clickEvent(activity, "ButtonClicked", "ManuallyInputToOpenLock");
                submitInputCode();
                break;
        }
    }

    private void submitInputCode() {
        TripScanHelper.handleScanResult(InputUnlockActivity.this, viewModule.mEtInputBikeSnNumber.getText().toString());
    }

    private final void toggleFlashlight() {
        if (flashlight != null) {
            // The icon is picked from the state before toggling, so it shows the state the torch
            // is about to enter.
            if (flashlight.isTurnOn()) {
                viewModule.mIvToggleFlashlight.setImageResource(R.drawable.lock_icon_torch_c);
            } else {
                viewModule.mIvToggleFlashlight.setImageResource(R.drawable.lock_icon_torch_o);
            }
            flashlight.toggleFlashlight();
        }
    }

}
