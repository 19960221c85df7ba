/*
 * Wires the edit-mobile button of a MobileMessageActivity to its onClick method through a
 * debouncing listener, and removes that listener in unbind. The button view is kept in a field so
 * that unbind can detach it.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MobileMessageActivity_ViewBinding<T extends MobileMessageActivity> implements Unbinder {
  protected T target;

  private View viewEditMobile;

  @UiThread
  public MobileMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit_mobile, "method 'onClick'");
    viewEditMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewEditMobile.setOnClickListener(null);
    viewEditMobile = null;

    this.target = null;
  }
}
