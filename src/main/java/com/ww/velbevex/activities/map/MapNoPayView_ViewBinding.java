/*
 * Binds MapNoPayView's prompt panel and routes clicks on the pay button to onPay. unbind undoes
 * both, and may be called only once.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MapNoPayView_ViewBinding<T extends MapNoPayView> implements Unbinder {
  protected T target;

  private View view2131493057;

  @UiThread
  public MapNoPayView_ViewBinding(final T target, View source) {
    this.target = target;

    target.llNoPayPrompt = Utils.findRequiredViewAsType(source, R.id.ll_no_pay_prompt, "field 'llNoPayPrompt'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    // The button is kept in a field so that unbind can remove its click listener.
    view2131493057 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not call onPay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPay(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNoPayPrompt = null;

    // Removing the listener stops the button from calling back into a target whose fields are now
    // null.
    view2131493057.setOnClickListener(null);
    view2131493057 = null;

    this.target = null;
  }
}
