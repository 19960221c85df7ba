/* Stand-in for the AMap Android SDK's AMapLocationListener (outside code, not served by any registry):
 * receives each fix or error of an AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
