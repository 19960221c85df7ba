/*
 * Wires the close icon of an ExplainDialogFragment to the fragment's onClick and undoes that
 * wiring on unbind. The constructor keeps the looked-up view in closeView so unbind can detach its
 * listener. After unbind the target is null, and a repeat call throws.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ExplainDialogFragment_ViewBinding<T extends ExplainDialogFragment> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public ExplainDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_explainDialog, "method 'onClick'");
    closeView = view;
    // ButterKnife's DebouncingOnClickListener filters taps that arrive in quick succession, so a
    // burst of taps leads to one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
