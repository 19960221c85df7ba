/* Stand-in for the Suning pay SDK's pay client com.snpay.sdk.app.c (outside code, not served by a registry): no Suning app or server is reached; pay() answers "cancelled" on the calling thread. */
package com.snpay.sdk.app;

import android.app.Activity;

import com.snpay.sdk.a.a;

public class c {
    private static volatile boolean nextResultPaid;

    public c(Activity activity) {
    }

    /** Only tests may set it: the next payment answers REQ_SUCCESS_CODE instead of cancelled. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    public a pay(String orderInfo, boolean showLoading) {
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        return paid ? new a(PayResultStatus.REQ_SUCCESS_CODE.getText(), "支付成功")
                : new a(PayResultStatus.REQ_CANCEL_CODE.getText(), "用户取消");
    }
}
