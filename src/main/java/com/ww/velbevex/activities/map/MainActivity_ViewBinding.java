/*
 * Binds the required tab layout view into MainActivity.mTabLayout and clears it again. The
 * constructor fails if the view is absent. unbind nulls the field and the held target, so calling
 * unbind twice throws IllegalStateException.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.marno.flycotab.CommonTabLayout;

import com.ww.velbevex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;

    this.target = null;
  }
}
