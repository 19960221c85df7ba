/*
 * Holds fifteen public String fields, each a separate web page or share address, with no methods.
 */
package com.ww.velbevex.bean.system;

import java.io.Serializable;

public class SystemWebviewBean implements Serializable {
    private static final long serialVersionUID = 586285775018774026L;

    /**
     * All fields are public and mutable, and each stays null until it is assigned.
     */
    public String share_app;
    public String share_trip;
    public String share_trip_for_coupon;
    public String credit_rules;
    public String coupon_rules;
    public String invite_rules;
    public String recharge_us;
    public String about_us;
    public String notice_detail;
    public String contact_us;
    public String news_detail;
    public String faq;
    public String terms_of_use;
    public String share_news;
    public String app_download;
}
