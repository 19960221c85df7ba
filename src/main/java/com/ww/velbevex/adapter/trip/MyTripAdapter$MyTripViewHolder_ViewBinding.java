/*
 * Connects a trip row's views and pay button to a MyTripViewHolder. The constructor looks up each
 * view by id in the source row, assigns it to the holder's field, and routes pay-button clicks to
 * onPay. unbind reverses this by nulling the fields, removing the click listener and clearing the
 * target. Calling unbind again throws IllegalStateException.
 */
package com.ww.velbevex.adapter.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyTripAdapter$MyTripViewHolder_ViewBinding<T extends MyTripAdapter.MyTripViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same button view, because the
   * holder's btnPay field is nulled before that step.
   */
  private View btnPayView;

  @UiThread
  public MyTripAdapter$MyTripViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap is unlikely
    // to call onPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay();
      }
    });
    target.tvLocalTo = Utils.findRequiredViewAsType(source, R.id.tv_local_to, "field 'tvLocalTo'", TextView.class);
    target.tvLocalFrom = Utils.findRequiredViewAsType(source, R.id.tv_local_from, "field 'tvLocalFrom'", TextView.class);
    target.tvBicycleCode = Utils.findRequiredViewAsType(source, R.id.tv_bicycle_code, "field 'tvBicycleCode'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.btnPay = null;
    target.tvLocalTo = null;
    target.tvLocalFrom = null;
    target.tvBicycleCode = null;
    target.arrowIv = null;
    target.line = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
