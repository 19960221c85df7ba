/*
 * Connects a PersonCenterLayout's view fields to the views in an inflated hierarchy, then clears
 * them again. The constructor looks up each id under source and casts it to the field's type.
 * unbind sets every field back to null so the layout no longer holds the views.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.ww.velbevex.R;

public class PersonCenterLayout_ViewBinding<T extends PersonCenterLayout> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public PersonCenterLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source with the given type; the quoted name appears
    // in the failure message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.ivIdentify = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'ivIdentify'", ImageView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tvCreditPoint'", TextView.class);
    target.tvCarbonCoin = Utils.findRequiredViewAsType(source, R.id.tv_carbon_emissions, "field 'tvCarbonCoin'", TextView.class);
    target.tvSportsAchievement = Utils.findRequiredViewAsType(source, R.id.tv_sports_achievement, "field 'tvSportsAchievement'", TextView.class);
    target.mStvWallet = Utils.findRequiredViewAsType(source, R.id.stv_item_wallet, "field 'mStvWallet'", SuperTextView.class);
    target.mStvBill = Utils.findRequiredViewAsType(source, R.id.stv_item_bill, "field 'mStvBill'", SuperTextView.class);
    target.mStvRight = Utils.findRequiredViewAsType(source, R.id.stv_item_right, "field 'mStvRight'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same ten fields the constructor assigned, so a new bound field must be added in
    // both places.
    target.ivAvatar = null;
    target.tvPhoneNumber = null;
    target.ivIdentify = null;
    target.tvAuthentication = null;
    target.tvCreditPoint = null;
    target.tvCarbonCoin = null;
    target.tvSportsAchievement = null;
    target.mStvWallet = null;
    target.mStvBill = null;
    target.mStvRight = null;

    this.target = null;
  }
}
