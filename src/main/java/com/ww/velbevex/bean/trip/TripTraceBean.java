/*
 * One trace point whose latitude and longitude are kept as strings and turned into an AMap LatLng
 * only on request.
 */
package com.ww.velbevex.bean.trip;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * A point of a trip's trace.
 */
public class TripTraceBean implements Serializable {
    private String lat;
    private String lon;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Parses both strings on each call. A null makes Double.parseDouble throw
     * NullPointerException, and non-numeric text throws NumberFormatException; "30.657" and
     * "104.066" parse to LatLng(30.657, 104.066).
     */
    public LatLng getLatLng() {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }
}
