/*
 * Plain getter/setter holder for recharge data: two string flags and a list of RechargeItemBean
 * entries.
 */
package com.ww.velbevex.bean.wallet;

import java.util.ArrayList;

public class RechargeBean {
    /**
     * isSales and showInput are strings, not booleans, so callers compare text values.
     */
    private String isSales;
    private String showInput;
    private ArrayList<RechargeItemBean> items;

    public String getIsSales() {
        return isSales;
    }

    public void setIsSales(String isSales) {
        this.isSales = isSales;
    }

    public String getShowInput() {
        return showInput;
    }

    public void setShowInput(String showInput) {
        this.showInput = showInput;
    }

    public ArrayList<RechargeItemBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getItems.
     */
    public void setItems(ArrayList<RechargeItemBean> items) {
        this.items = items;
    }
}
