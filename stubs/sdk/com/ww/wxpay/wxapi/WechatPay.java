/* Stand-in for the maker's WeChat pay wrapper com.ww.wxpay.wxapi.WechatPay (outside code, not served by a registry): no WeChat app is reached; the result goes out as the EventBus Bundle {action "wxpay", status} on the main looper, status false (cancelled). */
package com.ww.wxpay.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class WechatPay {
    private static volatile boolean nextResultPaid;

    /** Only tests may set it: the next payment answers status true instead of false. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    /** payInfo: the prepay parameters as JSON (wallet screens). */
    public static void pay(Activity activity, String payInfo) {
        answer();
    }

    /** payInfo: the prepay parameters as a map (H5 pages). */
    public static void pay(Activity activity, Map<String, String> payInfo) {
        answer();
    }

    private static void answer() {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("action", "wxpay");
            bundle.putBoolean("status", paid);
            EventBus.getDefault().post(bundle);
        });
    }
}
