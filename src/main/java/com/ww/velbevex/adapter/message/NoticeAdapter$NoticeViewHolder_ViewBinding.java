/*
 * Wires a notice row's views for ButterKnife: the constructor looks up the iv_bg view in the row
 * and stores it on the holder, and unbind drops that reference and the holder itself. A second
 * unbind call fails with IllegalStateException.
 */
package com.ww.velbevex.adapter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.AutoImageView;

public class NoticeAdapter$NoticeViewHolder_ViewBinding<T extends NoticeAdapter.NoticeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeAdapter$NoticeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;

    this.target = null;
  }
}
