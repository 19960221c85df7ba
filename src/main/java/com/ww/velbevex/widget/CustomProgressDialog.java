/*
 * Builds the whole dialog in its constructor. The layout is a vertical panel holding a spinner and
 * an optional message, on an 80% opaque black background with rounded corners. The window itself
 * is made transparent, so only the panel shows. Sizes come from dp values converted through
 * DensityUtil.
 */
package com.ww.velbevex.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ww.velbevex.utils.DensityUtil;

/**
 * 加载对话框: a spinner and a message on a dark rounded panel, built in code.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        // Without a message argument the dialog shows "加载中...".
        this(context, "加载中...");
    }

    public CustomProgressDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtil.dp2px(context, 20);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth(DensityUtil.dp2px(context, 120));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dp2px(context, 8));
        panel.setBackgroundDrawable(background);

        panel.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        // Half the panel padding, 10dp, separates the message from the spinner.
        tvMessage.setPadding(0, padding / 2, 0, 0);
        tvMessage.setText(message);
        // A null or empty message hides the text view, so the panel holds only the spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
        panel.addView(tvMessage);

        setContentView(panel);
        // The transparent window background removes the dialog's default frame, so only the
        // rounded panel is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
