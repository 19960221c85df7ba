/*
 * Wires the three clickable views of ReportExceptionActivity to its onClick method and releases
 * them again. The constructor finds each required view and attaches a DebouncingOnClickListener
 * that forwards to target.onClick. It keeps each view so unbind can detach the listener.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ReportExceptionActivity_ViewBinding<T extends ReportExceptionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View takePhotoView;

  private View scanBikeSnCodeView;

  private View submitView;

  @UiThread
  public ReportExceptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'onClick'");
    takePhotoView = view;
    // Forwards the clicked view to the shared onClick, whose switch on the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scanToGetBikeSnCode, "method 'onClick'");
    scanBikeSnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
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
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    scanBikeSnCodeView.setOnClickListener(null);
    scanBikeSnCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
