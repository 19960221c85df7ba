/*
 * Binds a RefreshView's swipe-refresh layout and recycler view to its public fields by id, and
 * unbind clears them. A missing view id makes the constructor throw.
 */
package com.ww.velbevex.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

import ww.com.core.widget.CustomRecyclerView;
import ww.com.core.widget.CustomSwipeRefreshLayout;

public class RefreshView_ViewBinding<T extends RefreshView> implements Unbinder {
  protected T target;

  @UiThread
  public RefreshView_ViewBinding(T target, View source) {
    this.target = target;

    target.csrLayout = Utils.findRequiredViewAsType(source, R.id.csr_layout, "field 'csrLayout'", CustomSwipeRefreshLayout.class);
    target.crv = Utils.findRequiredViewAsType(source, R.id.crv, "field 'crv'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.csrLayout = null;
    target.crv = null;

    this.target = null;
  }
}
