/* Stand-in for the AMap Android SDK's CloudItem (outside code, not served by any registry): one row of a
 * cloud table with its point. Without a server no row is ever made. */
package com.amap.api.services.cloud;

import com.amap.api.services.core.LatLonPoint;

public class CloudItem {
    private LatLonPoint latLonPoint;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
