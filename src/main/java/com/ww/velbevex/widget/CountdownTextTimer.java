/*
 * Counts down 60 seconds in one-second ticks. While it runs, the TextView is disabled and shows
 * the format string filled with the whole seconds left; when it finishes, the view is enabled
 * again, shows finishText, and isRun turns false.
 */
package com.ww.velbevex.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时显示在TextView上，倒计时期间TextView不可点击，结束后显示finishText
 */
public class CountdownTextTimer extends CountDownTimer {
	private String format;
	private CharSequence finishText;
	private TextView textView;
	private boolean isRun;

	public CountdownTextTimer(TextView textView, String format, CharSequence
			finishText) {
		super(TOTAL_MILLIS, 1000);
		this.textView = textView;
		this.format = format;
		this.finishText = finishText;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		isRun = true;
		textView.setEnabled(false);
		// The format must take one long; with "%ds" and 59500 ms left, integer division gives
		// "59s".
		textView.setText(String.format(format, millisUntilFinished / 1000));
	}

	public boolean isRun() {
		return isRun;
	}

	@Override
	public void onFinish() {
		isRun = false;
		textView.setEnabled(true);
		textView.setText(finishText);

	}



	/**
	 * Used in the constructor's super call; as a compile-time constant it already has its value
	 * there.
	 */
	private static final long TOTAL_MILLIS = 60 * 1000;
}
