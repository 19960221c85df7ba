/*
 * setPassWord rebuilds the row each time it is called. It removes the old boxes, then adds one
 * 44dp square white TextView per character, each with a 1dp green border and 4dp margins on both
 * sides. A null password leaves the row empty.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.velbevex.utils.DensityUtil;

/**
 * 开锁密码: each character of the password in its own box, built in code.
 */
public class GiveLockPwdView extends LinearLayout {

    public GiveLockPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPassWord(String password) {
        // Clearing first makes repeated calls replace the boxes instead of appending to them.
        removeAllViews();
        if (password == null) {
            return;
        }
        Context context = getContext();
        int size = DensityUtil.dp2px(context, 44);
        int margin = DensityUtil.dp2px(context, 4);
        // One box per char: a 6-character password gives 6 boxes, 6 × (44 + 4 + 4) = 312dp wide in
        // total.
        for (int i = 0; i < password.length(); i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            box.setTextColor(0xFF333333);
            box.setText(String.valueOf(password.charAt(i)));
            GradientDrawable border = new GradientDrawable();
            border.setColor(0xFFFFFFFF);
            border.setStroke(DensityUtil.dp2px(context, 1), 0xFF01DFA6);
            // The corner radius reuses the 4dp margin value.
            border.setCornerRadius(margin);
            box.setBackgroundDrawable(border);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = margin;
            addView(box, params);
        }
    }
}
