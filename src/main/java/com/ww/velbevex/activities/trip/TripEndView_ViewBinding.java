/*
 * Binds a trip-end screen's title bar, time, price, bike-id and price-hint text views and its two
 * buttons into fields of the target, finding each in the source view by resource id. The
 * constructor fills the fields; unbind nulls them and then drops the target reference. Binding
 * must come before unbinding, and unbind may run only once.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class TripEndView_ViewBinding<T extends TripEndView> implements Unbinder {
  /**
   * Held until unbind; a null value afterward marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public TripEndView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all seven views.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_cycling_time, "field 'mTvTime'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mTvPayPrice'", TextView.class);
    target.mBtnGoToTripDetail = Utils.findRequiredViewAsType(source, R.id.btn_goToTripDetail, "field 'mBtnGoToTripDetail'", Button.class);
    target.mTvBikeId = Utils.findRequiredViewAsType(source, R.id.tv_bike_id, "field 'mTvBikeId'", TextView.class);
    target.mTvTotalPticeHint = Utils.findRequiredViewAsType(source, R.id.tv_totalPriceHint, "field 'mTvTotalPticeHint'", TextView.class);
    target.mBtnGoToPay = Utils.findRequiredViewAsType(source, R.id.btn_goToPay, "field 'mBtnGoToPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTvTime = null;
    target.mTvPayPrice = null;
    target.mBtnGoToTripDetail = null;
    target.mTvBikeId = null;
    target.mTvTotalPticeHint = null;
    target.mBtnGoToPay = null;

    this.target = null;
  }
}
