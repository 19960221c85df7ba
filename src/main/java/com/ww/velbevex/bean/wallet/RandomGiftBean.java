package com.ww.velbevex.bean.wallet;

/**
 * The random gift after a payment.
 */
public class RandomGiftBean {
}
