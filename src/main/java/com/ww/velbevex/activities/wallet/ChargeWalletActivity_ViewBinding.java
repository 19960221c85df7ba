/*
 * Wires two clicks on the charge screen to ChargeWalletActivity: the charge button calls onCharge
 * and the explanation text calls onRechargeExplain, each through a debouncing listener. No target
 * fields are assigned, so unbind only detaches the two listeners and clears target, and a second
 * unbind throws.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ChargeWalletActivity_ViewBinding<T extends ChargeWalletActivity> implements Unbinder {
  protected T target;

  private View viewBtnCharge;

  private View viewTvChargeExplain;

  @UiThread
  public ChargeWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if either id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onCharge'");
    viewBtnCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_explain, "method 'onRechargeExplain'");
    viewTvChargeExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeExplain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
    viewTvChargeExplain.setOnClickListener(null);
    viewTvChargeExplain = null;

    this.target = null;
  }
}
