/*
 * Holds one VIP offer as plain fields. Price, old price and days are kept as text, so any sum or
 * comparison must parse them first.
 */
package com.ww.velbevex.bean;

/**
 * One VIP offer: price, original price and days of validity.
 */
public class VipPricesBean {
    private String price;
    private String oldPrice;
    private String days;
    /**
     * False until set, read through isRecommend.
     */
    private boolean recommend;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
