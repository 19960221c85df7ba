/* Stand-in for the AMap Android SDK's RegeocodeQuery (outside code, not served by any registry): a reverse
 * geocoding request for a point, a radius in metres and a coordinate type. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
