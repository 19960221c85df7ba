/*
 * Looks up the title bar and current-mobile label in the source view and assigns them to a
 * MobileMessageView; unbind nulls both fields and then the target.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class MobileMessageView_ViewBinding<T extends MobileMessageView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileMessageView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so the layout must
    // contain both views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvCurrentMobile = Utils.findRequiredViewAsType(source, R.id.current_mobile_tv, "field 'tvCurrentMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvCurrentMobile = null;

    this.target = null;
  }
}
