/*
 * Builds display text: it wraps strings in SpannableStrings with colour, size and underline spans
 * over given ranges, masks or spaces phone numbers, and checks MAC address syntax. formatString
 * and formatDouble return DEFAULT_VALUE whenever parsing or formatting throws, and format2Default
 * and formatDistance route through them with the single shared DEFAULT_FORMAT instance.
 */
package com.ww.velbevex.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;

import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;

import ww.com.core.utils.NumberUtils;

/**
 * 字符串工具
 */

public class TextFormatter extends NumberUtils{

    public static final String DEFAULT_VALUE = "0.0";//默认格式化后的值

    /**
     * Always one fraction digit and at least one integer digit, so 7 gives "7.0" and 3.14159 gives
     * "3.1".
     */
    public static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("0.0");//默认格式化类型

    /**
     * 将指定的文本变成某种样式 请确保所给的参数位置正确
     *
     * @param text   要格式化的文本
     * @param start  开始位置
     * @param end    结束位置
     * @param color  指定颜色
     * @param factor 放大的倍数
     * @return 格式化过后的文本
     */
    public static SpannableString getStyledText(String text, int start, int end, String color, float factor) {

        // An empty text is replaced by the placeholder; color, positions and factor are then
        // normalised against it as well.
        if (TextUtils.isEmpty(text)) {
            text = "字符串不能为空";
        }
        // Color.parseColor needs a leading "#", so other or empty values fall back to black; a
        // malformed "#" string still makes parseColor throw.
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            color = "#000000";
        }

        // Only a start past the end and a negative end are repaired; a negative start or an
        // over-long end reaches setSpan, which throws.
        if (start > text.length()) {
            start = 0;
        }
        // The span end is exclusive, so a negative end styles through the last character; for
        // "abcd", all of "abcd" is styled.
        if (end < 0) {
            end = text.length();
        }

        // A factor of 0 would make the text invisibly small, so it becomes a 1.3 times
        // enlargement.
        if (factor == 0) {
            factor = 1.3f;
        }

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(factor);
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }


    /**
     * 隐藏手机号
     */
    public static String transMobile(String mobile) {
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901";
        // input shorter than four characters throws StringIndexOutOfBoundsException.
        return String.format("%s****%s", mobile.substring(0, 3), mobile.substring(mobile.length() - 4, mobile.length()));
    }

    /**
     * Groups as 3, 4 and the rest, so "12345678901" becomes "123 4567 8901"; fewer than seven
     * characters throws.
     */
    public static String transSpaceMobile(String mobile) {
        return mobile.substring(0, 3)
                + " " + mobile.substring(3, 7)
                + " " + mobile.substring(7, mobile.length());
    }


    /**
     * 格式化字符串
     */
    public static String formatString(String value, DecimalFormat format) {

        // Null, empty or non-numeric input leaves this "0.0" whatever format was passed, so "abc"
        // yields "0.0" even with a two-decimal format.
        String returnValue = DEFAULT_VALUE;

        try {

            returnValue = format.format(Double.parseDouble(value));

        } catch (Exception e) {
            Log.d(e.getMessage());
        }

        return returnValue;
    }


    /**
     * 格式化Double类型
     */
    public static String formatDouble(Double value, DecimalFormat format) {

        String returnValue = DEFAULT_VALUE;

        try {

            returnValue = format.format(value);

        } catch (Exception e) {
            Log.d(e.getMessage());
        }

        return returnValue;
    }


    public static String format2Default(Double value) {
        return formatDouble(value, DEFAULT_FORMAT);
    }

    public static String format2Default(String value) {
        return formatString(value, DEFAULT_FORMAT);
    }

    // 验证Mac地址
    public static boolean isMacAddress(String macAddr) {
        if (!TextUtils.isEmpty(macAddr)) {
            // String.matches must cover the whole string: six two-digit hex groups joined by
            // colons, in either case, so "0A:1b:2C:3d:4E:5f" passes but hyphen separators fail.
            return macAddr.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}");
        }
        return false;
    }


    public static String formatDistance(float distance) {
        // Values whose thousandth has a positive integer part are divided by 1000 and others are
        // kept: 2500 gives "2.5", 800 gives "800.0", and -1500 stays "-1500.0".
        return TextFormatter.format2Default(String.valueOf((int) (distance / 1000) > 0 ? distance / 1000 : distance));
    }

    /**
     * 显示为  "100元(送10元)"
     */
    public static SpannableString formatCharge(String chargeAmount, String freeChargeAmount) {
        String content = chargeAmount + "元(送" + freeChargeAmount + "元)";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6868"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        // The style starts just after the first "元", so for "100元(送10元)" it covers index 4 onward,
        // the whole "(送10元)" part, in #ff6868 at 0.8 size.
        int start = content.indexOf("元") + 1;
        int end = content.length();
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static SpannableString formatInputChargeHint() {
        String content = "￥ 任意金额(充多少送多少)";
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6868"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        int end = content.length();
        // Index 6 is the "(" after "￥ 任意金额", so only the parenthesised part is coloured and
        // shrunk.
        spannableString.setSpan(foregroundColorSpan, 6, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, 6, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;

    }


    public static SpannableString formatMarqueeMsg(String msg, int start, int end) {
        SpannableString spannableString = new SpannableString(msg);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff6868"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        UnderlineSpan underlineSpan = new UnderlineSpan();

        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }
}
