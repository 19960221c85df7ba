/*
 * Wires the upload-location button and the locate icon of the activity's layout to its onClick,
 * each through a debouncing click listener. Both views are looked up as required, so a layout
 * missing either id fails in the constructor. unbind detaches both listeners and drops the
 * references; calling it a second time throws IllegalStateException.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ManualFinishTripActivity_ViewBinding<T extends ManualFinishTripActivity> implements Unbinder {
  /**
   * Set to null by unbind; this doubles as the flag that detects a repeat unbind.
   */
  protected T target;

  private View uploadLocationView;

  private View mapLocationView;

  @UiThread
  public ManualFinishTripActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    uploadLocationView = Utils.findRequiredView(source, R.id.btn_uploadLocation, "method 'onClick'");
    view = uploadLocationView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the tapped view along, so onClick tells them apart by view id.
        target.onClick(v);
      }
    });
    mapLocationView = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onClick'");
    view = mapLocationView;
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
    this.target = null;

    uploadLocationView.setOnClickListener(null);
    uploadLocationView = null;
    mapLocationView.setOnClickListener(null);
    mapLocationView = null;
  }
}
