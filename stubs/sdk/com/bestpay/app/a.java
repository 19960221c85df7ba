/* Stand-in for the BestPay SDK's pay client com.bestpay.app.a (outside code, not served by a registry): no BestPay app or server is reached; pay() opens PayActivity for request code 1000, which answers "cancelled" to the caller's onActivityResult. */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;

public class a {
    static volatile boolean nextResultPaid;
    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Only tests may set it: the next payment answers RESULT_OK instead of RESULT_CANCELED. */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    public void pay(String orderInfo) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class), 1000);
    }
}
