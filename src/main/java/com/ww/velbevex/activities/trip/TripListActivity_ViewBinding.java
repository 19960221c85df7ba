/*
 * Binds title_view into TripListActivity.titleView, failing when the view is missing. unbind nulls
 * the field and throws if called a second time.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class TripListActivity_ViewBinding<T extends TripListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TripListActivity_ViewBinding(T target, View source) {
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
