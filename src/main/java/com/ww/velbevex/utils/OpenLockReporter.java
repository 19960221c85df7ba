/*
 * Sends Umeng open-lock events. Each event carries mobile, bicycleCode and app version attributes,
 * and the failure variant adds errorMessage to the same map. The application context is passed to
 * the SDK.
 */
package com.ww.velbevex.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 开锁统计: the Umeng events of StatUtils.openLockSuccess/openLockFail, for callers that pass the
 * event id, mobile and bicycle code themselves.
 */
public class OpenLockReporter {

    public static void openLockSuccess(Context context, String event, String mobile, String bicycleCode) {
        MobclickAgent.onEvent(context.getApplicationContext(), event, attributes(context, mobile, bicycleCode));
    }

    public static void openLockFail(Context context, String event, String mobile, String bicycleCode, String error) {
        Map<String, String> map = attributes(context, mobile, bicycleCode);
        // Added after the shared attributes, so each failure event carries four keys.
        map.put("errorMessage", error);
        MobclickAgent.onEvent(context.getApplicationContext(), event, map);
    }

    private static Map<String, String> attributes(Context context, String mobile, String bicycleCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("bicycleCode", bicycleCode);
        // The version comes from the core library's AppUtils, not from this package's AppUtils.
        map.put("version", ww.com.core.utils.AppUtils.getAppVer(context));
        return map;
    }
}
