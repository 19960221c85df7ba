package com.ww.velbevex.bean.wallet;

/**
 * An Alipay order: pay_info is the signed order string.
 */
public class AlipyBean extends PayOrderBean {
}
