/*
 * Connects the three clickable views of the wallet layout to MyWalletActivity.onClick and later
 * disconnects them. The constructor finds each view by id, keeps a reference to it, and installs a
 * DebouncingOnClickListener that passes the tapped view on, so onClick can switch on its id.
 * unbind removes the listeners and drops both the views and the target. It works once only; after
 * that target is null and a second call throws.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View btnChargeView;

  private View pledgeLayoutView;

  private View couponLayoutView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain
    // btn_charge, pledge_layout and coupon_layout.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onClick'");
    btnChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pledge_layout, "method 'onClick'");
    pledgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener releases the anonymous listener's reference to target, so the
    // activity is not kept alive through its views.
    btnChargeView.setOnClickListener(null);
    btnChargeView = null;
    pledgeLayoutView.setOnClickListener(null);
    pledgeLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;

    this.target = null;
  }
}
