/*
 * Connects VipChooseView's fields to views found by id under the given root, and routes clicks on
 * the four price slots to its onClick. The constructor does every lookup at once and fails if a
 * required view is missing or has the wrong type. unbind undoes this by nulling the fields and
 * removing the listeners, and it may be called only once.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.layout.VipItemLayout;
import com.ww.velbevex.widget.TitleView;

public class VipChooseView_ViewBinding<T extends VipChooseView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view, because the target's own field is
   * nulled before that happens.
   */
  private View firstItemView;

  private View secondItemView;

  private View thirdItemView;

  private View fourItemView;

  @UiThread
  public VipChooseView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", IdCardStepLayout.class);
    // One lookup serves both the field and the click handler, so the bound field and the clicked
    // view are the same instance.
    view = Utils.findRequiredView(source, R.id.first_item, "field 'firstItem' and method 'onClick'");
    target.firstItem = Utils.castView(view, R.id.first_item, "field 'firstItem'", VipItemLayout.class);
    firstItemView = view;
    // The debounced listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_item, "field 'secondItem' and method 'onClick'");
    target.secondItem = Utils.castView(view, R.id.second_item, "field 'secondItem'", VipItemLayout.class);
    secondItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_item, "field 'thirdItem' and method 'onClick'");
    target.thirdItem = Utils.castView(view, R.id.third_item, "field 'thirdItem'", VipItemLayout.class);
    thirdItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_item, "field 'fourItem' and method 'onClick'");
    target.fourItem = Utils.castView(view, R.id.four_item, "field 'fourItem'", VipItemLayout.class);
    fourItemView = view;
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
    // A second unbind ends up here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.stepView = null;
    target.firstItem = null;
    target.secondItem = null;
    target.thirdItem = null;
    target.fourItem = null;

    // Removing the listeners stops the views from keeping the target reachable after unbinding.
    firstItemView.setOnClickListener(null);
    firstItemView = null;
    secondItemView.setOnClickListener(null);
    secondItemView = null;
    thirdItemView.setOnClickListener(null);
    thirdItemView = null;
    fourItemView.setOnClickListener(null);
    fourItemView = null;

    this.target = null;
  }
}
