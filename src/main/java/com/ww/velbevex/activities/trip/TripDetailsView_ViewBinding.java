/*
 * Assigns the 15 bound view fields of a TripDetailsView from the root view by id, with a type
 * check, and sets them back to null in unbind.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class TripDetailsView_ViewBinding<T extends TripDetailsView> implements Unbinder {
  protected T target;

  @UiThread
  public TripDetailsView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvCreatedTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_time, "field 'mTvTotalTime'", TextView.class);
    target.tvBicycleCode = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_code, "field 'tvBicycleCode'", TextView.class);
    target.tvTotalSpend = Utils.findRequiredViewAsType(source, R.id.tv_total_spend, "field 'tvTotalSpend'", TextView.class);
    target.tvCouponSpend = Utils.findRequiredViewAsType(source, R.id.tv_coupon_spend, "field 'tvCouponSpend'", TextView.class);
    target.mTvCouponReason = Utils.findRequiredViewAsType(source, R.id.tv_coupon_reason, "field 'mTvCouponReason'", TextView.class);
    target.mLlCouponContainer = Utils.findRequiredViewAsType(source, R.id.ll_coupon_container, "field 'mLlCouponContainer'", LinearLayout.class);
    target.mTvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_distance, "field 'mTvTotalDistance'", TextView.class);
    target.mTvDistanceHint = Utils.findRequiredViewAsType(source, R.id.tv_distance_hint, "field 'mTvDistanceHint'", TextView.class);
    target.tvCarbonEmissions = Utils.findRequiredViewAsType(source, R.id.tv_carbon_emissions, "field 'tvCarbonEmissions'", TextView.class);
    target.tvSportsAchievement = Utils.findRequiredViewAsType(source, R.id.tv_sports_achievement, "field 'tvSportsAchievement'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ScrollView.class);
    // The map view must be bound here before TripDetailsView.onAttachView sets its touch listener.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // From here on the target's view fields read as null, so view code running after unbind meets
    // null references.
    target.titleView = null;
    target.tvCreatedTime = null;
    target.mTvTotalTime = null;
    target.tvBicycleCode = null;
    target.tvTotalSpend = null;
    target.tvCouponSpend = null;
    target.mTvCouponReason = null;
    target.mLlCouponContainer = null;
    target.mTvTotalDistance = null;
    target.mTvDistanceHint = null;
    target.tvCarbonEmissions = null;
    target.tvSportsAchievement = null;
    target.btnPay = null;
    target.mScrollView = null;
    target.mMapView = null;

    // Dropping the target also makes any later unbind call throw.
    this.target = null;
  }
}
