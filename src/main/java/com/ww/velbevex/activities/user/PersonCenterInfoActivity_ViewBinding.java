/*
 * Connects the profile screen's five row layouts to PersonCenterInfoActivity.onClick and the
 * submit button to onSubmit, all through debouncing listeners. unbind removes all six listeners
 * again. Each bound view is kept in a field so that unbind touches exactly those views.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class PersonCenterInfoActivity_ViewBinding<T extends PersonCenterInfoActivity> implements Unbinder {
  protected T target;

  private View avatarLayoutView;

  private View phoneNumberLayoutView;

  private View idCardLayoutView;

  private View creditLayoutView;

  private View userGroupLayoutView;

  @UiThread
  public PersonCenterInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with the target method named in the message.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_layout, "method 'onClick'");
    phoneNumberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_card_layout, "method 'onClick'");
    idCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_layout, "method 'onClick'");
    creditLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_group_layout, "method 'onClick'");
    userGroupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit calls onSubmit without the view. Every other listener passes the tapped view so
    // onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners releases the anonymous classes, each of which captures the activity.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    phoneNumberLayoutView.setOnClickListener(null);
    phoneNumberLayoutView = null;
    idCardLayoutView.setOnClickListener(null);
    idCardLayoutView = null;
    creditLayoutView.setOnClickListener(null);
    creditLayoutView = null;
    userGroupLayoutView.setOnClickListener(null);
    userGroupLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }

  /**
   * Declared after the methods. Java lets methods use a field declared later in the class, so the
   * constructor and unbind can both reach it.
   */
  private View submitView;
}
