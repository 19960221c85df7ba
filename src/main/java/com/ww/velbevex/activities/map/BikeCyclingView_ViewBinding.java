/*
 * Connects BikeCyclingView's annotated fields to views in a layout. The constructor looks up each
 * id under the source view and assigns it to the matching field, and unbind clears those fields
 * again. The binding holds the target until unbind, which may be called only once.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class BikeCyclingView_ViewBinding<T extends BikeCyclingView> implements Unbinder {
  protected T target;

  @UiThread
  public BikeCyclingView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view found is of another type.
    target.llBikeCycling = Utils.findRequiredViewAsType(source, R.id.ll_bike_cycling, "field 'llBikeCycling'", LinearLayout.class);
    target.tvBikeId = Utils.findRequiredViewAsType(source, R.id.tv_bike_id, "field 'tvBikeId'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvCyclingTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_time, "field 'tvCyclingTime'", TextView.class);
    target.tvCyclingFuel = Utils.findRequiredViewAsType(source, R.id.tv_cycling_fuel, "field 'tvCyclingFuel'", TextView.class);
    target.btnEndCycling = Utils.findRequiredViewAsType(source, R.id.btn_end_cycling, "field 'btnEndCycling'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind is refused here, because the first call clears target as its last
    // step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBikeCycling = null;
    target.tvBikeId = null;
    target.tvPriceTotal = null;
    target.tvCyclingTime = null;
    target.tvCyclingFuel = null;
    target.btnEndCycling = null;

    this.target = null;
  }
}
