/* Stand-in for the AMap Android SDK's RegeocodeResult (outside code, not served by any registry): the answer
 * of a reverse geocoding request. */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
