/* Stand-in for the AMap Android SDK's AMapLocation (outside code, not served by any registry): a fix (error
 * code 0, with its address parts) or a failure (a non-zero error code and its text). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String city = "", cityCode = "", adCode = "", district = "", address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /**
     * 1 (GPS) for a fix, 0 for a failure.
     */
    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public int getSatellites() {
        return 0;
    }

    // The host gives no country, province or POI name.
    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
