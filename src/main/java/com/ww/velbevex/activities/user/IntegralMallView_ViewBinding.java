/*
 * Binds the credit-point label of an IntegralMallView on top of the base refresh-view bindings,
 * and clears that label after the base unbind has run.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView_ViewBinding;

public class IntegralMallView_ViewBinding<T extends IntegralMallView> extends BaseRefreshView_ViewBinding<T> {
  @UiThread
  public IntegralMallView_ViewBinding(T target, View source) {
    super(target, source);

    target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tvCreditPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read first because this class clears the label after super.unbind() returns.
    T target = this.target;
    super.unbind();

    target.tvCreditPoint = null;
  }
}
