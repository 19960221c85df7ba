/*
 * Binds SuccessView to its inflated layout. The constructor finds the password widget and the
 * success container in source and routes clicks on the start button to onStart. The findRequired
 * lookups throw if a view is missing or has the wrong type. unbind nulls the two fields, removes
 * the click listener and clears target, and it throws if called a second time.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.GiveLockPwdView;

// Generated code from Butter Knife. Do not modify!
public class GiveLockView$SuccessView_ViewBinding<T extends GiveLockView.SuccessView> implements Unbinder {
  protected T target;

  /**
   * Keeps a reference to the start button so that unbind can detach its click listener.
   */
  private View view2131493133;

  @UiThread
  public GiveLockView$SuccessView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viGiveLockPwd = Utils.findRequiredViewAsType(source, R.id.vi_give_lock_pwd, "field 'viGiveLockPwd'", GiveLockPwdView.class);
    target.viSuccess = Utils.findRequiredView(source, R.id.ll_give_lock_success, "field 'viSuccess'");
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onStart'");
    view2131493133 = view;
    // The debounced listener ignores a click that follows another too closely. Otherwise a fast
    // double tap could call startTrip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once. After that target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viGiveLockPwd = null;
    target.viSuccess = null;

    view2131493133.setOnClickListener(null);
    view2131493133 = null;

    this.target = null;
  }
}
