/*
 * Fills MyCreditView's titleView and tvCreditPointTotal fields from the layout and clears them
 * again on unbind. refreshView is not set here.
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

public class MyCreditView_ViewBinding<T extends MyCreditView> implements Unbinder {
  protected T target;

  @UiThread
  public MyCreditView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the given class. A layout change
    // therefore fails at bind time, not at first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvCreditPointTotal = Utils.findRequiredViewAsType(source, R.id.tv_credit_point_total, "field 'tvCreditPointTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvCreditPointTotal = null;

    this.target = null;
  }
}
