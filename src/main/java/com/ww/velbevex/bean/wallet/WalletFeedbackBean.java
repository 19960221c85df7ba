/*
 * Recharge offer identified by id, with the amount to pay and the bonus amount both kept as
 * strings. For a "100" recharge with a "20" gift, a caller must parse both to reach a total of
 * 120.
 */
package com.ww.velbevex.bean.wallet;

/**
 * A recharge offer: pay recharge_amount, get gift_amount.
 */
public class WalletFeedbackBean {
    private String id;
    private String recharge_amount;
    private String gift_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public void setGift_amount(String gift_amount) {
        this.gift_amount = gift_amount;
    }
}
