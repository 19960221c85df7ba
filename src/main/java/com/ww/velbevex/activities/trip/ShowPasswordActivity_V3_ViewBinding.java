/*
 * Connects the report and flashlight views to ShowPasswordActivity_V3.onClick through debouncing
 * listeners, so rapid repeat taps are filtered. unbind detaches both listeners and clears the
 * target.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ShowPasswordActivity_V3_ViewBinding<T extends ShowPasswordActivity_V3> implements Unbinder {
  protected T target;

  private View view2131558600;

  private View view2131558599;

  @UiThread
  public ShowPasswordActivity_V3_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this view, and names the onClick method in its
    // message.
    view = Utils.findRequiredView(source, R.id.tv_reportException, "method 'onClick'");
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_openFlashlight, "method 'onClick'");
    view2131558599 = view;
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
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;

    this.target = null;
  }
}
