/*
 * Wires four clickable views of the wallet fragment's layout to the fragment's single onClick
 * method, and removes that wiring on unbind. The constructor looks up each required view in the
 * source view, keeps it in a field, and installs a DebouncingOnClickListener that passes the
 * clicked view on, so onClick receives the view and must tell the four apart itself. unbind may
 * run once after the constructor: it clears each listener and field, and a second call throws.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyWalletFragment_ViewBinding<T extends MyWalletFragment> implements Unbinder {
  protected T target;

  private View viewPledgeLayout;

  private View viewCouponLayout;

  private View viewBtnCharge;

  private View viewVip;

  @UiThread
  public MyWalletFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source layout, so all four ids must
    // exist there for the constructor to finish.
    view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onClick'");
    viewBtnCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pledge_layout, "method 'onClick'");
    viewPledgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
    viewCouponLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a repeated call fails here instead of
    // dereferencing the fields that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
    viewPledgeLayout.setOnClickListener(null);
    viewPledgeLayout = null;
    viewCouponLayout.setOnClickListener(null);
    viewCouponLayout = null;
    viewVip.setOnClickListener(null);
    viewVip = null;

    this.target = null;
  }
}
