package com.ww.velbevex.bean.wallet;

/**
 * A BestPay order.
 */
public class BestPayBean extends PayOrderBean {
}
