/* Stand-in for the AMap Android SDK's PoiItem (outside code, not served by any registry): one place found by
 * a POI search. The stand-in search has no server and finds none, so no item is ever made. */
package com.amap.api.services.core;

public class PoiItem {
    private LatLonPoint latLonPoint;
    private String provinceName, cityName, adName, title;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getTitle() {
        return title;
    }
}
