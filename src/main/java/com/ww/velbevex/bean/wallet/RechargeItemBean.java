/*
 * Pairs a recharge amount with its gift text, both strings returned unchanged; the amount must be
 * parsed before any arithmetic.
 */
package com.ww.velbevex.bean.wallet;

/**
 * A recharge amount and its gift text.
 */
public class RechargeItemBean {
    private String recharge;
    private String gift;

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
