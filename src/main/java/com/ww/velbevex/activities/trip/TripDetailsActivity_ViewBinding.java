/*
 * Wires the pay button of a TripDetailsActivity to its onPay method through a debouncing click
 * listener, which drops rapid repeat clicks, and removes that wiring in unbind.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class TripDetailsActivity_ViewBinding<T extends TripDetailsActivity> implements Unbinder {
  protected T target;

  private View viewBtnPay;

  @UiThread
  public TripDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_pay; the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;

    this.target = null;
  }
}
