/*
 * Binds five views of a CyclingView target from a source view hierarchy and releases them again.
 * The constructor looks up each view by id and casts it to its field's type, failing if one is
 * absent. unbind nulls those fields and the held target.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class CyclingView_ViewBinding<T extends CyclingView> implements Unbinder {
  protected T target;

  @UiThread
  public CyclingView_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlBikeCyclingBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bike_cycling_bottom, "field 'mLlBikeCyclingBottomView'", LinearLayout.class);
    target.tvBikeId = Utils.findRequiredViewAsType(source, R.id.tv_bike_id, "field 'tvBikeId'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvCyclingTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_time, "field 'tvCyclingTime'", TextView.class);
    target.mTvFinishCycling = Utils.findRequiredViewAsType(source, R.id.tv_finish_cycling, "field 'mTvFinishCycling'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBikeCyclingBottomView = null;
    target.tvBikeId = null;
    target.tvPriceTotal = null;
    target.tvCyclingTime = null;
    target.mTvFinishCycling = null;

    this.target = null;
  }
}
