/*
 * Assigns IdCardStepLayout's eight view fields from a source view and clears them again in unbind.
 * Each lookup is required, so a missing id stops construction with an exception that names the
 * field. The three arrows are kept as plain View, and the rest are cast to ImageView or TextView.
 * No click listeners are set, so unbind only nulls the fields and the stored target.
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

public class IdCardStepLayout_ViewBinding<T extends IdCardStepLayout> implements Unbinder {
  protected T target;

  @UiThread
  public IdCardStepLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The arrows need no cast because their fields are declared as View.
    target.identifyArrow = Utils.findRequiredView(source, R.id.identify_arrow, "field 'identifyArrow'");
    target.cashPledgeArrow = Utils.findRequiredView(source, R.id.cash_pledge_arrow, "field 'cashPledgeArrow'");
    target.startUseArrow = Utils.findRequiredView(source, R.id.start_use_arrow, "field 'startUseArrow'");
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    target.idCardIv = Utils.findRequiredViewAsType(source, R.id.id_card_iv, "field 'idCardIv'", ImageView.class);
    target.cashPledgeIv = Utils.findRequiredViewAsType(source, R.id.cash_pledge_iv, "field 'cashPledgeIv'", ImageView.class);
    target.startUseIv = Utils.findRequiredViewAsType(source, R.id.start_use_iv, "field 'startUseIv'", ImageView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.identifyArrow = null;
    target.cashPledgeArrow = null;
    target.startUseArrow = null;
    target.phoneIv = null;
    target.idCardIv = null;
    target.cashPledgeIv = null;
    target.startUseIv = null;
    target.tvStep3 = null;

    this.target = null;
  }
}
