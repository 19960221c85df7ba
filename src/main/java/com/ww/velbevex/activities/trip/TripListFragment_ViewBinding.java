/*
 * Binds the required title_view from the source view to the fragment's titleView field. unbind
 * clears that field and the stored target, and a second unbind throws IllegalStateException
 * because the target is already null.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class TripListFragment_ViewBinding<T extends TripListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TripListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.titleView = null;

    this.target = null;
  }
}
