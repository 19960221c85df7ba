/*
 * Butter Knife binding that routes clicks on the submit button to FeedbackActivity.submit. The
 * button is kept in a field so unbind can detach the listener and drop the reference.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one press starts
    // only one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listener is detached before the reference is dropped, so the button no longer calls into
    // the finished activity.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
