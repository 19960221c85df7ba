/*
 * Connects the submit button of VerifyMobileIdActivity's layout to its onClick method and
 * disconnects it again. The constructor finds the button and attaches a debouncing listener.
 * unbind removes that listener and drops both references, after which a second unbind throws.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class VerifyMobileIdActivity_ViewBinding<T extends VerifyMobileIdActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public VerifyMobileIdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no btn_submit, and its error text names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so this guard makes repeated unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
