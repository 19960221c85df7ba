/* Stand-in for the AMap Android SDK's RegeocodeAddress (outside code, not served by any registry): the
 * formatted address, city code and district of a point. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress, cityCode, district;

    RegeocodeAddress(String formatAddress, String cityCode, String district) {
        this.formatAddress = formatAddress;
        this.cityCode = cityCode;
        this.district = district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}
