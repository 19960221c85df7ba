/*
 * Callback for a location fix with its resolved position, and for a reverse-geocoded position on
 * its own.
 */
package com.ww.velbevex.activities.map;

import com.amap.api.location.AMapLocation;
import com.ww.velbevex.bean.PositionBean;

public interface OnLocationGetListener {
    void onLocationGet(AMapLocation aMapLocation, PositionBean positionBean);

    void onRegeocodeGet(PositionBean positionBean);
}
