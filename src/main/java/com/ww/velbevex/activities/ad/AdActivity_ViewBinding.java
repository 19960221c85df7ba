/*
 * Wires both ignore controls of an AdActivity to onIgnore through debounced click listeners and
 * keeps the views so unbind can detach them. unbind clears the listeners and references and may
 * run only once.
 */
package com.ww.velbevex.activities.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class AdActivity_ViewBinding<T extends AdActivity> implements Unbinder {
  protected T target;

  private View viewBtnIgnore;

  private View viewLlIgnore;

  @UiThread
  public AdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, so every ad layout must contain both
    // btn_ignore and ll_ignore.
    view = Utils.findRequiredView(source, R.id.btn_ignore, "method 'onIgnore'");
    viewBtnIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIgnore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ignore, "method 'onIgnore'");
    viewLlIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIgnore(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a second unbind throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With the listener removed, clicks no longer reach the activity after unbinding.
    viewBtnIgnore.setOnClickListener(null);
    viewBtnIgnore = null;
    viewLlIgnore.setOnClickListener(null);
    viewLlIgnore = null;

    this.target = null;
  }
}
