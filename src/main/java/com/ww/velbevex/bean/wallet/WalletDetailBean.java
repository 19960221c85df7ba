/*
 * One wallet entry with a title, a creation time and a price. All three are strings kept exactly
 * as set, so the price must be parsed before it can be summed.
 */
package com.ww.velbevex.bean.wallet;

/**
 * A wallet record.
 */
public class WalletDetailBean {
    private String title;
    private String created;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
