/*
 * Converts a minute-count string to hh:mm:ss text and reformats date strings between two
 * SimpleDateFormat patterns. The minute path goes from string to milliseconds to hours, minutes
 * and seconds. The date path parses to a Date and formats it again, yielding an empty string when
 * parsing fails.
 */
package com.ww.velbevex.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * e.g 70 -> 01:10:00
     * @param minuteStr minutes
     * @return hh:mm:ss string, or "error" if empty
     */
    public static String formatMinuteStr2FormatedTimeStr(String minuteStr) {
        if (TextUtils.isEmpty(minuteStr)) {
            return "error";
        } else {
            // Non-numeric input such as "abc" becomes 0 ms and so "00:00:00", not "error".
            Long longTime = formatMinuteStr2Long(minuteStr);
            return formatLong2TimeStr(longTime);
        }
    }

    /**
     * {@code  String -> long}
     */
    public static Long formatMinuteStr2Long(String minuteStr) {
        long longTime = 0;
        try {
            int time = Integer.parseInt(minuteStr);
            longTime = time*60*1000;//millis
        } catch (Exception e) {
        }
        return longTime;
    }

    /**
     * {@code  long -> hh:mm:ss}
     */
    public static String formatLong2TimeStr(Long longTime) {
        int hour = 0;
        int minute = 0;
        // Example: "125" gives 7,500,000 ms, so 7500 s, then 125 min and 0 s, then 2 h and 5 min,
        // giving "02:05:00". Hours do not wrap at 24.
        int second = longTime.intValue() / 1000;
        if (second >= 60) {
            minute = second / 60;         //取整 
            second = second % 60;         //取余 
        } 
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return(padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second));
    }

    public static String transformDateFormat(String sourceStr, String sourceformat, String resultformat) {
        String result;
        Date date = getDate(sourceStr, sourceformat);
        // getDate returns null on a parse error, which becomes an empty result here.
        if (date != null) {
            result = getDateStr(date, resultformat);
        } else {
            result = "";
        }
        return result;
    }

    public static Date getDate(String dateStr, String formatStr) {
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static String getDateStr(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    private static String padTwoDigits(int i) {
        return i < 10 ? "0" + i : "" + i;
    }
}
