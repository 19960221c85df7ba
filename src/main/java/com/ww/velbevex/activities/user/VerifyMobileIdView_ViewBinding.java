/*
 * Fills the title, name, ID-number and submit-button fields of a VerifyMobileIdView from its view
 * tree, and clears them again. Each lookup is both required and typed, so a missing view, or a
 * view of another class, fails when binding rather than later when used.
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
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class VerifyMobileIdView_ViewBinding<T extends VerifyMobileIdView> implements Unbinder {
  protected T target;

  @UiThread
  public VerifyMobileIdView_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field being bound, for the error raised when the lookup fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", IdCardEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds a null target and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the view module holds no views, so check() or the getters called
    // after unbind would meet null fields.
    target.titleView = null;
    target.etName = null;
    target.etIdCard = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
