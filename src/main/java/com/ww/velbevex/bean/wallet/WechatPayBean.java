package com.ww.velbevex.bean.wallet;

/**
 * A WeChat Pay order: pay_info is the prepay JSON.
 */
public class WechatPayBean extends PayOrderBean {
}
