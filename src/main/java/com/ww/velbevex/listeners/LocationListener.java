/*
 * Callback that receives a location fix together with the matching PositionBean.
 */
package com.ww.velbevex.listeners;

import com.amap.api.location.AMapLocation;
import com.ww.velbevex.bean.PositionBean;

public interface LocationListener {
    void onLocationGet(AMapLocation location, PositionBean positionBean);
}
