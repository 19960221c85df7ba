/*
 * Butter Knife binding for LostMobileModifyView. The constructor assigns the title, new mobile,
 * captcha input, get-captcha button and submit button found in the root to the view's fields, each
 * lookup failing if the id is missing or the type differs. unbind sets all five fields back to
 * null.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class LostMobileModifyView_ViewBinding<T extends LostMobileModifyView> implements Unbinder {
  protected T target;

  @UiThread
  public LostMobileModifyView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etNewMobileCaptcha = Utils.findRequiredViewAsType(source, R.id.et_new_mobile_captcha, "field 'etNewMobileCaptcha'", EditText.class);
    target.btnGetNewCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_get_new_captcha, "field 'btnGetNewCaptcha'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; after it target is null and any further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etNewMobile = null;
    target.etNewMobileCaptcha = null;
    target.btnGetNewCaptcha = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
