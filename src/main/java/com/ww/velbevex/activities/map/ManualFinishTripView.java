/*
 * Holds the views of the manual trip-end screen and the map pin shown at its centre. initMap gets
 * the AMap once and applies the default map settings for this activity. After the map has loaded,
 * the activity calls showCenterMarker, which pins the icon and a shadow at the view centre in
 * pixels. Each camera stop calls animateCenterMarker for a short bounce, and setAddress writes the
 * looked-up address under the map.
 */
package com.ww.velbevex.activities.map;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.config.MapFactory;
import com.ww.velbevex.widget.TitleView;
import ww.com.core.Logger;

public class ManualFinishTripView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;
    @BindView(R.id.btn_uploadLocation)
    Button mBtnUploadLocation;
    @BindView(R.id.tv_address_uploadLocationActivity)
    TextView mTvAddress;
    // ============= 地图 ================
    AMap aMap;
    //    ===========定义中心图标==========
    private BitmapDescriptor centerIcon;
    /**
     * Package-visible so the activity can read its position on submit; null until showCenterMarker
     * runs.
     */
    Marker centerMarker;
    private BitmapDescriptor shadowIcon;
    private Marker shadowMarker;

    /**
     * Built on the first bounce and then reused, so its pixel range comes from the map height at
     * that first call.
     */
    private ValueAnimator markerAnimator;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);

    }

    /**
     * 初始化地图
     */
    public void initMap(ManualFinishTripActivity activity) {
        // Reuses an existing map, so repeated calls keep one AMap instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 初始化中心点mark
        centerIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_icon_position_map);
        shadowIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_icon_position_map_shadow);

        MapFactory.with(activity, aMap)
                .defaultLocate(MapFactory.defaultLocation)
                .locate(true)
                .zoomControl(false)
                .scaleControl(false)
                .rotateGesture(false)
                .loadedListener()
                .cameraChangeListener();
    }

    // ============== 定位 BEGIN ====================

    /**
     * 增加中心图标
     */
    public void showCenterMarker() {
        Logger.d("showCenterMarker >>> 定位时的大头针");
        MarkerOptions options = new MarkerOptions()
                .icon(centerIcon);
        centerMarker = aMap.addMarker(options);
        // Pixel positioning keeps the pin fixed at the view centre while the map moves beneath it;
        // for example, a 1080 by 1600 view places it at (540, 800).
        centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
        centerMarker.setToTop();
        //底座阴影
        createShadowMarker();
    }

    public void createShadowMarker() {
        // Removes any earlier shadow, so repeated calls leave exactly one.
        if (shadowMarker != null) {
            shadowMarker.remove();
            shadowMarker = null;
        }
        MarkerOptions options = new MarkerOptions()
                .icon(shadowIcon);
        shadowMarker = aMap.addMarker(options);
        if (centerMarker != null) {
            // Sits 6 pixels below the pin's centre, but is positioned only when the pin exists;
            // otherwise it is added without a position being set.
            shadowMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2 + 6);
        }
    }


    public void animateCenterMarker(final Marker marker) {
        if (markerAnimator == null) {
            int dis = 10;
            //原来位置
            int mapViewCenter = mapView.getHeight() / 2;
            // Runs from the centre y up to 20 pixels above it; with a height of 1600, that is 800
            // to 780.
            markerAnimator = ValueAnimator.ofFloat(mapViewCenter, mapViewCenter - dis * 2);
            markerAnimator.setDuration(200);
            // One reverse repeat brings the pin back down, so a bounce takes 400 ms in total.
            markerAnimator.setRepeatCount(1);
            markerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // The listener is replaced on each call, so only the marker passed in most recently moves.
        markerAnimator.removeAllUpdateListeners();
        markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float aFloat = (Float) animation.getAnimatedValue();
                marker.setPositionByPixels(mapView.getWidth() / 2, Math.round(aFloat));
            }
        });
        //若动画未播放,开始播放
        if (!markerAnimator.isStarted() && !markerAnimator.isRunning()) {
            markerAnimator.start();
        }
    }

    // ============== 定位 END ====================
    public void setAddress(String address) {
        mTvAddress.setText(address);
    }
}
