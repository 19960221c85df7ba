/*
 * Starts a payment from an activity and turns the matching activity result back into a PayResult;
 * the caller forwards its onActivityResult arguments to handResult.
 */
package com.velbevex.bestpay;

import android.app.Activity;
import android.content.Intent;

/**
 * 翼支付
 */

public class BestPay {
    public static final int REQUEST_CODE_PAY = 1000;

    /**
     * 支付
     *
     * @param orderInfo 支付信息
     */
    public static final void pay(Activity activity, String orderInfo) {
        // The order string is passed on unchanged through the pay call of a new instance built
        // around the activity.
        new com.bestpay.app.a(activity).pay(orderInfo);
    }

    /**
     * 解析返回结果
     */
    public static final PayResult handResult(int requestCode, int resultCode, Intent data) {
        PayResult payResult = null;
        if (requestCode == REQUEST_CODE_PAY) {
            // A missing Intent still yields a PayResult with a null result; any request code other
            // than 1000 makes the method return null.
            String result = data != null ? data.getStringExtra("result") : null;
            payResult = new PayResult(result, resultCode);
        }
        return payResult;
    }
}
