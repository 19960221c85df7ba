/*
 * Butter Knife binding for CheckIdentityView. The constructor looks up the title, name, ID card
 * and submit views in the given root and assigns them to the view's fields, failing if any is
 * missing or of the wrong type. unbind sets those fields back to null.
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

public class CheckIdentityView_ViewBinding<T extends CheckIdentityView> implements Unbinder {
  protected T target;

  @UiThread
  public CheckIdentityView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etName = null;
    target.etIdCard = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
