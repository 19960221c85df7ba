/*
 * Connects the protocol link, the get-captcha button and the submit button of a
 * ModifyMobileActivity to its single onClick(View) method, each through its own debouncing
 * listener. All three views are kept in fields so that unbind can remove their listeners before
 * dropping the target.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ModifyMobileActivity_ViewBinding<T extends ModifyMobileActivity> implements Unbinder {
  protected T target;

  private View viewProtocols;

  private View viewGetNewCaptcha;

  private View viewSubmit;

  @UiThread
  public ModifyMobileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so all three ids must be present.
    view = Utils.findRequiredView(source, R.id.tv_protocols, "method 'onClick'");
    viewProtocols = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_new_captcha, "method 'onClick'");
    viewGetNewCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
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
    // A repeated unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewProtocols.setOnClickListener(null);
    viewProtocols = null;
    viewGetNewCaptcha.setOnClickListener(null);
    viewGetNewCaptcha = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
