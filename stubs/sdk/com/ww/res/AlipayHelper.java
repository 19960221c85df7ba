/* Stand-in for the maker's Alipay wrapper com.ww.res.AlipayHelper (outside code, not served by a registry): no Alipay app or server is reached; every payment answers "cancelled" (6001) on the main looper. */
package com.ww.res;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayHelper {
    private static volatile boolean nextResultPaid;
    private final OnPayListener listener;

    public interface OnPayListener {
        void onPaySuccess(String result);

        void onPayFail(String resultStatus, String memo);
    }

    public interface AlipayCallback extends OnPayListener {
    }

    private AlipayHelper(OnPayListener listener) {
        this.listener = listener;
    }

    public static AlipayHelper cretateAlipay(Activity activity, OnPayListener listener) {
        return new AlipayHelper(listener);
    }

    /** Only tests may set it: the next payment answers paid (9000) instead of cancelled. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    public void pay(String orderInfo) {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) listener.onPaySuccess("9000");
            else listener.onPayFail("6001", "用户取消");
        });
    }
}
