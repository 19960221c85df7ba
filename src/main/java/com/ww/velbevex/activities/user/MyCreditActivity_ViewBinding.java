/*
 * Connects the credit-rules text view in MyCreditActivity to its onClick method, and removes that
 * listener again on unbind.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyCreditActivity_ViewBinding<T extends MyCreditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View creditRulesView;

  @UiThread
  public MyCreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_credit_rules view, and names the onClick method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_credit_rules, "method 'onClick'");
    creditRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    creditRulesView.setOnClickListener(null);
    creditRulesView = null;

    this.target = null;
  }
}
