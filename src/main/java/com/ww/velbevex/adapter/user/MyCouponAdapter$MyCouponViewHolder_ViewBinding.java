/*
 * Connects a coupon row's views to a MyCouponViewHolder. The constructor looks up the layout,
 * title, amount, unit and expiry views by id and assigns them to the holder, failing with a
 * message that names the field if a view is missing. unbind nulls those five fields and the
 * target, and throws IllegalStateException if called again.
 */
package com.ww.velbevex.adapter.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyCouponAdapter$MyCouponViewHolder_ViewBinding<T extends MyCouponAdapter.MyCouponViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCouponAdapter$MyCouponViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_coupon_layout, "field 'rlCouponLayout'", LinearLayout.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    // Field names and view ids differ here, with tvMoney bound to money_tv, so renaming one side
    // means updating the other to match.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'tvMoney'", TextView.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.money_unit_tv, "field 'tvMoneyUnit'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCouponLayout = null;
    target.tvCouponTitle = null;
    target.tvMoney = null;
    target.tvMoneyUnit = null;
    target.tvCouponTime = null;

    this.target = null;
  }
}
