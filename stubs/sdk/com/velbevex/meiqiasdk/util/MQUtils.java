/* Stand-in for the Meiqia SDK's MQUtils (outside code, not served by a registry): colours the title bar from a custom colour resource, or else the SDK's own one. */
package com.velbevex.meiqiasdk.util;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MQUtils {

    public static void applyCustomUITintDrawable(View view, int defaultColorRes, int colorRes, int customRes) {
        int res = customRes != -1 ? customRes : colorRes != 0 ? colorRes : defaultColorRes;
        view.setBackgroundColor(view.getResources().getColor(res));
    }

    public static void applyCustomUITextAndImageColor(int colorRes, int customRes, ImageView imageView, TextView... textViews) {
        int color = imageView.getResources().getColor(customRes != -1 ? customRes : colorRes);
        imageView.setColorFilter(color);
        for (TextView tv : textViews) {
            tv.setTextColor(color);
        }
    }

    public static void applyCustomUITitleGravity(TextView backText, TextView titleText) {
        titleText.setGravity(Gravity.CENTER);
    }
}
