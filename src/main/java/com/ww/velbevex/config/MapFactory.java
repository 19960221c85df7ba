/*
 * Wraps an AMap and a host object so that camera, UI controls and listeners can be set in one
 * fluent chain. Each method applies its setting to the map at once and returns the same factory.
 * The listener methods cast the host to the listener type, so a host lacking that interface throws
 * ClassCastException at that call.
 */
package com.ww.velbevex.config;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * Sets up an AMap in one chain. The listener methods register the host given to with(), which
 * must implement the matching AMap listener interface.
 */
public class MapFactory {
    /**
     * Static and non-final, so a change is seen app-wide; no method of this class reads it.
     */
    public static LatLng defaultLocation = MapConfig.CHENGDU_LAT_LNG;

    private final Object host;
    private final AMap aMap;

    private MapFactory(Object host, AMap aMap) {
        this.host = host;
        this.aMap = aMap;
    }

    /**
     * Returns a new factory on every call. It holds nothing beyond the two references, so a later
     * chain on the same map overwrites earlier settings.
     */
    public static MapFactory with(Object host, AMap aMap) {
        return new MapFactory(host, aMap);
    }

    /**
     * Moves the camera without animation and recenters it while keeping the current zoom.
     */
    public MapFactory defaultLocate(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        return this;
    }

    /**
     * 显示定位图层
     */
    public MapFactory locate(boolean enabled) {
        aMap.setMyLocationEnabled(enabled);
        return this;
    }

    public MapFactory zoomControl(boolean enabled) {
        aMap.getUiSettings().setZoomControlsEnabled(enabled);
        return this;
    }

    public MapFactory scaleControl(boolean enabled) {
        aMap.getUiSettings().setScaleControlsEnabled(enabled);
        return this;
    }

    public MapFactory rotateGesture(boolean enabled) {
        aMap.getUiSettings().setRotateGesturesEnabled(enabled);
        return this;
    }

    /**
     * Each listener method replaces whatever listener of that kind the map held before.
     */
    public MapFactory loadedListener() {
        aMap.setOnMapLoadedListener((AMap.OnMapLoadedListener) host);
        return this;
    }

    public MapFactory markerClickListener() {
        aMap.setOnMarkerClickListener((AMap.OnMarkerClickListener) host);
        return this;
    }

    public MapFactory cameraChangeListener() {
        aMap.setOnCameraChangeListener((AMap.OnCameraChangeListener) host);
        return this;
    }

    public MapFactory mapClickListener() {
        aMap.setOnMapClickListener((AMap.OnMapClickListener) host);
        return this;
    }

    public MapFactory mapTouchListener() {
        aMap.setOnMapTouchListener((AMap.OnMapTouchListener) host);
        return this;
    }
}
