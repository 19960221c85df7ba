/*
 * Looks up TextItemView's two text views and arrow image in a source view, casting each to its
 * field type, and nulls them again in unbind.
 */
package com.ww.velbevex.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class TextItemView_ViewBinding<T extends TextItemView> implements Unbinder {
  protected T target;

  @UiThread
  public TextItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared after the first; no listeners were set, so
    // nothing else needs undoing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLeft = null;
    target.tvRight = null;
    target.ivArrow = null;

    this.target = null;
  }
}
