/*
 * Connects the delete icon and the confirm button of InputUnlockActivity's layout to the
 * activity's single onClick, which tells them apart by view id. Both views are required lookups,
 * so a layout missing either id fails at bind time. unbind detaches the listeners and drops the
 * references, so the views no longer point back to the activity.
 */
package com.ww.velbevex.activities.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class InputUnlockActivity_ViewBinding<T extends InputUnlockActivity> implements Unbinder {
  protected T target;

  private View deleteInputView;

  private View confirmInputView;

  @UiThread
  public InputUnlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_deleteInputBikeSnNumber, "method 'onClick'");
    deleteInputView = view;
    // ButterKnife's debouncing listener ignores a repeated tap that arrives while the previous
    // click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirmInput, "method 'onClick'");
    confirmInputView = view;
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
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    deleteInputView.setOnClickListener(null);
    deleteInputView = null;
    confirmInputView.setOnClickListener(null);
    confirmInputView = null;

    this.target = null;
  }
}
