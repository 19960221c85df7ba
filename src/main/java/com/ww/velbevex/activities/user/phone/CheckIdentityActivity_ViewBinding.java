/*
 * Butter Knife binding for CheckIdentityActivity. The constructor finds the required btn_submit
 * view and routes its clicks to onSubmit through a debouncing listener; unbind detaches that
 * listener and drops the target.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class CheckIdentityActivity_ViewBinding<T extends CheckIdentityActivity> implements Unbinder {
  protected T target;

  private View view2131558545;

  @UiThread
  public CheckIdentityActivity_ViewBinding(final T target, View source) {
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
    // unbind works once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener ends the view's reference to the activity through the anonymous class.
    view2131558545.setOnClickListener(null);
    view2131558545 = null;

    this.target = null;
  }
}
