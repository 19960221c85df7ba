/* Stand-in for the AMap Android SDK's GeocodeSearch (outside code, not served by any registry): reverse
 * geocoding without a server. Every point is answered, on the main looper with code 1000, with the address
 * strings the host gave the device (AMapLocationClient.setDeviceAddress), empty without a fix. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        AMapLocation device = AMapLocationClient.getDeviceLocation();
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(device.getAddress(), device.getCityCode(), device.getDistrict()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
