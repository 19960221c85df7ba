/*
 * Drives the bike map screen. It owns the AMap instance, the pin icons, and three marker maps for
 * nearby bikes, shops and park points, each keyed by position. Each data call first drops markers
 * more than 250 m from the center pin and then adds markers only for positions not yet in the map.
 * initMap must run before any marker method, because they all use aMap and the icons it creates.
 * The screen moves between a choose-bike state (center pin, scan and report buttons visible) and a
 * trip state (map cleared, CyclingView panel shown). It also swaps the center pin for a route pin
 * while a walking route is drawn. Remote marker icons load on a small thread pool, which onDestroy
 * shuts down.
 */
package com.ww.velbevex.activities.map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.adapter.MarkerInfoWindowAdapter;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.ad.BannerItemBean;
import com.ww.velbevex.bean.api.TopTableItemBean;
import com.ww.velbevex.bean.map.BicycleMapBean;
import com.ww.velbevex.bean.map.ParkItemBean;
import com.ww.velbevex.bean.map.ShopItemBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.config.MapFactory;
import com.ww.velbevex.utils.DensityUtil;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ww.com.core.Logger;

public class AMapView extends BaseViewModule {

	@BindView(R.id.bga_banner)
	BGABanner mBGABanner;
	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.map_view)
	MapView mapView;
	@BindView(R.id.iv_scan)
	ImageView mIvScan;
	@BindView(R.id.iv_scan_shadow)
	ImageView mIvScanShadow;
	@BindView(R.id.iv_map_location)
	ImageView mIvLocate;
	@BindView(R.id.ll_scan_code)
	FrameLayout llScanCode;

	//举报
	@BindView(R.id.fl_report_mapActivity)
	FrameLayout mFlReport;

	//定位按钮
	@BindView(R.id.fl_locate_mapActivity)
	FrameLayout mFlLocate;

	@BindView(R.id.tv_finish_cycling)
	Button mTvFinishCycling;
	@BindView(R.id.tv_close_hint)
	TextView mTvCloseHint;

	@BindView(R.id.top_table)
	LinearLayout topTable;

	@BindView(R.id.banner_layout)
	View bannerLayout;

	@BindView(R.id.ll_marquee_container)
	LinearLayout mLlMarqueenContainer;

	@BindView(R.id.tv_marquee)
	TextView mTvMarqueen;

	//骑行界面的一系列view
	CyclingView cyclingView;

	/**
	 * Pinned to the screen centre by pixels, so it stays centred as the map pans; non-null only in
	 * the choose-bike state.
	 */
	Marker centerMarker;//中心大头针

	/**
	 * Pinned to a map position instead of the screen; showCenterMarker and showRouteMarker keep at
	 * most one of it and centerMarker.
	 */
	Marker routeMarker;//路线规划的Marker

	private Marker shadowMarker;//定位点的阴影Marker

	private CustomWalkRouteOverlay walkRouteOverlay;

	private BitmapDescriptor bikeIcon;//周边单车的 icon

	private BitmapDescriptor positionIcon;//大头针 icon

	private BitmapDescriptor positionShadowIcon;//大头针 阴影 icon

	/**
	 * Keyed by the latitude text followed by the longitude text, e.g. 30.5 and 120.1 give
	 * "30.5120.1"; a position already present is not added again.
	 */
	private HashMap<String, Marker> nearbyBikeMarkers = new HashMap<>();

	//地点标识 Markers
	private HashMap<String, Marker> shopMarkers = new HashMap<>();
	private HashMap<String, Marker> parkMarkers = new HashMap<>();

	/**
	 * Fetched once in initMap; every marker, route and camera call goes through it.
	 */
	AMap aMap;

	//设置点的上下跳动动画
	private ValueAnimator centerAnimator;

	/**
	 * Created in onAttachView, used only by loadMarkerIcon, and stopped by shutdownNow in
	 * onDestroy.
	 */
	private ThreadPoolExecutor executor;

	@Override
	public void onAttachView(@NonNull View rootView) {
		super.onAttachView(rootView);
		// Core 3 threads with an unbounded queue, which never fills, so no thread beyond the 3
		// starts and extra tasks wait in the queue instead of being rejected.
		executor = new ThreadPoolExecutor(3, 5, 1,
				TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
		cyclingView = new CyclingView();
		cyclingView.onAttachView(rootView);
		initBanner();
	}

	/**
	 * 当activity onDestroy 时候，释放资源
	 */
	public void onDestroy() {
		// recycleIcons dereferences all three icons, so initMap must have run before this call.
		mapView.onDestroy();
		recycleIcons(bikeIcon, positionIcon, positionShadowIcon);
		// shutdownNow interrupts running icon loads and drops queued ones, so no marker gets a
		// late icon.
		executor.shutdownNow();
	}

	private void recycleIcons(BitmapDescriptor... icons) {
		for (BitmapDescriptor icon : icons) {
			icon.recycle();
		}
	}

	public void initMap(MapFragment mapF) {
		// aMap is fetched only once, while the two pin icons below are rebuilt on each call.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// A bike icon set earlier, for example by setRemoteBikeIcon, is kept instead of being
		// replaced by the bundled drawable.
		if (bikeIcon == null)
			bikeIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_icon_bike_s);
		positionIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_icon_position_map);
		positionShadowIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_icon_position_map_shadow);
		configureMap(mapF);
		aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(mapF.getActivity()));
	}

	private void configureMap(Object o) {
		// o is the MapFragment passed through initMap; the chained calls set the default location,
		// turn on locating, hide zoom and scale controls, block rotation and register the map
		// listeners.
		MapFactory.with(o, aMap)
				.defaultLocate(MapFactory.defaultLocation)
				.locate(true)
				.zoomControl(false)
				.scaleControl(false)
				.rotateGesture(false)
				.loadedListener()
				.markerClickListener()
				.cameraChangeListener()
				.mapClickListener()
				.mapTouchListener();
	}

	public void setLocateButtonMargin(int dp) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFlLocate.getLayoutParams();
		// Converts dp to pixels for this device; the screen uses 24 dp in the choose-bike state
		// and 0 dp on a trip.
		lp.bottomMargin = DensityUtil.dp2px(getRootView().getContext(), dp);
		mFlLocate.setLayoutParams(lp);
	}

	public void setRemoteBikeIcon(Bitmap icon) {
		// Only markers created afterwards use this icon; markers already on the map keep the icon
		// they were built with.
		bikeIcon = BitmapDescriptorFactory.fromBitmap(icon);
	}

	/**
	 * @param cloudItems 通过云图获取的周边车辆位置信息
	 */
	@Deprecated
	public void setBikeMarkerDatasFromCloud(ArrayList<CloudItem> cloudItems) {
		if (nearbyBikeMarkers == null) {
			nearbyBikeMarkers = new HashMap<>();
		}
		// Markers beyond 250 m go first, so a position that comes back later gets a fresh marker.
		removeDistantMarkers(nearbyBikeMarkers);
		for (CloudItem item : cloudItems) {
			LatLonPoint latLon = item.getLatLonPoint();
			addNearbyBikeMarker(latLon.getLatitude(), latLon.getLongitude());
		}
	}

	/**
	 * @param bicyles 周边车辆位置信息
	 */
	public void setBikeMarkerDatasFromGEO(List<BicycleMapBean> bicyles) {
		if (nearbyBikeMarkers == null) {
			nearbyBikeMarkers = new HashMap<>();
		}
		removeDistantMarkers(nearbyBikeMarkers);
		for (BicycleMapBean bicyle : bicyles) {
			// The key matches the scheme in addNearbyBikeMarker, so markers from the cloud path
			// and the GEO path share one key space.
			String key = String.valueOf(bicyle.getLat()) + bicyle.getLon();
			if (!nearbyBikeMarkers.containsKey(key)) {
				// Existing positions keep their marker and attached bean; only unseen positions
				// get a marker carrying this bean.
				Marker marker = addBikeMarker(new LatLng(bicyle.getLat(), bicyle.getLon()), bicyle);
				nearbyBikeMarkers.put(key, marker);
			}
		}
	}

	/**
	 * 自行车修理铺这类数据
	 */
	public void setShopMarkerDatas(List<ShopItemBean> shopList) {
		if (shopMarkers == null) {
			shopMarkers = new HashMap<>();
		}
		removeDistantMarkers(shopMarkers);
		for (ShopItemBean shop : shopList) {
			// A shop at an existing key is skipped, even if its icon URL changed.
			String key = String.valueOf(shop.getLat()) + shop.getLon();
			if (!shopMarkers.containsKey(key)) {
				Marker marker = addShopMarker(new LatLng(shop.getLat(), shop.getLon()), shop);
				shopMarkers.put(key, marker);
			}
		}
	}

	/**
	 * 单车停车员这类数据
	 */
	public void setParkMarkerDatas(List<ParkItemBean> parkArea) {
		if (parkMarkers == null) {
			parkMarkers = new HashMap<>();
		}
		removeDistantMarkers(parkMarkers);
		for (ParkItemBean park : parkArea) {
			// Keys follow the same latitude-then-longitude scheme as the bike map.
			String key = String.valueOf(park.getLat()) + park.getLon();
			if (!parkMarkers.containsKey(key)) {
				Marker marker = addParkMarker(new LatLng(park.getLat(), park.getLon()), park);
				parkMarkers.put(key, marker);
			}
		}
	}

	//由云图获取的车辆数据
	@Deprecated
	private void addNearbyBikeMarker(double latitude, double longitude) {
		String key = String.valueOf(latitude) + String.valueOf(longitude);
		if (!nearbyBikeMarkers.containsKey(key)) {
			// Cloud markers keep the empty BicycleMapBean that createBikeMarker attaches.
			Marker marker = createBikeMarker(new LatLng(latitude, longitude));
			nearbyBikeMarkers.put(key, marker);
		}
	}

	/**
	 * 创建在地图中心点的Marker
	 */
	public void showCenterMarker() {
		Logger.d("showCenterMarker >>> 定位时的大头针");
		// The route pin and center pin are never shown together.
		if (routeMarker != null) {
			routeMarker.remove();
			routeMarker = null;
		}
		// The (0, 0) position is replaced at once by the pixel position below, which keeps the pin
		// at the view centre while the map moves.
		MarkerOptions markerOptions = buildMarkerOptions(new LatLng(0, 0));
		centerMarker = aMap.addMarker(markerOptions);
		// The map view must already be laid out; a width or height of 0 would put the pin in the
		// top-left corner.
		centerMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
		centerMarker.setToTop();
		// centerMarker is already set here, so createShadowMarker pins the shadow by pixels rather
		// than by the position passed in.
		createShadowMarker(new LatLng(0, 0));
	}

	/**
	 * 推荐路线时需要的Marker
	 * 业务上需要隐藏一个 centerMarker
	 */
	public void showRouteMarker(LatLng position) {
		Logger.d("showRouteMarker >>> 路线规划时的大头针");
		// Callers that show the center pin again, such as showChooseBicycleView, go through
		// showCenterMarker to rebuild it.
		if (centerMarker != null) {
			centerMarker.remove();
			centerMarker = null;
		}
		// An existing route pin is moved instead of being recreated.
		if (routeMarker == null) {
			MarkerOptions markerOptions = buildMarkerOptions(position);
			routeMarker = aMap.addMarker(markerOptions);
		} else {
			routeMarker.setPosition(position);
		}
		createShadowMarker(position);
	}

	private MarkerOptions buildMarkerOptions(LatLng position) {
		// Uses positionIcon, which is null until initMap has run.
		MarkerOptions markerOptions = new MarkerOptions()
				.icon(positionIcon)
				.position(position);
		return markerOptions;
	}

	public void createShadowMarker(LatLng position) {
		// The shadow is rebuilt on every call rather than moved.
		if (shadowMarker != null) {
			shadowMarker.remove();
			shadowMarker = null;
		}
		MarkerOptions shadowOptions = new MarkerOptions()
				.icon(positionShadowIcon);
		shadowMarker = aMap.addMarker(shadowOptions);
		if (centerMarker != null) {
			// 6 px below the centre, e.g. for a 1000 px tall view the pin sits at y 500 and the
			// shadow at y 506.
			shadowMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2 + 6);
		} else if (routeMarker != null) {
			shadowMarker.setPosition(position);
			// Lifts the route pin above the shadow, which was added after it.
			routeMarker.setToTop();
		}
	}

	/**
	 * 创建自定义路线
	 */
	public void createRouteOverlay(LatLng startPoint, Marker endPoint, WalkRouteResult result, float distance, int duration, float space) {
		if (shadowMarker != null)
			shadowMarker.remove();

		clearWalkRoute();
		// Only the first walking path is drawn; a result with no paths throws here.
		WalkPath walkPath = result.getPaths().get(0);
		walkRouteOverlay = new CustomWalkRouteOverlay(getRootView().getContext(), aMap, walkPath,
				startPoint, endPoint.getPosition());
		walkRouteOverlay.removeFromMap();
		// The overlay is cleared, drawn, and then the camera zooms to fit the whole route.
		walkRouteOverlay.addToMap();
		walkRouteOverlay.zoomToSpan();

		// duration / 60 is integer division before scaling: 150 s with space 1 gives 2 minutes,
		// and 50 s gives 0, which becomes 1.
		int dis = (int) (duration / 60 * space);
		if (dis == 0)
			dis = 1;
		// The scaled distance is truncated, e.g. 123.7 with space 1 shows 123 metres.
		endPoint.setTitle("距离" + (int) (distance * space) + "米");
		endPoint.setSnippet("步行" + dis + "分钟");
		// Shifts the info window by (190, 150) from its default place before showing it on the
		// destination marker.
		endPoint.setMarkerOptions(endPoint.getOptions().setInfoWindowOffset(190, 150));
		endPoint.showInfoWindow();
		showRouteMarker(startPoint);
	}

	/**
	 * @param position 添加Marker
	 */
	private Marker addBikeMarker(LatLng position, BicycleMapBean bicycle) {
		Marker marker = createBikeMarker(position);
		// Replaces the empty bean set by createBikeMarker, so click handlers reading the marker
		// object get this bike's data.
		marker.setObject(bicycle);
		return marker;
	}

	private Marker createBikeMarker(LatLng position) {
		MarkerOptions markerOptions = new MarkerOptions()
				.icon(bikeIcon)
				.anchor(.5f, .8f)
				.position(position);
		Marker marker = aMap.addMarker(markerOptions);
		marker.setObject(new BicycleMapBean());
		// Scales the marker from 0 to full size over 200 ms as it appears.
		Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
		markerAnimation.setDuration(200L);
		marker.setAnimation(markerAnimation);
		marker.startAnimation();
		return marker;
	}

	private Marker addShopMarker(LatLng position, ShopItemBean shop) {
		// The bundled icon shows until loadMarkerIcon swaps in the downloaded one.
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_clear_map_marker);
		MarkerOptions markerOptions = new MarkerOptions()
				.icon(icon)
				.anchor(.5f, .8f)
				.position(position);
		Marker marker = aMap.addMarker(markerOptions);
		loadMarkerIcon(shop.getIconUrl(), marker);
		marker.setObject(shop);
		Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
		markerAnimation.setDuration(200L);
		marker.setAnimation(markerAnimation);
		marker.startAnimation();
		return marker;
	}

	private Marker addParkMarker(LatLng position, ParkItemBean park) {
		// Same as shops: a placeholder icon first, then the remote icon, scale-in animation and
		// the park bean as the marker object.
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_clear_map_marker);
		MarkerOptions markerOptions = new MarkerOptions()
				.icon(icon)
				.anchor(.5f, .8f)
				.position(position);
		Marker marker = aMap.addMarker(markerOptions);
		loadMarkerIcon(park.getIconUrl(), marker);
		marker.setObject(park);
		Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
		markerAnimation.setDuration(200L);
		marker.setAnimation(markerAnimation);
		marker.startAnimation();
		return marker;
	}

	/**
	 * 加载网络图片给Marker View
	 */
	private void loadMarkerIcon(final String url, final Marker marker) {
		// The context is read on the calling thread before the task is queued.
		final Context context = getRootView().getContext();
		Runnable loadRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(url)) {
						// get() blocks until Glide has a 100×100 centre-cropped bitmap, which is
						// why this runs on the executor and not the UI thread.
						Bitmap iconBmp = Glide.with(context).load(url)
								.asBitmap().centerCrop().into(100, 100).get();
						marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconBmp));
					}
				} catch (Exception e) {
					// A failed or interrupted load leaves the placeholder icon in place.
					e.printStackTrace();
				}
			}
		};
		executor.execute(loadRunnable);
	}

	/**
	 * 显示选车界面
	 */
	public void showChooseBicycleView() {
		// The route is cleared and the old center pin removed first, because showCenterMarker adds
		// a new pin without removing the old one.
		clearWalkRoute();
		if (centerMarker != null) {
			centerMarker.remove();
		}
		mTvCloseHint.setVisibility(View.GONE);
		showCenterMarker();

		/**  回到选车界面，需要显示的view ***/
		setViewsGone(false, llScanCode, mFlReport);
		setLocateButtonMargin(24);
	}

	/**
	 * 骑行界面
	 */
	public void showTripView(UserTripBean trip) {
		if (trip != null) {
			// Removes every marker and overlay from the map, and empties the marker maps so those
			// items can be added again.
			aMap.clear();
			nearbyBikeMarkers.clear();
			shopMarkers.clear();
			parkMarkers.clear();
			mTvCloseHint.setVisibility(View.VISIBLE);
			// Does nothing if the panel is already showing, so repeated trip updates don't replay
			// the slide-in.
			cyclingView.showCyclingView();
			/**  进入骑行界面，需要隐藏的view ***/
			setViewsGone(true, llScanCode, mFlReport);
			setLocateButtonMargin(0);
		}
	}

	/**
	 * 行程结束后，重置界面为选车状态
	 */
	public void resetViewAfterFinishTrip() {
		Logger.d("resetViewAfterFinishTrip >>>行程结束，重置界面为选车状态");
		// Hides the panel first, then rebuilds the choose-bike state with a new center pin and
		// visible scan and report buttons.
		cyclingView.dismissCyclingView();
		showChooseBicycleView();
	}

	/**
	 * @param position 以动画的方式改变地图中心点
	 */
	public void animateLatLng(LatLng position) {
		// Always zooms to level 17.5, whatever the current zoom is.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 17.5f);
		aMap.animateCamera(cameraUpdate);
	}

	public void animateCenterMarker(final Marker marker) {
		if (centerAnimator == null) {
			// The range is fixed from the view height when first created, e.g. height 1000 moves
			// the marker from y 500 up to y 480.
			int t = mapView.getHeight() / 2;
			centerAnimator = ValueAnimator.ofFloat(t, t - 20);
			centerAnimator.setDuration(200);
			// One reverse repeat makes a 200 ms rise and a 200 ms fall back, 400 ms in all.
			centerAnimator.setRepeatCount(1);
			centerAnimator.setRepeatMode(ValueAnimator.REVERSE);
		}
		// Listeners are swapped on each call, so only the most recently passed marker moves.
		centerAnimator.removeAllUpdateListeners();
		centerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Float animatedValue = (Float) valueAnimator.getAnimatedValue();
				marker.setPositionByPixels(mapView.getWidth() / 2, Math.round(animatedValue));
			}
		});
		// A call made while the bounce is running only changes the target marker and does not
		// restart it.
		if (!centerAnimator.isStarted() && !centerAnimator.isRunning()) {
			centerAnimator.start();
		}
	}

	public void removeAllNearbyBikeMarker() {
		for (Marker marker : nearbyBikeMarkers.values()) {
			marker.remove();
		}
		nearbyBikeMarkers.clear();
	}

	private void removeDistantMarkers(Map markers) {
		// Without a center pin, for example while a route is shown, no markers are removed.
		if (centerMarker == null || markers == null || markers.isEmpty())
			return;
		LatLng position = centerMarker.getPosition();
		Iterator iterator = markers.values().iterator();
		while (iterator.hasNext()) {
			Marker marker = (Marker) iterator.next();
			float distance = AMapUtils.calculateLineDistance(position, marker.getPosition());
			Logger.d("canRemoveBikeMarker >>> distance = " + distance);
			// Markers more than 250 m from the center pin are removed; e.g. one 300 m away goes,
			// one 200 m away stays.
			if (distance > 250) {
				Logger.d("clearNearbyBikeMarker >>> 当前 marker 可以隐藏了 = " + marker);
				marker.remove();
				// Removing through the iterator keeps the map in step with the map view during
				// iteration.
				iterator.remove();
			}
		}
	}

	/**
	 * 清除步行路线
	 */
	public void clearWalkRoute() {
		if (walkRouteOverlay != null)
			walkRouteOverlay.removeFromMap();
		// Cleared even when null, so isRouteOverlay then depends only on routeMarker.
		walkRouteOverlay = null;
	}

	public boolean isRouteOverlay() {
		// True while a route is drawn or the route pin is shown.
		return walkRouteOverlay != null || routeMarker != null;
	}

	/**
	 * view 显示隐藏控制
	 *
	 * @param gone      是否隐藏
	 * @param views     所有view
	 */
	private void setViewsGone(boolean gone, View... views) {
		int state = gone ? View.GONE : View.VISIBLE;
		for (View v : views) {
			v.setVisibility(state);
		}
	}

	private void initBanner() {
		mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, Object>() {
			@Override
			public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
				// Other model types leave the item view unchanged.
				if (model instanceof BannerItemBean) {
					BannerItemBean bean = (BannerItemBean) model;
					GlideManager.loadImg(bean.getImage(), itemView);
				}
			}
		});
	}

	public void addTopTable(List<TopTableItemBean> table) {
		// The bar is shown only for two or more items; null, empty or a single item hides it.
		if (table != null && table.size() > 1) {
			topTable.setVisibility(View.VISIBLE);
			int size = table.size();
			for (int i = 0; i < size; i++) {
				TopTableItemBean bean = table.get(i);
				View view = getItemView(i, bean);
				// Items are added after whatever views the layout already holds.
				topTable.addView(view);
			}
		} else {
			topTable.setVisibility(View.GONE);
		}
	}

	public TextView getItemView(int index, final TopTableItemBean bean) {
		// Width 0 with weight 1 gives each item an equal share of the bar.
		TextView item = new TextView(getRootView().getContext());
		// Width 0 with weight 1 gives each item an equal share.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		item.setLayoutParams(params);

		item.setTextSize(15);
		item.setGravity(Gravity.CENTER);
		item.setText(bean.getName());

		item.setTextColor(getResources().getColorStateList(R.color.top_item_color));
		// Only the first item starts selected, so the color state list gives it the selected
		// color.
		item.setSelected(index == 0);

		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = bean.getUrl();
				// Items with an empty URL do nothing when tapped.
				if (!TextUtils.isEmpty(url)) {
					WebViewActivity.start(getRootView().getContext(), bean.getName(), url);
				}
			}
		});
		return item;
	}

	public View getSeptalView() {
		View septalView = new View(getRootView().getContext());
		// A 1 dp wide, 22 dp tall divider, centred vertically in its row.
		LinearLayout.LayoutParams septalParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dm_1dp), (int) getResources().getDimension(R.dimen.dm_22dp));
		septalParams.gravity = Gravity.CENTER_VERTICAL;
		septalView.setLayoutParams(septalParams);
		septalView.setBackgroundResource(R.color.color_d8d8d8);
		return septalView;
	}
}
