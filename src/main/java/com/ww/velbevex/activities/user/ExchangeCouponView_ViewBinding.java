/*
 * Butter Knife binding for ExchangeCouponView. The constructor fills the title, code field and
 * submit button fields from the layout, and unbind nulls them so the module holds no views
 * afterwards.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class ExchangeCouponView_ViewBinding<T extends ExchangeCouponView> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeCouponView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The code field must already be bound when onAttachView adds its text watcher, or that call
    // would fail on a null field.
    target.etCodeExchange = Utils.findRequiredViewAsType(source, R.id.et_code_exchange, "field 'etCodeExchange'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is refused, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etCodeExchange = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
