package com.ww.velbevex.utils;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /**
     * Distance in metres between two points, as the AMap SDK computes it.
     */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(from, to);
    }
}
