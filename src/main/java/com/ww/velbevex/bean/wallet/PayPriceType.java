/*
 * Pairs an int price with a type code, defaulting to TYPE_NORMAL and 0.
 */
package com.ww.velbevex.bean.wallet;

public class PayPriceType {
    public static final int TYPE_NORMAL = 0 ,
            TYPE_GIFT = 1,
            TYPE_MANY_SEND = 2;
    public int type = TYPE_NORMAL;
    public int price = 0;
}
