/*
 * Butter Knife binding for LostMobileModifyActivity. The constructor finds the captcha and submit
 * buttons and sends their clicks, through debouncing listeners, to onCaptchaCode and onSubmit.
 * unbind removes both listeners and clears the target.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class LostMobileModifyActivity_ViewBinding<T extends LostMobileModifyActivity> implements Unbinder {
  protected T target;

  private View view2131558575;

  private View view2131558545;

  @UiThread
  public LostMobileModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The local view variable is reused for each button, while each button is also kept in its own
    // field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_get_new_captcha, "method 'onCaptchaCode'");
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptchaCode();
      }
    });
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
    // A repeated unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558545.setOnClickListener(null);
    view2131558545 = null;

    this.target = null;
  }
}
