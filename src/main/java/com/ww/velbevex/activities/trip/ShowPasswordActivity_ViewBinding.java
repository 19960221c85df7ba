/*
 * Wires the report-exception view's clicks to ShowPasswordActivity.onClick through a debouncing
 * listener, and removes that listener on unbind; a second unbind throws IllegalStateException.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ShowPasswordActivity_ViewBinding<T extends ShowPasswordActivity> implements Unbinder {
  protected T target;

  private View reportButton;


  @UiThread
  public ShowPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: it throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_reportException, "method 'onClick'");
    reportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching the listener stops the view from holding a reference to the activity.
    reportButton.setOnClickListener(null);
    reportButton = null;

    this.target = null;
  }
}
