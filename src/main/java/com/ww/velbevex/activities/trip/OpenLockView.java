/*
 * Holds the unlock screen's views and runs its progress display. A GIF plays from attach until
 * stopAllAnim, and three tip checkboxes get translationY animations. A CountDownTimer turns
 * elapsed time into a 0–100 percent shown on the bar and its label. When the countdown runs out it
 * calls the OnTimeOutListener given to startProgressAnim; cancelling it first through
 * cancelProgressAnim or stopAllAnim means no timeout is reported.
 */
package com.ww.velbevex.activities.trip;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cunoraz.gifview.library.GifView;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.utils.AnimatorHelper;
import com.ww.velbevex.widget.TitleView;

public class OpenLockView extends BaseViewModule {

    @BindView(R.id.cb_tips2)
    CheckBox mCbTips2;
    @BindView(R.id.cb_tips3)
    CheckBox mCbTips3;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.gifview)
    GifView mGifView;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        mGifView.play();
        // Starts at 0% so the label has text before any countdown begins.
        setProgressBarProgress(0);

    }

    @BindView(R.id.cb_tips1)
    CheckBox mCbTips1;

    public void setTipText(CheckBox cb, int resId) {
        cb.setText(resId);
    }

    private OnTimeOutListener timeOutListener;

    public void startProgressAnim(long time, final OnTimeOutListener timeOutListener) {
        // Any earlier timer is cancelled first, so only one countdown can fire a timeout.
        cancelProgressAnim();
        this.timeOutListener = timeOutListener;
        countDownTimer = new ProgressCountDownTimer(time);
        countDownTimer.start();

        AnimatorHelper.translationY(mCbTips1, 1000, 600.0F, 0.0F);
        AnimatorHelper.translationY(mCbTips2, 2000, 600.0F, 0.0F);
        AnimatorHelper.translationY(mCbTips3, 3000, 600.0F, 0.0F);


    }

    private ProgressCountDownTimer countDownTimer;

    class ProgressCountDownTimer extends CountDownTimer {

        long durationMs = 0;

        /**
         * @param millisInFuture    总时长 xx 毫秒
         */
        public ProgressCountDownTimer(long millisInFuture) {
            // Ticks every 100 ms.
            super(millisInFuture, 100);
            durationMs = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed share in whole percent: with 20000 ms total and 5000 ms left, (20000 - 5000)
            // * 100 / 20000 = 75.
            long percent = (durationMs - millisUntilFinished) * 100 / durationMs;
            setProgressBarProgress((int) percent);
        }

        @Override
        public void onFinish() {
            if (null != timeOutListener) {
                timeOutListener.onTimeOut();
            }
        }
    }

    public void setProgressBarProgress(int percent) {
        progressBar.setProgress(percent);
        // The label comes from a format string filled with text such as "75%".
        String hint = getResources().getString(R.string.str_open_lock_progress_hint, String.valueOf(percent) + "%");
        tvProgress.setText(hint);
    }


    public void cancelProgressAnim() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void stopAllAnim() {
        // Cancelling the timer also suppresses its onFinish, so the timeout listener is not called
        // afterwards.
        cancelProgressAnim();
        mGifView.pause();
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
