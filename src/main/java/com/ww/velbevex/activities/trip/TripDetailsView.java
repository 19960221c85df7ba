/*
 * Holds the trip details screen's views and its AMap map, and renders a TripDetailBean into them.
 * The activity must call initMap before setTripDetailBean, because drawing uses aMap and
 * showDistance uses the stored activity. setTripDetailBean runs bindDetail for the text fields,
 * then drawTrace for the markers, route and camera. A touch listener keeps the enclosing
 * ScrollView from taking over drags that start on the map.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.trip.TripTraceBean;
import com.ww.velbevex.config.MapFactory;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.utils.TimeUtils;
import com.ww.velbevex.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ww.com.core.Logger;
import ww.com.core.utils.DateUtils;

/**
 * 行程详情视图
 */

public class TripDetailsView extends BaseViewModule {

  @BindView(R.id.title_view) TitleView titleView;
  @BindView(R.id.tv_time) TextView tvCreatedTime;
  @BindView(R.id.tv_trip_time) TextView mTvTotalTime;
  @BindView(R.id.tv_bicycle_code) TextView tvBicycleCode;
  @BindView(R.id.tv_total_spend) TextView tvTotalSpend;
  @BindView(R.id.tv_coupon_spend) TextView tvCouponSpend;
  @BindView(R.id.tv_coupon_reason) TextView mTvCouponReason;
  @BindView(R.id.ll_coupon_container) LinearLayout mLlCouponContainer;
  @BindView(R.id.tv_total_distance) TextView mTvTotalDistance;
  @BindView(R.id.tv_distance_hint) TextView mTvDistanceHint;
  @BindView(R.id.tv_carbon_emissions) TextView tvCarbonEmissions;
  @BindView(R.id.tv_sports_achievement) TextView tvSportsAchievement;
  @BindView(R.id.btn_pay) Button btnPay;
  @BindView(R.id.sv_content) ScrollView mScrollView;
  @BindView(R.id.map_view) MapView mMapView;

  /**
   * Taken once from mMapView in initMap; every drawing method needs it set.
   */
  private AMap aMap;
  /**
   * Stored by initMap and used for string lookup in showDistance.
   */
  private Activity activity;

  /**
   * Start and end marker icons, created in onAttachView.
   */
  private BitmapDescriptor startIcon;
  private BitmapDescriptor endIcon;

