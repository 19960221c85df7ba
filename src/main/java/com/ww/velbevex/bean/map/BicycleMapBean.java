/*
 * Holds a bike position as latitude and longitude doubles, both 0 until set, with no other data.
 */
package com.ww.velbevex.bean.map;

/**
 * A bike on the map.
 */
public class BicycleMapBean {
    private double lat;
    private double lon;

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
}
