/*
 * Carries the detail of one ride as strings: status, places, distance, duration, prices, discount,
 * environmental figures, share settings and a list of trace points. Two derived flags, isShare and
 * isFree, read the string codes end_trip_share_reward_type and is_free; the other methods just
 * store and return a field. Nothing here parses numbers or checks values, so callers get back
 * exactly what was set, null included.
 */
package com.ww.velbevex.bean.trip;

import java.io.Serializable;
import java.util.List;

public class TripDetailBean implements Serializable {

    /**
     * A fixed version id keeps Java serialization of this class stable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -7353412527453426477L;
    /**
     * 骑行中，未完成
     */
    public static final String STATUS_CYCLING = "2";

    /**
     * 骑行已完成,未支付
     */
    public static final String STATUS_FINISH_NOT_PAY = "3";

    /**
     * 骑行已完成,已支付
     */
    public static final String STATUS_FINISH_IS_PAY = "4";

    /**
     * Holds a status code as a string, such as the STATUS_CYCLING, STATUS_FINISH_NOT_PAY or
     * STATUS_FINISH_IS_PAY values. Compare with equals, for example
     * STATUS_FINISH_IS_PAY.equals(getTrip_status()), because == on strings tests identity, not
     * content.
     */
    private String trip_status;

    private String end_trip_share_reward_type;

    private String share_trip_for_coupon;

    /**
     * Amounts such as total, discount, price and unit_price are kept as unparsed strings, so any
     * arithmetic or formatting must parse them first and handle null or non-numeric text.
     */
    private String total;

    private String discount;

    private String created;

    private String min;

    private String athletic_achievement;

    private String carbon_emission;

    private String price;

    private String trip_dist;

    private String end_place;

    private String start_place;

    private String bicycle_code;

    private String id;

    private String share_url;

    private String is_free;

    private String unit_price;

    /**
     * Serializing a bean whose tripTrace is non-null needs the list and each TripTraceBean in it
     * to be serializable; otherwise writeObject throws NotSerializableException.
     */
    private List<TripTraceBean> tripTrace;

    private String unitMin;

    private String price_text;

    public String getDiscountReason() {
        return discountReason;
    }

    public void setDiscountReason(String discountReason) {
        this.discountReason = discountReason;
    }

    private String discountReason;

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public String getUnitMin() {
        return unitMin;
    }

    public void setUnitMin(String unitMin) {
        this.unitMin = unitMin;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    private String had_share;

    public String getHad_share() {
        return had_share;
    }

    public void setHad_share(String had_share) {
        this.had_share = had_share;
    }

    /**
     * 骑行完成后是否需要分享
     *
     * @return true 需要， false 不需要
     */
    public boolean isShare() {
        // Anything but the exact string "0" counts as needing a share, so a null or missing value
        // returns true. For example, "2" gives true and "0" gives false.
        return !"0".equals(end_trip_share_reward_type);
    }

    /**
     * 是否是免费行程
     *
     * @return true免费， false收费
     */
    public boolean isFree() {
        // Only the exact string "1" means free; null, "0" or any other text returns false. This is
        // the opposite default from isShare.
        return "1".equals(is_free);
    }

    /**
     * 是否是免费行程
     *
     * @return 默认:0, 1 免费
     */
    public String getIs_free() {
        // Returns the raw code unchanged; use isFree for the boolean test.
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    /**
     * 分享的url
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBicycle_code() {
        return bicycle_code;
    }

    public void setBicycle_code(String bicycle_code) {
        this.bicycle_code = bicycle_code;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getEnd_place() {
        return end_place;
    }

    public void setEnd_place(String end_place) {
        this.end_place = end_place;
    }

    public String getTrip_dist() {
        return trip_dist;
    }

    public void setTrip_dist(String trip_dist) {
        this.trip_dist = trip_dist;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getShare_trip_for_coupon() {
        return share_trip_for_coupon;
    }

    public void setShare_trip_for_coupon(String share_trip_for_coupon) {
        this.share_trip_for_coupon = share_trip_for_coupon;
    }

    public String getEnd_trip_share_reward_type() {
        return end_trip_share_reward_type;
    }

    public void setEnd_trip_share_reward_type(String end_trip_share_reward_type) {
        this.end_trip_share_reward_type = end_trip_share_reward_type;
    }

    public List<TripTraceBean> getTripTrace() {
        // Returns the stored list itself, so changes the caller makes to it show up in this bean.
        return tripTrace;
    }

    public void setTripTrace(List<TripTraceBean> tripTrace) {
        this.tripTrace = tripTrace;
    }
}
