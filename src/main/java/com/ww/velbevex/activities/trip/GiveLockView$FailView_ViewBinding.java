/*
 * Binds FailView to its inflated layout. The constructor looks up the failure container, the
 * message text view and the retry button in source, and routes retry clicks to onRepay. The
 * findRequired lookups throw if a view is missing or has the wrong type. unbind clears the fields,
 * detaches the click listener and drops the target.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

// Generated code from Butter Knife. Do not modify!
public class GiveLockView$FailView_ViewBinding<T extends GiveLockView.FailView> implements Unbinder {
  protected T target;

  /**
   * Keeps a reference to the retry button so unbind can remove its listener.
   */
  private View view2131493126;

  @UiThread
  public GiveLockView$FailView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viFail = Utils.findRequiredView(source, R.id.ll_give_lock_fail, "field 'viFail'");
    target.tvFinalInfo = Utils.findRequiredViewAsType(source, R.id.tv_final, "field 'tvFinalInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repay, "method 'onRepay'");
    view2131493126 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viFail = null;
    target.tvFinalInfo = null;

    // Removing the listener keeps the button from holding on to the target after unbind.
    view2131493126.setOnClickListener(null);
    view2131493126 = null;

    this.target = null;
  }
}
