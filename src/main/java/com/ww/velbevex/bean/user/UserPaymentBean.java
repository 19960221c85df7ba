/*
 * Holds one trip summary as strings: id, bicycle code, places, distance, duration, price,
 * environmental figures, status and creation time. The methods only store and return their fields,
 * with no parsing or checks. The eleven field names match the same-named fields of TripDetailBean.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

public class UserPaymentBean implements Serializable {

    /**
     * A fixed version id keeps Java serialization stable after compatible field changes.
     */
    private static final long serialVersionUID = 938935802055357636L;

    /**
     * Numeric values such as price, trip_dist and min stay unparsed strings, so callers must parse
     * them and handle null or non-numeric text.
     */
    private String price;
    private String carbon_emission;
    private String id;
    private String bicycle_code;
    private String trip_dist;
    private String min;
    private String created;
    private String athletic_achievement;
    /**
     * trip_status is a string code, so any comparison, for example against TripDetailBean's
     * STATUS_* constants, must use equals rather than ==.
     */
    private String trip_status;
    private String end_place;
    private String start_place;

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
}
