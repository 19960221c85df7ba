/*
 * Runs one payment off the main thread and reports its outcome to a PayCallback. pay builds a task
 * holding an activity-bound client, the trade id, order string and callback, then subscribes:
 * startPay fires first on the calling thread, the blocking pay call runs on an io thread, and the
 * returned status chooses between paySuccess and payFail, delivered on the main thread.
 */
package com.velbevex.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.snpay.sdk.app.PayResultStatus;
import com.snpay.sdk.app.c;

import com.velbevex.pay.callback.PayCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayTask {
    private String tradeId;
    private c payClient;
    private String orderInfo;
    private PayCallback callback;

    private PayTask(Activity activity, String tradeId, String orderInfo, PayCallback callback) {
        payClient = new c(activity);
        this.tradeId = tradeId;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    private void startPayTask() {

        Observable.create(new Observable.OnSubscribe<com.snpay.sdk.a.a>() {
            @Override
            public void call(Subscriber<? super com.snpay.sdk.a.a> subscriber) {
                // Blocking call; subscribeOn moves it onto an io thread so the main thread stays
                // free.
                com.snpay.sdk.a.a payResult = payClient.pay(orderInfo, true);
                subscriber.onNext(payResult);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<com.snpay.sdk.a.a>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs synchronously inside subscribe, so startPay is reported before the payment
                // work begins.
                callback.startPay(tradeId);
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown by the pay call arrives here and is reported as a failure
                // with a null result.
                callback.payFail(tradeId, null);
            }

            @Override
            public void onNext(com.snpay.sdk.a.a payResult) {
                // Only a status equal to the success code counts as success; TextUtils.equals also
                // accepts a null status, which falls through to payFail.
                if (TextUtils.equals(payResult.getResultStatus(),
                                     PayResultStatus.REQ_SUCCESS_CODE.getText())) {
                    callback.paySuccess(tradeId, payResult.getResult());
                } else {
                    callback.payFail(tradeId, payResult.getResult());
                }
            }
        });
    }

    /**
     * 支付
     */
    public static void pay(Activity activity, String tradeId, String orderInfo, PayCallback
            callback) {
        // Each call creates a fresh task, so concurrent payments share no state.
        new PayTask(activity, tradeId, orderInfo, callback).startPayTask();
    }

}
