/*
 * Fills the four text fields of a VipItemLayout from views found under the given root, and clears
 * them again on unbind. The card triggers this through ButterKnife.bind(this) right after
 * inflating, so each lookup searches the card's own inflated content.
 */
package com.ww.velbevex.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class VipItemLayout_ViewBinding<T extends VipItemLayout> implements Unbinder {
  protected T target;

  @UiThread
  public VipItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, so the card's layout
    // must contain all four.
    target.tvFavourablePrices = Utils.findRequiredViewAsType(source, R.id.tv_favourable_prices, "field 'tvFavourablePrices'", TextView.class);
    target.tvOriginalPrices = Utils.findRequiredViewAsType(source, R.id.tv_original_prices, "field 'tvOriginalPrices'", TextView.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFavourablePrices = null;
    target.tvOriginalPrices = null;
    target.tvValidTime = null;
    target.tvRecommend = null;

    this.target = null;
  }
}
