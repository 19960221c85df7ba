/*
 * Customises AMap's walking route overlay. The route line uses the colorMapLine resource and a
 * width of 10. The start, end and per-step markers all use the single ic_clear_map_marker bitmap,
 * decoded once in the constructor.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.ww.velbevex.R;

public class MyWalkRouteOverlay extends WalkRouteOverlay {
    private Bitmap bmClear;
    private int lineColor;

    public MyWalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, path, start, end);
        lineColor = context.getResources().getColor(R.color.colorMapLine);
        bmClear = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_clear_map_marker);
    }

    @Override protected int getWalkColor() {
        return lineColor;
    }

    @Override protected float getRouteWidth() {
        return 10;
    }

    /**
     * Each call wraps the same decoded bitmap in a new descriptor, so the bitmap is decoded only
     * once.
     */
    @Override protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(bmClear);
    }

    @Override protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(bmClear);
    }

    @Override protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(bmClear);
    }
}
