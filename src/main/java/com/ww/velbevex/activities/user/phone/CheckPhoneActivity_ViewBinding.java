/*
 * Butter Knife binding for CheckPhoneActivity that sends clicks on the required btn_submit view to
 * onSubmit through a debouncing listener; unbind removes the listener and clears the target.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class CheckPhoneActivity_ViewBinding<T extends CheckPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131558545;

  @UiThread
  public CheckPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view2131558545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching the listener releases the view's reference to the activity held by the anonymous
    // class.
    view2131558545.setOnClickListener(null);
    view2131558545 = null;

    this.target = null;
  }
}
