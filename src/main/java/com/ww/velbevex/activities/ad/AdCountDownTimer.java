package com.ww.velbevex.activities.ad;

import android.os.CountDownTimer;
import android.widget.TextView;

public abstract class AdCountDownTimer extends CountDownTimer {
    private TextView countTimeView;

    /**
     * @param countTimeView    倒计时显示控件
     * @param millisInFuture   The number of millis in the future from the call to {@link #start()}
     *                         until the countdown is done and {@link #onFinish()} is called.
     */
    public AdCountDownTimer(long millisInFuture, TextView countTimeView) {
        // Ticks once per second until millisInFuture runs out.
        super(millisInFuture, 1000);
        this.countTimeView = countTimeView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast applies to millisUntilFinished before the division, so the seconds are
        // truncated. For example, 2999 ms left shows "2".
        countTimeView.setText(String.format("%d", (int) millisUntilFinished / 1000L));
    }

}
