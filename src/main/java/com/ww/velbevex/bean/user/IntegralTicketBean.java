package com.ww.velbevex.bean.user;

/**
 * A coupon offered in the points mall.
 */
public class IntegralTicketBean {
}
