/*
 * Connects the submit button of VerifyOldMobileActivity's layout to its onClick method through a
 * debouncing listener, and detaches it again. unbind clears the listener and both references, and
 * throws if called a second time.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class VerifyOldMobileActivity_ViewBinding<T extends VerifyOldMobileActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public VerifyOldMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener passes each click it accepts to target.onClick().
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
