/*
 * Drives the AMap map screen. It draws bike markers, a centre search pin, a walking route overlay
 * and the user avatar. It also switches the screen between three states: choose bike, unpaid
 * prompt and trip in progress. Three sub-views (choose-bike panel, cycling panel, unpaid panel)
 * are attached to the same root. The state methods show or dismiss those panels and set the title
 * bar and the refresh and scan buttons. setUpMap must run before any marker or camera method,
 * because those methods use aMap and the marker descriptors it creates.
 */
package com.ww.velbevex.activities.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.ChooseBikeLocalBean;
import com.ww.velbevex.config.ImageLoaderConfig;
import com.ww.velbevex.config.MapConfig;
import com.ww.velbevex.widget.AvatarViewAware;
import com.ww.velbevex.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyMapView extends BaseView {

  @BindView(R.id.title_view) TitleView titleView;
  @BindView(R.id.map_view) MapView mapView;
  @BindView(R.id.iv_avatar) ImageView ivAvatar;
  @BindView(R.id.iv_map_refresh) ImageView ivMapRefresh;
  @BindView(R.id.iv_scan_code) ImageView ivScanCode;

  AMap aMap;
  BitmapDescriptor bikeDescriptor;
  BitmapDescriptor searchDescriptor;

  Marker searchMarker;
  Marker searchLocalMarker;
  Animation refreshAnim;
  /**
   * Holds every bike marker currently on the map, so a new list can replace the old one without
   * leaving stale markers behind.
   */
  List<Marker> locationBikeMarkers = new ArrayList<>();
  MyWalkRouteOverlay walkRouteOverlay;

  ChooseBikeView chooseBikeView;
  BikeCyclingView bikeCyclingView;
  MapNoPayView noPayView;

  /**
   * Attaches each sub-view to the same root as this view, so each one can bind its own widgets
   * from the shared layout.
   */
  @Override
  public void onAttachView(@NonNull View root) {
    super.onAttachView(root);
    chooseBikeView = new ChooseBikeView();
    chooseBikeView.onAttachView(root);

    bikeCyclingView = new BikeCyclingView();
    bikeCyclingView.onAttachView(root);

    noPayView = new MapNoPayView();
    noPayView.onAttachView(root);
  }

  /**
   * Runs only while aMap is null, so repeat calls leave the existing map, listeners and
   * descriptors alone. The activity must implement the camera, marker-click, map-click, map-loaded
   * and location-source callbacks, because it is registered for all of them.
   */
  public void setUpMap(MapActivity activity) {
    if (aMap == null) {
      Bitmap bitBike =
          BitmapFactory.decodeResource(getResources(), R.mipmap.booking_bike_marker);
      bikeDescriptor = BitmapDescriptorFactory.fromBitmap(bitBike);
      Bitmap bitSearch =
          BitmapFactory.decodeResource(getResources(), R.mipmap.search_center_ic);
      searchDescriptor = BitmapDescriptorFactory.fromBitmap(bitSearch);

      aMap = mapView.getMap();

      // The camera starts at MapConfig.CHENGDU_LAT_LNG at zoom 12, until a location fix or a later
      // animateLatLng moves it.
      CameraUpdate cu = CameraUpdateFactory.newLatLng(MapConfig.CHENGDU_LAT_LNG);
      aMap.moveCamera(cu);
      aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
      aMap.setMapType(AMap.MAP_TYPE_NORMAL);
      aMap.setOnCameraChangeListener(activity);
      aMap.setOnMarkerClickListener(activity);
      aMap.setOnMapClickListener(activity);
      aMap.setOnMapLoadedListener(activity);
      aMap.setLocationSource(activity);
      Bitmap bitLocation =
          BitmapFactory.decodeResource(getResources(), R.mipmap.location_marker);
      MyLocationStyle locationStyle = new MyLocationStyle();
      // The accuracy circle's stroke and fill are transparent, so only the custom location icon is
      // visible.
      locationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
      locationStyle.radiusFillColor(getResources().getColor(android.R.color.transparent));
      locationStyle.strokeWidth(1f);
      locationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitLocation));
      aMap.setMyLocationStyle(locationStyle);
      aMap.setMyLocationEnabled(true);
      aMap.getUiSettings().setZoomControlsEnabled(false);
    }
  }

  /**
   * Removes each marker from the map before clearing the list; clearing the list alone would leave
   * the markers drawn.
   */
  public void clearLocalBikeList() {
    for (Marker locationBikeMarker : locationBikeMarkers) {
      locationBikeMarker.remove();
    }
    locationBikeMarkers.clear();
  }

  /**
   * Replaces the bike markers with one marker per bean position. An empty list just clears the map
   * of bikes.
   */
  public void showLocalBikeList(List<BicycleMapBean> latLngs) {
    clearLocalBikeList();
    MarkerOptions searchMarkerOptions;
    for (int i = 0; i < latLngs.size(); i++) {
      searchMarkerOptions = new MarkerOptions().icon(bikeDescriptor)
          .draggable(true)
          .position(latLngs.get(i).getLatLng());
      locationBikeMarkers.add(aMap.addMarker(searchMarkerOptions));
    }
  }

  public void showLocalBicycleList(ArrayList<CloudItem> latLngs) {
    clearLocalBikeList();
    MarkerOptions searchMarkerOptions;
    // CloudItem holds a LatLonPoint, so each one is converted to a map LatLng before the marker is
    // placed.
    for (CloudItem item : latLngs) {
      searchMarkerOptions = new MarkerOptions().icon(bikeDescriptor)
          .draggable(true)
          .position(new LatLng(item.getLatLonPoint().getLatitude(),
              item.getLatLonPoint().getLongitude()));
      locationBikeMarkers.add(aMap.addMarker(searchMarkerOptions));
    }
    // New bike markers are drawn above older ones, so the centre search pin is raised back on top.
    if (searchMarker != null) {
      searchMarker.setToTop();
    }
  }

  /**
   * Creates a search marker, then pins it to the map view's centre pixel (width/2, height/2). The
   * pixel position replaces the LatLng it was created with.
   */
  public Marker createSearchMarker(LatLng ll) {
    Marker searchMarker = createSearchLocalMarker(ll);
    searchMarker.setToTop();
    searchMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    return searchMarker;
  }

  public Marker createSearchLocalMarker(LatLng ll) {
    MarkerOptions searchMarkerOptions =
        new MarkerOptions().position(ll).icon(searchDescriptor).draggable(true);
    Marker searchMarker = aMap.addMarker(searchMarkerOptions);
    return searchMarker;
  }

  /**
   * Moves the camera smoothly to the point at the closer zoom level 15.
   */
  public void animateLatLng(LatLng latLng) {
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
    aMap.animateCamera(cameraUpdate);
  }

  public void showRouteOverlayAddress(String address) {
    if (chooseBikeView.isShow()) {
      chooseBikeView.showLocal(address);
    }
  }

  /**
   * Draws the first walking path of the result and fills the choose-bike panel with scaled
   * figures. For example, duration 600 s, distance 1000 and ratio 1.5 give 600/60 = 10 min × 1.5 =
   * 15 minutes, and "1500" for distance. The minutes are whole because of the integer division.
   */
  public void createRouteOverlay(WalkRouteResult result, float distance, int duration,
      float distanceRatio) {
    clearRouteOverlay();
    WalkPath walkPath = result.getPaths().get(0);
    walkRouteOverlay = new MyWalkRouteOverlay(getRootView().getContext(), aMap, walkPath,
        result.getStartPos(), result.getTargetPos());

    walkRouteOverlay.removeFromMap();
    walkRouteOverlay.addToMap();
    walkRouteOverlay.zoomToSpan();
    int miniate = (int) ((duration / 60) * distanceRatio);
    // The first field of the bean is left as an empty string; showRouteOverlayAddress fills in the
    // address separately.
    ChooseBikeLocalBean localBean = new ChooseBikeLocalBean("", String.valueOf((int) (distance * distanceRatio)), String.valueOf(miniate));

    chooseBikeView.showChooseView();
    chooseBikeView.showData(localBean);
  }

  /**
   * Dismisses the choose-bike panel even when no overlay exists, so calling this always returns
   * the screen to no route.
   */
  public void clearRouteOverlay() {
    if (walkRouteOverlay != null) {
      walkRouteOverlay.removeFromMap();
    }
    walkRouteOverlay = null;
    chooseBikeView.dismissChooseView();
  }

  /**
   * True only while a route is drawn and the choose panel is hidden.
   */
  public boolean isRouteOverlay() {
    return walkRouteOverlay != null && !chooseBikeView.isShow();
  }

  public void showNoPayPromptView() {
    // 展示未支付对话框
    clearRouteOverlay();
    bikeCyclingView.dismissCyclingView();

    if (searchLocalMarker != null) {
      searchLocalMarker.remove();
    }
    if (searchMarker != null) {
      searchMarker.remove();
    }
    // A fresh centre pin is created at a placeholder LatLng; its real position comes from the
    // centre pixel set in createSearchMarker.
    searchMarker = createSearchMarker(new LatLng(0, 0));

    noPayView.show();

    ivMapRefresh.setVisibility(View.VISIBLE);
    ivScanCode.setVisibility(View.VISIBLE);

    titleView.setTitle(getResources().getString(R.string.title_home_map));
  }

  /**
   * Acts only once, while searchLocalMarker is unset. It swaps the floating centre pin for a
   * marker fixed at ll.
   */
  public void setSearchLocalMarker(LatLng ll) {
    if (ll != null && searchLocalMarker == null) {
      searchLocalMarker = createSearchLocalMarker(ll);
      searchMarker.remove();
      searchMarker = null;
    }
  }

  public void showChooseBicycleView() {
    clearRouteOverlay();
    noPayView.dismiss();
    bikeCyclingView.dismissCyclingView();

    if (searchLocalMarker != null) {
      searchLocalMarker.remove();
    }
    if (searchMarker != null) {
      searchMarker.remove();
    }
    searchMarker = createSearchMarker(new LatLng(0, 0));
    ivMapRefresh.setVisibility(View.VISIBLE);
    ivScanCode.setVisibility(View.VISIBLE);

    titleView.setTitle(getResources().getString(R.string.title_home_map));
  }

  /**
   * Trip mode also clears bike markers and creates no new centre pin. The refresh and scan buttons
   * are hidden but still take up their layout space.
   */
  public void showTripView() {
    clearRouteOverlay();
    clearLocalBikeList();
    noPayView.dismiss();

    if (searchLocalMarker != null) {
      searchLocalMarker.remove();
    }
    if (searchMarker != null) {
      searchMarker.remove();
    }

    bikeCyclingView.showCyclingView();
    ivMapRefresh.setVisibility(View.INVISIBLE);
    ivScanCode.setVisibility(View.INVISIBLE);
    titleView.setTitle(getResources().getString(R.string.title_map_trip_ing));
  }

  public void startRefreshMap() {

  }

  public void stopRefreshMap() {

  }

  /**
   * A null or empty url shows the default avatar. Otherwise ImageLoader loads the url and uses the
   * same default in its display options.
   */
  public void showHeader(String url) {
    if (TextUtils.isEmpty(url)) {
      ivAvatar.setImageResource(R.mipmap.ic_avatar);
    } else {
      ImageLoader.getInstance()
          .displayImage(url, new AvatarViewAware(ivAvatar),
              ImageLoaderConfig.getDisplayImageOptions(R.mipmap.ic_avatar));
    }
  }

  /**
   * Resources come from rootView, the root this view was attached to.
   */
  @Override public Resources getResources() {
    return rootView.getResources();
  }

  /**
   * Destroys the map view and recycles the two marker bitmaps made in setUpMap.
   */
  public void onDestroy() {
    mapView.onDestroy();
    bikeDescriptor.recycle();
    bikeDescriptor = null;
    searchDescriptor.recycle();
    searchDescriptor = null;
  }
}
