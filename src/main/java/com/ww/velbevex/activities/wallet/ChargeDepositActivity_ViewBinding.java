/*
 * Wires a ChargeDepositActivity's view fields and click handlers to the views of an inflated
 * layout, and later undoes that wiring. The constructor looks up each view by id in source and
 * stores it into a target field. For four clickable views it also keeps the view privately and
 * installs a debouncing listener that forwards to target.onClick. unbind clears the target's
 * fields, detaches those four listeners and drops target, so a second call throws.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.widget.TitleView;

public class ChargeDepositActivity_ViewBinding<T extends ChargeDepositActivity> implements Unbinder {
  /**
   * Held until unbind and null afterward, which is how unbind detects a repeat call.
   */
  protected T target;

  /**
   * These four view references are kept only so unbind can remove their listeners.
   */
  private View viewBtnCharge;

  private View viewBtnBackDeposit;

  private View viewTvSesamePrompt;

  private View viewBtnUseImmediately;

  @UiThread
  public ChargeDepositActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_deposit_unit, "field 'tvPriceUnit'", TextView.class);
    target.tvRechargeDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_recharge_deposit_price, "field 'tvRechargeDepositPrice'", TextView.class);
    target.tvRechargeDepositHint = Utils.findRequiredViewAsType(source, R.id.tv_recharge_deposit_hint, "field 'tvRechargeDepositHint'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // One reference serves the field, the private copy and the listener.
    view = Utils.findRequiredView(source, R.id.tv_sesame_prompt, "field 'tvSesamePrompt' and method 'onClick'");
    target.tvSesamePrompt = Utils.castView(view, R.id.tv_sesame_prompt, "field 'tvSesamePrompt'", TextView.class);
    viewTvSesamePrompt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.payView = Utils.findRequiredView(source, R.id.pay_layout, "field 'payView'");
    target.successView = Utils.findRequiredView(source, R.id.success_layout, "field 'successView'");
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", IdCardStepLayout.class);
    target.titleHint = Utils.findRequiredViewAsType(source, R.id.title_hint_tv, "field 'titleHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_deposit, "field 'backDeposit' and method 'onClick'");
    target.backDeposit = Utils.castView(view, R.id.btn_back_deposit, "field 'backDeposit'", TextView.class);
    viewBtnBackDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onClick'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
    viewBtnCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no target field, only a click handler, so it is found without a cast and only
    // the private copy keeps it.
    view = Utils.findRequiredView(source, R.id.btn_use_immediately, "method 'onClick'");
    viewBtnUseImmediately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tvPrice = null;
    target.tvPriceUnit = null;
    target.tvRechargeDepositPrice = null;
    target.tvRechargeDepositHint = null;
    target.tvSesamePrompt = null;
    target.payView = null;
    target.successView = null;
    target.stepView = null;
    target.titleHint = null;
    target.backDeposit = null;
    target.btnCharge = null;

    // Each anonymous listener captures target, so clearing the listeners before dropping the
    // references stops the views from keeping the activity reachable.
    viewTvSesamePrompt.setOnClickListener(null);
    viewTvSesamePrompt = null;
    viewBtnBackDeposit.setOnClickListener(null);
    viewBtnBackDeposit = null;
    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
    viewBtnUseImmediately.setOnClickListener(null);
    viewBtnUseImmediately = null;

    this.target = null;
  }
}
