/*
 * Butter Knife binding for IdCardAuthActivity. It sends clicks on the card image and on the
 * choose-group text to the activity's onClick, which tells them apart by view id. Both views are
 * kept so unbind can remove their listeners.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class IdCardAuthActivity_ViewBinding<T extends IdCardAuthActivity> implements Unbinder {
  protected T target;

  private View groupCardView;

  private View chooseGroupView;

  @UiThread
  public IdCardAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is looked up as required, so a layout missing either id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_user_group_card_iv, "method 'onClick'");
    groupCardView = view;
    // Debouncing stops a quick double tap from opening the album or the group picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_group_tv, "method 'onClick'");
    chooseGroupView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both listeners are removed before the references are dropped, so neither view keeps calling
    // into the finished activity.
    groupCardView.setOnClickListener(null);
    groupCardView = null;
    chooseGroupView.setOnClickListener(null);
    chooseGroupView = null;

    this.target = null;
  }
}
