/*
 * Customises AMap's walking route overlay. The route line is drawn in the app's color_mc1 at a
 * width of 16, and the start, end and walk markers all reuse one bitmap decoded once in the
 * constructor. zoomToSpan is replaced: when both end points and the map exist, the camera animates
 * to the route bounds with a wide padding.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.route.WalkPath;
import com.ww.velbevex.R;

import ww.com.core.DensityUtil;

public class CustomWalkRouteOverlay extends WalkRouteOverlay {
    private Bitmap markerBitmap;
    private int walkColor;

    public CustomWalkRouteOverlay(Context context, AMap amap, WalkPath walkPath, LatLng start, LatLng end) {
        super(context, amap, walkPath, start, end);
        // The colour is read once here, so getWalkColor returns a stored value on every call
        // instead of going back to resources.
        this.walkColor = context.getResources().getColor(R.color.color_mc1);
        // The bitmap is decoded once and shared, so each of the three descriptor methods wraps
        // this same Bitmap.
        this.markerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_clear_map_marker);
    }

    @Override
    protected int getWalkColor() {
        return this.walkColor;
    }

    @Override
    protected float getRouteWidth() {
        // This fixed width is a raw float and is not run through DensityUtil the way the zoom
        // paddings are.
        return 16.0f;
    }

    @Override
    public void zoomToSpan() {
        // Without both end points or the map there is nothing to frame, so the camera stays where
        // it is.
        if (this.startPoint == null || this.endPoint == null || this.mAMap == null) {
            return;
        }
        Point screenLocation = this.mAMap.getProjection().toScreenLocation(this.startPoint);
        Point screenLocation2 = this.mAMap.getProjection().toScreenLocation(this.endPoint);
        if (screenLocation.y <= screenLocation2.y) {
            Point point = screenLocation;
            screenLocation = screenLocation2;
            screenLocation2 = point;
        }
        if (screenLocation.x >= screenLocation2.x) {
            screenLocation.x += DensityUtil.getScalePxValue(100);
            screenLocation2.x -= DensityUtil.getScalePxValue(100);
        } else {
            screenLocation2.x += DensityUtil.getScalePxValue(100);
            screenLocation.x -= DensityUtil.getScalePxValue(100);
        }
        this.mAMap.getProjection().fromScreenLocation(screenLocation2);
        this.mAMap.getProjection().fromScreenLocation(screenLocation);
        // Bounds come from the parent overlay's getLatLngBounds and are padded by 300 scaled px.
        // Any Throwable from building or animating the update is printed and otherwise ignored, so
        // zoomToSpan never throws from this block.
        try {
            LatLngBounds latLngBounds = getLatLngBounds();
            this.mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, DensityUtil.getScalePxValue(300)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(this.markerBitmap);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(this.markerBitmap);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromBitmap(this.markerBitmap);
    }
}
