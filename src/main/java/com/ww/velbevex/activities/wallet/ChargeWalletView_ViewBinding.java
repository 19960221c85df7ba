/*
 * Binds a wallet top-up screen. Four preset amount text views, an explanation text and an amount
 * input field are stored on the target, and each of the four presets forwards clicks to
 * target.onClick(View). The private View fields hold the four clickable presets, so unbind can
 * remove their listeners after it has cleared the target's fields. Each bind is paired with
 * exactly one unbind.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class ChargeWalletView_ViewBinding<T extends ChargeWalletView> implements Unbinder {
  protected T target;

  /**
   * These four hold the same instances as mTvRMB50 through mTvRMB5. They are needed because unbind
   * nulls the target's fields before it detaches the listeners.
   */
  private View rmb50View;

  private View rmb20View;

  private View rmb10View;

  private View rmb5View;

  @UiThread
  public ChargeWalletView_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    View view;
    // The message names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_rmb_50, "field 'mTvRMB50' and method 'onClick'");
    target.mTvRMB50 = Utils.castView(view, R.id.tv_rmb_50, "field 'mTvRMB50'", TextView.class);
    rmb50View = view;
    // All four presets call the same onClick, so the target has to distinguish them by the View
    // argument. Rapid repeat taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmb_20, "field 'mTvRMB20' and method 'onClick'");
    target.mTvRMB20 = Utils.castView(view, R.id.tv_rmb_20, "field 'mTvRMB20'", TextView.class);
    rmb20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmb_10, "field 'mTvRMB10' and method 'onClick'");
    target.mTvRMB10 = Utils.castView(view, R.id.tv_rmb_10, "field 'mTvRMB10'", TextView.class);
    rmb10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rmb_5, "field 'mTvRMB5' and method 'onClick'");
    target.mTvRMB5 = Utils.castView(view, R.id.tv_rmb_5, "field 'mTvRMB5'", TextView.class);
    rmb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The explanation text and the input field are bound without listeners, so unbind only has to
    // null them.
    target.chargeExplain = Utils.findRequiredViewAsType(source, R.id.tv_charge_explain, "field 'chargeExplain'", TextView.class);
    target.mEtChargeValue = Utils.findRequiredViewAsType(source, R.id.et_input_charge_value, "field 'mEtChargeValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.mTvRMB50 = null;
    target.mTvRMB20 = null;
    target.mTvRMB10 = null;
    target.mTvRMB5 = null;
    target.chargeExplain = null;
    target.mEtChargeValue = null;

    // Listeners are removed through the saved views, because the target's own fields were nulled
    // just above.
    rmb50View.setOnClickListener(null);
    rmb50View = null;
    rmb20View.setOnClickListener(null);
    rmb20View = null;
    rmb10View.setOnClickListener(null);
    rmb10View = null;
    rmb5View.setOnClickListener(null);
    rmb5View = null;

    this.target = null;
  }
}
