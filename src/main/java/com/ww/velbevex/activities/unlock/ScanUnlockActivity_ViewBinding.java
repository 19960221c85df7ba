/*
 * Connects the torch icon, the manual-entry icon and the lock tip row of ScanUnlockActivity's
 * layout to the activity's single onClick, which branches on view id. Each view is a required
 * lookup, so a layout lacking any of the three ids fails at bind time. The views are kept in
 * fields only so unbind can remove their listeners and release them.
 */
package com.ww.velbevex.activities.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ScanUnlockActivity_ViewBinding<T extends ScanUnlockActivity> implements Unbinder {
  protected T target;

  private View toggleFlashlightView;

  private View openInputView;

  private View unlockTipView;

  @UiThread
  public ScanUnlockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle_flashlight, "method 'onClick'");
    toggleFlashlightView = view;
    // ButterKnife's debouncing listener drops a repeated tap that arrives while the previous click
    // is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_input2Unlock, "method 'onClick'");
    openInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unlockTip_ScanUnlockActivty, "method 'onClick'");
    unlockTipView = view;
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
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    toggleFlashlightView.setOnClickListener(null);
    toggleFlashlightView = null;
    openInputView.setOnClickListener(null);
    openInputView = null;
    unlockTipView.setOnClickListener(null);
    unlockTipView = null;

    this.target = null;
  }
}
