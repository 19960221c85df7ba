/*
 * A serializable snapshot of a location: coordinates plus address and region codes, with equality
 * and hashing decided by the coordinates alone.
 */
package com.ww.velbevex.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class PositionBean implements Serializable {
    /**
     * 经纬度
     */
    public double lat;
    public double lon;
    /**
     * 当时位置描述
     */
    public String address;
    public String city;
    /**
     * 当时位置城市Code
     */
    public String cityCode;
    public String adCode;
    public String cityStr;
    public String district;

    public PositionBean() {
    }

    /**
     * adCode is not a constructor parameter, so it stays null unless assigned directly.
     */
    public PositionBean(double lat, double lon, String address, String city, String cityCode
            , String cityStr,String district) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
        this.cityStr = cityStr;
        this.district = district;
    }


    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PositionBean)) return false;

        PositionBean that = (PositionBean) object;

        // Only lat and lon decide equality, so two positions with the same coordinates but
        // different addresses are equal. Double.compare counts NaN as equal to NaN and 0.0 as
        // different from -0.0.
        if (Double.compare(that.lat, lat) != 0) return false;
        return Double.compare(that.lon, lon) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each double's 64 bits are folded to 32 by XOR of their high and low halves, using the
        // same fields as equals so that equal positions hash alike. For example, a lat of 0.0
        // folds to 0, so the hash is just the folded lon.
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PositionBean{" +
                "address='" + address + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                '}';
    }
}
