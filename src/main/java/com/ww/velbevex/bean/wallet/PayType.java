/*
 * Lists four pay type constants; none carries fields or behavior.
 */
package com.ww.velbevex.bean.wallet;

public enum PayType {
    ALIPAY,WECHAT,TYPAY,SUNINGPAY
}
