package com.ww.velbevex.bean.wallet;

import java.io.Serializable;

/**
 * An order of a payment channel: pay_no is the order number, pay_info what the channel's SDK takes.
 */
public class PayOrderBean implements Serializable {
    private String pay_no;
    private String pay_info;

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }
}
