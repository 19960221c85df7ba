/*
 * Immutable holder for a payment's result string and the activity result code it arrived with.
 */
package com.velbevex.bestpay;

import android.app.Activity;

/**
 * 支付结果
 */

public class PayResult {
    public final String result;
    public final int resultCode;

    public PayResult(String result, int resultCode) {
        this.result = result;
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        // Success depends only on the code equalling Activity.RESULT_OK; the result string is not
        // examined, so it may be null even on success.
        return Activity.RESULT_OK == resultCode;
    }

    @Override
    public String toString() {
        return "PayResult{" +
               "result='" + result + '\'' +
               ", resultCode=" + resultCode +
               '}';
    }
}
