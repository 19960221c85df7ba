/*
 * Binds the pay button of the trip payment screen to PayTripActivity.onPay through a debouncing
 * listener, and removes that listener on unbind, which may run only once.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class PayTripActivity_ViewBinding<T extends PayTripActivity> implements Unbinder {
  protected T target;

  private View viewBtnPay;

  @UiThread
  public PayTripActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The listener is cleared before the view reference is dropped, so the button no longer holds
    // the activity through the anonymous class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;

    this.target = null;
  }
}
