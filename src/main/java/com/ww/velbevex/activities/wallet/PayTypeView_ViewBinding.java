/*
 * Binds a payment-type picker. Four row layouts are stored on the target both as separate fields
 * and as one array, llPayTypes, and a click on any row calls target.onPay(View). Saved copies of
 * the four rows let unbind detach their listeners after the target's fields are nulled. The
 * constructor must run before unbind, which may be called only once.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class PayTypeView_ViewBinding<T extends PayTypeView> implements Unbinder {
  protected T target;

  private View wechatPayView;

  private View alipayView;

  private View tyPayView;

  private View suningPayView;

  @UiThread
  public PayTypeView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView finds the row, and castView then checks that it is a LinearLayout. The same
    // instance receives the click listener below.
    view = Utils.findRequiredView(source, R.id.ll_ll_pay_wechat, "field 'llLlPayWechat' and method 'onPay'");
    target.llLlPayWechat = Utils.castView(view, R.id.ll_ll_pay_wechat, "field 'llLlPayWechat'", LinearLayout.class);
    wechatPayView = view;
    // Every row forwards to the same onPay, so that handler must tell the rows apart from the View
    // it receives. Repeat clicks are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_alipay, "field 'llPayAlipay' and method 'onPay'");
    target.llPayAlipay = Utils.castView(view, R.id.ll_pay_alipay, "field 'llPayAlipay'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_ty_pay, "field 'llPayTyPay' and method 'onPay'");
    target.llPayTyPay = Utils.castView(view, R.id.ll_pay_ty_pay, "field 'llPayTyPay'", LinearLayout.class);
    tyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_suning, "field 'llPaySuning' and method 'onPay'");
    target.llPaySuning = Utils.castView(view, R.id.ll_pay_suning, "field 'llPaySuning'", LinearLayout.class);
    suningPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPay(v);
      }
    });
    // Looks the same four ids up again, so the array holds the very views bound above, in the same
    // order. Index 0 is the first row bound above and index 3 is the last.
    target.llPayTypes = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.ll_ll_pay_wechat, "field 'llPayTypes'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_pay_alipay, "field 'llPayTypes'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_pay_ty_pay, "field 'llPayTypes'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.ll_pay_suning, "field 'llPayTypes'", LinearLayout.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLlPayWechat = null;
    target.llPayAlipay = null;
    target.llPayTyPay = null;
    target.llPaySuning = null;
    // Nulling the array drops the target's second set of references to all four rows. The rows
    // still hold their listeners until the lines below remove them.
    target.llPayTypes = null;

    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    tyPayView.setOnClickListener(null);
    tyPayView = null;
    suningPayView.setOnClickListener(null);
    suningPayView = null;

    // Cleared last, so a repeated unbind throws from the guard above.
    this.target = null;
  }
}
