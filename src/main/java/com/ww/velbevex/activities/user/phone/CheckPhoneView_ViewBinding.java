/*
 * Butter Knife binding for CheckPhoneView. The constructor assigns the title, mobile and submit
 * views found in the root to the view's fields, each lookup failing if the id is absent or the
 * type differs. unbind nulls those fields.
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

public class CheckPhoneView_ViewBinding<T extends CheckPhoneView> implements Unbinder {
  protected T target;

  @UiThread
  public CheckPhoneView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etMobile = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
