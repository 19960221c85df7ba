/*
 * Applies spans to Android text widgets: a hint with an absolute text size, an image span over a
 * character range, and a count-up animation. The animation runs a float from 0 to a parsed value
 * and shows each frame through TextFormatter.formatString. Nothing is kept between calls.
 */
package com.ww.velbevex.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.ww.velbevex.widget.VerticalImageSpan;

import java.text.DecimalFormat;

/**
 * TextView 增强操作类
 */

public class TextViewHelper {


    public static void setHintText(EditText editText, String text, int textSize) {
        SpannableString ss = new SpannableString(text);//定义hint的值
        // false means textSize is in pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, false);//设置字体大小 true表示单位是dip
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    public static void setImage2Text(Context context, TextView textView, int imgResId, String msg, int start, int end) {
        SpannableString spannableString = new SpannableString(msg);
        VerticalImageSpan imageSpan = new VerticalImageSpan(context, imgResId, VerticalImageSpan.ALIGN_CENTER);
        // The image is drawn in place of the characters from start up to end, which must lie
        // within msg.
        spannableString.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void setNumbersWithAnimation(final TextView target, String value, final DecimalFormat format, final int duration) {
        try {
            // A value that does not parse throws here and is caught, leaving the text untouched
            // with no animation.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, Float.parseFloat(value));
            valueAnimator.setDuration(duration);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame's Float is turned into a string and re-parsed, so with the
                    // default format a frame value of 6.25 shows "6.2".
                    target.setText(TextFormatter.formatString(animation.getAnimatedValue() + "", format));
                }
            });


            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setNumbersWithAnimation(final TextView target, String value, final int duration) {
        setNumbersWithAnimation(target, value, TextFormatter.DEFAULT_FORMAT, duration);
    }
}
