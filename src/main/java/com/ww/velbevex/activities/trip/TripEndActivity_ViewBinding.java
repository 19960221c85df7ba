/*
 * Wires TripEndActivity's trip-detail and pay buttons to its shared onClick(View) through
 * debouncing listeners, which drop rapid repeat clicks; onClick then tells the buttons apart by
 * id. unbind removes both listeners and drops the target.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class TripEndActivity_ViewBinding<T extends TripEndActivity> implements Unbinder {
  protected T target;

  private View viewGoToTripDetail;

  private View viewGoToPay;

  @UiThread
  public TripEndActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this button; the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_goToTripDetail, "method 'onClick'");
    viewGoToTripDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both buttons pass the clicked view, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.btn_goToPay, "method 'onClick'");
    viewGoToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Clearing the listeners stops clicks from reaching the activity after unbind.
    viewGoToTripDetail.setOnClickListener(null);
    viewGoToTripDetail = null;
    viewGoToPay.setOnClickListener(null);
    viewGoToPay = null;

    this.target = null;
  }
}
