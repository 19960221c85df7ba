/*
 * Posts app-wide events on the default EventBus as a Bundle whose "action" string names the event,
 * optionally with a boolean under "args". Subscribers must accept a Bundle and read those keys;
 * the constants are action values to pass in.
 */
package com.ww.velbevex.utils;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static final String ACTION_UPDATE_MAP = "ww.velbevex.ACTION_UPDATE_MAP";
    public static final String ACTION_LOGIN_OUT = "ww.velbevex.ACTION_LOGIN_OUT";
    public static final String PAY_WXPAY = "wxpay";
    public static final String ACTION_H5_BACK = "h5BackEvent";//webview返回

    public static void postEvent(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        EventBus.getDefault().post(bundle);
    }


    public static void postEvent(String action, boolean args) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putBoolean("args", args);
        EventBus.getDefault().post(bundle);
    }
}
