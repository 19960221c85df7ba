/*
 * Connects SampleDialogFragment's annotated fields and click handler to views found in a source
 * view, and undoes that in unbind. The constructor looks up each required id, casts it to the
 * field's type and stores it on the target. Both buttons get a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears the target's fields and the two listeners and can run
 * only once.
 */
package com.ww.velbevex.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class SampleDialogFragment_ViewBinding<T extends SampleDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so unbind can remove their click listeners after the target's
   * fields are nulled.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public SampleDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.mTvSubMessage = Utils.findRequiredViewAsType(source, R.id.tv_sub_message, "field 'mTvSubMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirm = null;
    target.btnCancel = null;
    target.ivIcon = null;
    target.tvMessage = null;
    target.mTvSubMessage = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
