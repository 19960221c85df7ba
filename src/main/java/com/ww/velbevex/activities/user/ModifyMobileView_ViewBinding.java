/*
 * Looks up the title bar, the new-mobile field, the captcha field and the get-captcha and submit
 * buttons, and assigns each to the matching ModifyMobileView field; unbind nulls the same five
 * fields and then the target.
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
import com.ww.velbevex.widget.MobileEditText;
import com.ww.velbevex.widget.TitleView;

public class ModifyMobileView_ViewBinding<T extends ModifyMobileView> implements Unbinder {
  protected T target;

  @UiThread
  public ModifyMobileView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The layout's new-mobile view must be a MobileEditText, or the typed lookup throws.
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", MobileEditText.class);
    target.etNewMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_new_mobile_captcha, "field 'etNewMobileCaptcha'", EditText.class);
    // The same btn_get_new_captcha and btn_submit ids also get click listeners from the activity's
    // binding.
    target.btnGetNewCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_get_new_captcha, "field 'btnGetNewCaptcha'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etNewMobile = null;
    target.etNewMobileCaptcha = null;
    target.btnGetNewCaptcha = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
