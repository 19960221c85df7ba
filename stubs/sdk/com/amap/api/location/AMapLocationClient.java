/* Stand-in for the AMap Android SDK's AMapLocationClient (outside code, not served by any registry): while
 * started it reports, on the main looper, the device position at once and then every option interval (once
 * for a once-location option). The device is the host's: setDevicePosition / setDeviceAddress set the fix
 * (as the shell's geo command does) and clearDevicePosition drops it; without a fix each report is error 13,
 * as on a phone that cannot locate. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean hasPosition;
    private static double latitude, longitude;
    private static String city = "", cityCode = "", adCode = "", district = "", address = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate(option.needAddress);
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Host hook: the device now has a fix at this point. The address parts stay as last set.
     */
    public static void setDevicePosition(double lat, double lon) {
        latitude = lat;
        longitude = lon;
        hasPosition = true;
    }

    /**
     * Host hook: the address parts that fixes and reverse geocoding report.
     */
    public static void setDeviceAddress(String cityName, String cityCodeText, String adCodeText,
                                        String districtName, String addressText) {
        city = cityName;
        cityCode = cityCodeText;
        adCode = adCodeText;
        district = districtName;
        address = addressText;
    }

    /**
     * Host hook: the device loses its fix and its address parts.
     */
    public static void clearDevicePosition() {
        hasPosition = false;
        setDeviceAddress("", "", "", "", "");
    }

    /**
     * The device's current fix with its address, or the no-fix error.
     */
    public static AMapLocation getDeviceLocation() {
        return locate(true);
    }

    private static AMapLocation locate(boolean withAddress) {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        if (!hasPosition) {
            location.errorCode = 13;
            location.errorInfo = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用";
            return location;
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        if (withAddress) {
            location.city = city;
            location.cityCode = cityCode;
            location.adCode = adCode;
            location.district = district;
            location.address = address;
        }
        return location;
    }
}
