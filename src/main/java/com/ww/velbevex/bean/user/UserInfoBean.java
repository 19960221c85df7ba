package com.ww.velbevex.bean.user;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import ww.com.core.util.NumberUtils;

/**
 * 用户信息（UserBean.obj），随 UserBean 以 JSON 保存；押金与 VIP 的状态由下列字段算出。
 * 算出的状态不写入 JSON：读回时 fastjson 会把 "showVip" 当作 show_vip。
 */
@JSONType(ignores = {"depositNumber", "depositNeedPay", "chargeDeposit", "depositEnough", "sesameAuth",
        "showDeposit", "showVip", "vip"})
public class UserInfoBean implements Serializable {
    private String id;
    private String mobile;
    private String name;
    private String avatar;
    /** 登录凭证，请求头 APP_TOKEN */
    private String token;
    /** 余额（元） */
    private String money;
    /** 已交押金（元） */
    private String deposit;
    /** 应交押金（元），0 为免押金 */
    private String deposit_required;
    private String deposit_msg;
    private String couponNum;
    private String credit_score;
    private String carbon;
    private String carbon_emission;
    private String athletic_achievement;
    /** "3" 行程中，"4" 有未支付的订单 */
    private String platform_status;
    /** "3" 已实名认证，"1" 认证审核中 */
    private String realname_auth_status;
    private String unread_msg_num;
    private String userGroupType;
    private String userGroupTypeName;
    private String can_buy_vip_id;
    private String can_buy_vip_price;
    /** "1" 显示押金 */
    private String show_deposit;
    /** "1" 显示 VIP */
    private String show_vip;
    /** "1" 是 VIP */
    private String is_vip;
    /** "1" 已通过芝麻信用授权（免押金） */
    private String is_sesame;
    // Null until set; a record that is present but blank is detected with
    // UserRealNameAuthBean.isEmpty().
    private UserRealNameAuthBean realname_auth;
    private SchoolEnterpriseAuthBean schoolEnterpriseAuth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDeposit_required() {
        return deposit_required;
    }

    public void setDeposit_required(String deposit_required) {
        this.deposit_required = deposit_required;
    }

    public String getDeposit_msg() {
        return deposit_msg;
    }

    public void setDeposit_msg(String deposit_msg) {
        this.deposit_msg = deposit_msg;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public String getCarbon_emission() {
        return carbon_emission;
    }

    public void setCarbon_emission(String carbon_emission) {
        this.carbon_emission = carbon_emission;
    }

    public String getAthletic_achievement() {
        return athletic_achievement;
    }

    public void setAthletic_achievement(String athletic_achievement) {
        this.athletic_achievement = athletic_achievement;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public String getRealname_auth_status() {
        return realname_auth_status;
    }

    public void setRealname_auth_status(String realname_auth_status) {
        this.realname_auth_status = realname_auth_status;
    }

    public String getUnread_msg_num() {
        return unread_msg_num;
    }

    public void setUnread_msg_num(String unread_msg_num) {
        this.unread_msg_num = unread_msg_num;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public String getUserGroupTypeName() {
        return userGroupTypeName;
    }

    public void setUserGroupTypeName(String userGroupTypeName) {
        this.userGroupTypeName = userGroupTypeName;
    }

    public String getCan_buy_vip_id() {
        return can_buy_vip_id;
    }

    public void setCan_buy_vip_id(String can_buy_vip_id) {
        this.can_buy_vip_id = can_buy_vip_id;
    }

    public String getCan_buy_vip_price() {
        return can_buy_vip_price;
    }

    public void setCan_buy_vip_price(String can_buy_vip_price) {
        this.can_buy_vip_price = can_buy_vip_price;
    }

    public String getShow_deposit() {
        return show_deposit;
    }

    public void setShow_deposit(String show_deposit) {
        this.show_deposit = show_deposit;
    }

    public String getShow_vip() {
        return show_vip;
    }

    public void setShow_vip(String show_vip) {
        this.show_vip = show_vip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIs_sesame() {
        return is_sesame;
    }

    public void setIs_sesame(String is_sesame) {
        this.is_sesame = is_sesame;
    }

    public UserRealNameAuthBean getRealname_auth() {
        return realname_auth;
    }

    public void setRealname_auth(UserRealNameAuthBean realname_auth) {
        this.realname_auth = realname_auth;
    }

    public SchoolEnterpriseAuthBean getSchoolEnterpriseAuth() {
        return schoolEnterpriseAuth;
    }

    public void setSchoolEnterpriseAuth(SchoolEnterpriseAuthBean schoolEnterpriseAuth) {
        this.schoolEnterpriseAuth = schoolEnterpriseAuth;
    }

    // Parses deposit afresh each time; both getDepositNeedPay and isChargeDeposit build on this
    // value.
    public double getDepositNumber() {
        return NumberUtils.toDouble(deposit);
    }

    // Shortfall between the required and the paid deposit, floored at zero so that overpayment
    // never shows as negative. Required 99 and paid 50 gives 49; required 99 and paid 199 gives
    // max(0, -100) = 0.
    public double getDepositNeedPay() {
        return Math.max(0, NumberUtils.toDouble(deposit_required) - getDepositNumber());
    }

    /**
     * 交过押金（可退押金）
     */
    public boolean isChargeDeposit() {
        // Strictly greater than zero, so a paid deposit of 0 counts as none.
        return getDepositNumber() > 0;
    }

    // True only when a deposit was actually paid and it covers the requirement. Paid 99 of 99
    // gives true; paid 0 with 0 required gives false because nothing was charged.
    public boolean isDepositEnough() {
        return isChargeDeposit() && getDepositNeedPay() <= 0;
    }

    /**
     * 押金条件已满足：不需补交，或芝麻信用免押
     */
    public boolean depositEnable() {
        // Unlike isDepositEnough, no payment is needed here. Required 0 and paid 0 gives a
        // shortfall of 0, so true; required 99 and paid 0 gives 99, so it is true only if
        // is_sesame is "1". The name has no get/is prefix, so bean-style serializers do not see it
        // as a property and it needs no ignore entry.
        return getDepositNeedPay() <= 0 || isSesameAuth();
    }

    // Exact match against "1": null, "0", " 1" and "true" all give false. The three flag checks
    // below follow the same rule.
    public boolean isSesameAuth() {
        return "1".equals(is_sesame);
    }

    public boolean isShowDeposit() {
        return "1".equals(show_deposit);
    }

    public boolean isShowVip() {
        return "1".equals(show_vip);
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }
}
