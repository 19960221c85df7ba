package com.velbevex.pay.callback;

/**
 * Every method gets the trade id passed to PayTask.pay, so one callback can tell orders apart.
 */
public interface PayCallback {
    /**
     * 开始支付
     *
     * @param outTradeNo 订单号
     */
    void startPay(String outTradeNo);

    /**
     * 支付成功
     *
     * @param outTradeNo 订单号
     * @param result     支付结果
     */
    void paySuccess(String outTradeNo, String result);

    /**
     * 支付失败
     *
     * @param outTradeNo 订单号
     * @param result     支付结果
     */
    void payFail(String outTradeNo, String result);
}
