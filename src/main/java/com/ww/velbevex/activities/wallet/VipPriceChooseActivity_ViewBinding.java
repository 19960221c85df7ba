/*
 * Hooks the open button of VipPriceChooseActivity to its onClick through a debounced listener,
 * keeping only the button reference so unbind can detach that listener. unbind clears the listener
 * and the target, and throws if it is called twice.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class VipPriceChooseActivity_ViewBinding<T extends VipPriceChooseActivity> implements Unbinder {
  protected T target;

  private View btnOpenView;

  @UiThread
  public VipPriceChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so no field on the target is set.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    btnOpenView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    btnOpenView.setOnClickListener(null);
    btnOpenView = null;

    this.target = null;
  }
}
