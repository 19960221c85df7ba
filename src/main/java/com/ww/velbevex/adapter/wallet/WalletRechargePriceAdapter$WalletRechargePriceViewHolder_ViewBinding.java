/*
 * Connects a price row's view holder to its layout. The constructor looks up the three views by id
 * and stores them in the holder's fields, and unbind clears those fields again. The binding keeps
 * its target until unbind, so unbind can run only once for each binding.
 */
package com.ww.velbevex.adapter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class WalletRechargePriceAdapter$WalletRechargePriceViewHolder_ViewBinding<T extends WalletRechargePriceAdapter.WalletRechargePriceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WalletRechargePriceAdapter$WalletRechargePriceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGivePrice = Utils.findRequiredViewAsType(source, R.id.tv_give_price, "field 'tvGivePrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrice = null;
    target.tvGivePrice = null;
    target.llPrice = null;

    this.target = null;
  }
}
