/*
 * Resolves WalletDetailsActivity's title view from the source layout into its titleView field,
 * where the view must exist and be a TitleView. unbind clears that field again, and a second
 * unbind throws.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class WalletDetailsActivity_ViewBinding<T extends WalletDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WalletDetailsActivity_ViewBinding(T target, View source) {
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
