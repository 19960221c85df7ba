/*
 * Serializable holder for weather values, read and written through plain getters and setters;
 * every value, including the temperatures, is text.
 */
package com.ww.velbevex.bean.weather;

import java.io.Serializable;

public class WeatherBean implements Serializable {
    private String cond;
    private String max_tmp;
    private String min_tmp;
    private String pm25;
    /**
     * Only qlty starts as an empty string, so getQlty returns "" rather than null before setQlty
     * is called; the other fields start null.
     */
    private String qlty = "";
    private String suggestion;

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    /**
     * The accessor names keep the underscore of their fields, as in getMax_tmp and getMin_tmp.
     */
    public String getMax_tmp() {
        return max_tmp;
    }

    public void setMax_tmp(String max_tmp) {
        this.max_tmp = max_tmp;
    }

    public String getMin_tmp() {
        return min_tmp;
    }

    public void setMin_tmp(String min_tmp) {
        this.min_tmp = min_tmp;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
