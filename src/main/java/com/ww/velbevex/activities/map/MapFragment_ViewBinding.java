/*
 * Routes taps on the locate icon, the exception-menu button and the marquee container of the map
 * fragment's layout to its single onClick, each through a debouncing listener. All three views are
 * required, so the constructor fails if any of these ids is missing from the layout. unbind
 * removes the listeners and drops the view references; calling it twice throws
 * IllegalStateException.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  /**
   * Null after unbind; the null check in unbind uses it to reject a second call.
   */
  protected T target;

  private View mapLocationView;

  private View menuExceptionView;

  private View marqueeContainerView;

  @UiThread
  public MapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    mapLocationView = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onClick'");
    view = mapLocationView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners forward the tapped view, so the fragment's onClick has to tell them
        // apart by view id.
        target.onClick(v);
      }
    });
    menuExceptionView = Utils.findRequiredView(source, R.id.btn_menu_exception, "method 'onClick'");
    view = menuExceptionView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    marqueeContainerView = Utils.findRequiredView(source, R.id.ll_marquee_container, "method 'onClick'");
    view = marqueeContainerView;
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

    mapLocationView.setOnClickListener(null);
    mapLocationView = null;
    menuExceptionView.setOnClickListener(null);
    menuExceptionView = null;
    marqueeContainerView.setOnClickListener(null);
    marqueeContainerView = null;
  }
}
