package com.ww.velbevex.activities.ad;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

/**
 * Adds debounced clicks on iv_orientation and root_view to the base ignore-button bindings, both
 * routed to onClick(View). unbind runs the base first, so a second call throws before these
 * listeners are touched.
 */
public class AdVideoActivity_ViewBinding<T extends AdVideoActivity> extends AdActivity_ViewBinding<T> {
  private View viewIvOrientation;

  private View viewRootView;

  @UiThread
  public AdVideoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Both ids must exist in the video layout, or findRequiredView fails during binding.
    view = Utils.findRequiredView(source, R.id.iv_orientation, "method 'onClick'");
    viewIvOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root view takes taps anywhere else on the screen, and they open the ad detail.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    viewIvOrientation.setOnClickListener(null);
    viewIvOrientation = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}
