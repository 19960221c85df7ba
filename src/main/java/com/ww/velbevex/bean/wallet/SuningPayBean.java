package com.ww.velbevex.bean.wallet;

/**
 * A Suning Pay order; id is the recharge record.
 */
public class SuningPayBean extends PayOrderBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
