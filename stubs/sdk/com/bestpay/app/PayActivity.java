/* Stand-in for the BestPay SDK's pay screen (outside code, not served by a registry): closes at once with RESULT_CANCELED and "result" 用户取消 (RESULT_OK only after the test hook a.setNextResultPaid). */
package com.bestpay.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = a.nextResultPaid;
        a.nextResultPaid = false;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("result", paid ? "支付成功" : "用户取消"));
        finish();
    }
}
