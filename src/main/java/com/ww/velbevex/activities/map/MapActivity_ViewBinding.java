/*
 * Connects MapActivity's views to its click handler, Butter Knife style. The constructor looks up
 * two required views in the source view and gives each a debouncing listener that forwards the
 * click to target.onClick. unbind detaches both listeners, drops the view references and clears
 * the target. A second unbind throws, because target is already null.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  private View locationButton;

  private View menuExceptionButton;

  @UiThread
  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout; the string only describes the
    // binding in that error message.
    locationButton = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onClick'");
    locationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    menuExceptionButton = Utils.findRequiredView(source, R.id.btn_menu_exception, "method 'onClick'");
    menuExceptionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    locationButton.setOnClickListener(null);
    locationButton = null;
    menuExceptionButton.setOnClickListener(null);
    menuExceptionButton = null;

    target = null;
  }
}
