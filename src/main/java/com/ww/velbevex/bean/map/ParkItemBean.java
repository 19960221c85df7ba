/*
 * Holds one parking spot's latitude and longitude as doubles plus the url of its icon; the
 * coordinates read 0 until set and there is no logic.
 */
package com.ww.velbevex.bean.map;

/**
 * A parking spot on the map.
 */
public class ParkItemBean {
    private double lat;
    private double lon;
    private String iconUrl;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
