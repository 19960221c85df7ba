/*
 * Binds btn_ignore and tv_count_time into an AdView and clears them in unbind, which may run only
 * once. Subclass bindings call this constructor first and this unbind before clearing their own
 * fields.
 */
package com.ww.velbevex.activities.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class AdView_ViewBinding<T extends AdView> implements Unbinder {
  protected T target;

  @UiThread
  public AdView_ViewBinding(T target, View source) {
    this.target = target;

    target.btnIgnore = Utils.findRequiredViewAsType(source, R.id.btn_ignore, "field 'btnIgnore'", Button.class);
    // AdActivity's countdown writes to tvCountTime every second, so it must be bound before showAd
    // runs.
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so a second unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnIgnore = null;
    target.tvCountTime = null;

    this.target = null;
  }
}