  @Override
  public void onAttachView(@NonNull View rootView) {
    super.onAttachView(rootView);
    setupMapTouch();
    startIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_qidian);
    endIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_zhongdian);
  }

  private void setupMapTouch() {
    // 解决MapView嵌套在ScrollView中的问题
    mMapView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // On finger-up the scroll view may intercept again; on every other action, such as down or
        // move, interception is blocked so the map receives the drag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
          mScrollView.requestDisallowInterceptTouchEvent(false);
        } else {
          mScrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the MapView still handle the event itself.
        return false;
      }
    });
  }

  public void initMap(Activity context) {
    this.activity = context;
    // Reuses the same map object on repeated calls.
    if (aMap == null) {
      aMap = mMapView.getMap();
    }
    MapFactory.with(activity, aMap)
            .defaultLocate(MapFactory.defaultLocation)
            .locate(false)
            .zoomControl(false)
            .scaleControl(false)
            .rotateGesture(false);
  }

  public void setTripDetailBean(TripDetailBean tripDetailBean) {
    bindDetail(tripDetailBean);
    drawTrace(tripDetailBean);
  }

  private void bindDetail(TripDetailBean tripDetailBean) {
    //创建时间
    String created = tripDetailBean.getCreated();
    // An empty string is shown as is; otherwise it is reparsed and reformatted with three spaces
    // between the date and the time.
    if(!TextUtils.isEmpty(created)){
      created = DateUtils.milliseconds2String(DateUtils.string2Milliseconds(created), new SimpleDateFormat("yyyy-MM-dd   HH:mm"));
    }
    tvCreatedTime.setText(created);

    //车牌编号
    tvBicycleCode.setText(tripDetailBean.getBicycle_code());

    // 总消费
    tvTotalSpend.setText(TextFormatter.format2Default(tripDetailBean.getPrice()));
    String discount = TextFormatter.format2Default(tripDetailBean.getDiscount());
    // For example, a discount of "0.00" hides the whole coupon row.
    if(Double.parseDouble(discount) == 0){
      // 折扣金额为0
      mLlCouponContainer.setVisibility(View.GONE);
    } else {
      // 优惠券
      tvCouponSpend.setText(discount);
      mTvCouponReason.setText("(" + tripDetailBean.getDiscountReason());
    }

    // 时长
    mTvTotalTime.setText(TimeUtils.formatMinuteStr2FormatedTimeStr(tripDetailBean.getMin()));

    // 减碳, 单位g
    final double carbonEmission_kg = Double.parseDouble(tripDetailBean.getCarbon_emission());
    // Converts kg to g and truncates; 0.1234 kg gives 123.4 and shows "123".
    final double carbonEmission_g = carbonEmission_kg * 1000;
    tvCarbonEmissions.setText((int) carbonEmission_g + "");

    // 运动成就
    tvSportsAchievement.setText(tripDetailBean.getAthletic_achievement());

    // There are three states: paid hides the button, finished-but-unpaid enables it as "pay", and
    // any other status shows it disabled with the not-finished text.
    if (TripDetailBean.STATUS_FINISH_IS_PAY.equals(tripDetailBean.getTrip_status())){  //4已支付，不显示
      btnPay.setVisibility(View.GONE);
    }else{
      btnPay.setVisibility(View.VISIBLE);
      if (TripDetailBean.STATUS_FINISH_NOT_PAY.equals(tripDetailBean.getTrip_status())){  //3可支付
        btnPay.setEnabled(true);
        btnPay.setText(getResources().getString(R.string.trip_list_pay));
      }else {
        btnPay.setText(getResources().getString(R.string.trip_not_finish));
        btnPay.setEnabled(false);
      }
    }
  }

  private void drawTrace(TripDetailBean tripDetailBean){
    List<TripTraceBean> tripTrace = tripDetailBean.getTripTrace();
    // The trace list must be non-null here.
    int size = tripTrace.size();
    Logger.d("drawTripTrace >>> tripTrace.size = " + size);
    // With zero or one point, the distance is estimated from minutes; "5" minutes gives 1080 m.
    if(size <= 1){
      // 按每分钟216米估算距离
      float totalDistance = Float.parseFloat(tripDetailBean.getMin()) * 216.0f;
      showDistance(totalDistance);

      // A single point gets only the start marker, and the camera zooms to 17.5 on it.
      if(size == 1){
        TripTraceBean bean = tripTrace.get(0);
        LatLng latLng = bean.getLatLng();
        drawPoint(true, latLng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.5f));
      }
    } else {
      LatLng startLatLng = tripTrace.get(0).getLatLng();
      LatLng endLatLng = tripTrace.get(size - 1).getLatLng();
      drawPoint(true, startLatLng);
      drawPoint(false, endLatLng);

      // A straight line between the first and last points, not the length of the path.
      final float totalDistance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
      showDistance(totalDistance);

      // A trip longer than one minute whose endpoints are under 216 m apart gets a two-point line;
      // "10" minutes with 150 m draws two points, while "1" minute draws every point because the
      // test is strictly greater.
      List<LatLng> points = new ArrayList<>();

      // Here min is parsed as a float, like the parse above.
      if (Float.parseFloat(tripDetailBean.getMin()) > 1
              && totalDistance < 216.0f) {
        // 时间大于一分钟，&& 距离小于216米, 则只画起终点
        points.add(startLatLng);
        points.add(endLatLng);
      } else {
        // 所有点
        for (TripTraceBean bean : tripTrace) {
          // Built from the raw lat/lon strings instead of getLatLng.
          LatLng point = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLon()));
          points.add(point);
          ww.com.core.Logger.d("drawTripTrace >>> lat = " + bean.getLat() + " lng = " + bean.getLon());
        }
      }
      drawRoute(points);
      // The camera fits only the start and end points, so middle points of the route can fall
      // outside the view.
      zoomToBounds(startLatLng, endLatLng);
    }
  }

  private void showDistance(float totalDistance) {
    // Whole kilometres: 999 m gives 0 and the unit "m", while 1500 m gives 1 and the unit "km".
    final int totalDistanceInt = (int) (totalDistance / 1000);
    String unit;
    String totalDistanceStr;
    if(totalDistanceInt <= 0){   // < 1km, 用米显示
      unit = "m";
    } else {   // >= 1km，用km显示
      unit = "km";
    }
    // The unit goes in as the format argument of the hint string.
    mTvDistanceHint.setText(activity.getString(R.string.str_cycle_distance, unit));
    totalDistanceStr = TextFormatter.formatDistance(totalDistance);
    mTvTotalDistance.setText(totalDistanceStr);
  }

  /**
   * 绘制某点
   */
  public void drawPoint(boolean isStart, LatLng latLng) {
    // Each call adds a new marker to the map.
    BitmapDescriptor icon = isStart ? startIcon : endIcon;
    MarkerOptions markerOptions = new MarkerOptions().icon(icon).position(latLng);
    aMap.addMarker(markerOptions);
  }

  /**
   * 绘制行程路径
   */
  private void drawRoute(List<LatLng> points) {
    PolylineOptions polylineOptions = new PolylineOptions().addAll(points).width(10).color(Color.parseColor("#007ef7"));
    aMap.addPolyline(polylineOptions);
  }

  private void zoomToBounds(LatLng startLatLng, LatLng endLatLng) {
    // Skipped when either point or the map is missing; any Throwable from the camera is printed
    // rather than rethrown.
    if (startLatLng != null && endLatLng != null && aMap != null) {
      try {
        LatLngBounds latLngBounds = buildBounds(startLatLng, endLatLng);
        // 以起终点为范围，留50像素边距
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  private LatLngBounds buildBounds(LatLng startPoint, LatLng endPoint){
    LatLngBounds.Builder builder = LatLngBounds.builder();
    builder.include(startPoint);
    builder.include(endPoint);
    return builder.build();
  }
}
