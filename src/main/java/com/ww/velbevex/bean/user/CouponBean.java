/*
 * Coupon record with id, amount, type name, expiry time and coupon type, all kept as strings. The
 * snake_case field names carry into the accessors, so a property-based mapper sees expiration_time
 * and coupon_type. Money is text and must be parsed before any arithmetic.
 */
package com.ww.velbevex.bean.user;

/**
 * A coupon of the user.
 */
public class CouponBean {
    private String id;
    private String money;
    private String typeName;
    private String expiration_time;
    private String coupon_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }
}
