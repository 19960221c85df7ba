/*
 * Fixed map coordinates; this point is MapFactory's default location.
 */
package com.ww.velbevex.config;

import com.amap.api.maps.model.LatLng;

public class MapConfig {
    /**
     * 成都市中心（天府广场）
     */
    public static final LatLng CHENGDU_LAT_LNG = new LatLng(30.657, 104.066);
}
