/*
 * Connects the nine view fields of MyWalletView to views in a source layout and disconnects them
 * again. The constructor resolves each id with findRequiredViewAsType, which checks that the view
 * is present and of the named class, and writes it straight into the target's package-private
 * field; mLine needs only a View, so it uses findRequiredView. unbind nulls the same fields, then
 * the target, and must not be called twice.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class MyWalletView_ViewBinding<T extends MyWalletView> implements Unbinder {
  protected T target;

  @UiThread
  public MyWalletView_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field only for the failure message raised when the id is
    // missing or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvReturnPledge = Utils.findRequiredViewAsType(source, R.id.tv_return_pledge, "field 'tvReturnPledge'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.mTvIsVip = Utils.findRequiredViewAsType(source, R.id.tv_is_vip, "field 'mTvIsVip'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mLlRecharge = Utils.findRequiredViewAsType(source, R.id.pledge_layout, "field 'mLlRecharge'", LinearLayout.class);
    target.mLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here keeps a second call from dereferencing
    // a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvPrice = null;
    target.tvDeposit = null;
    target.tvReturnPledge = null;
    target.tvCouponCount = null;
    target.mTvIsVip = null;
    target.mLlVip = null;
    target.mLlRecharge = null;
    target.mLine = null;

    this.target = null;
  }
}
