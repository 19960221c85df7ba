/*
 * Passes its three arguments straight to CountdownTextTimer and adds no behaviour.
 */
package com.ww.velbevex.widget;

import android.widget.TextView;

/**
 * Older name of CountdownTextTimer.
 */
public class CaptchaCountDownTimer extends CountdownTextTimer {

    public CaptchaCountDownTimer(TextView textView, String format, CharSequence finishText) {
        super(textView, format, finishText);
    }
}
