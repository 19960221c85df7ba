/*
 * Fills the title, mobile and submit-button fields of a VerifyOldMobileView from its view tree,
 * and clears them again. Required, typed lookups make a missing or differently typed view fail
 * while binding.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.MobileEditText;
import com.ww.velbevex.widget.TitleView;

public class VerifyOldMobileView_ViewBinding<T extends VerifyOldMobileView> implements Unbinder {
  protected T target;

  @UiThread
  public VerifyOldMobileView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", MobileEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbinding throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view module's fields are nulled so it holds no views after unbind.
    target.titleView = null;
    target.etMobile = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
