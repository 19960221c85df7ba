/*
 * Assigns the eight view fields of UserGroupVerifyView from a root view and clears them on unbind.
 * Click handling for verify_again_tv and btn_cancel is wired separately by the activity's binding,
 * so these fields are used only for display and visibility.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class UserGroupVerifyView_ViewBinding<T extends UserGroupVerifyView> implements Unbinder {
  protected T target;

  @UiThread
  public UserGroupVerifyView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the view module
    // never receives a partly bound layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.hintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'hintIv'", ImageView.class);
    target.hintMessageTv = Utils.findRequiredViewAsType(source, R.id.hint_message_tv, "field 'hintMessageTv'", TextView.class);
    target.verifyAgainTv = Utils.findRequiredViewAsType(source, R.id.verify_again_tv, "field 'verifyAgainTv'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameTv'", TextView.class);
    target.groupCardNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_group_card_number_tv, "field 'groupCardNumberTv'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.logoIv = null;
    target.hintIv = null;
    target.hintMessageTv = null;
    target.verifyAgainTv = null;
    target.groupNameTv = null;
    target.groupCardNumberTv = null;
    target.cancelBtn = null;

    // Dropping the target releases the view module, so this binding holds no reference to it
    // afterwards.
    this.target = null;
  }
}
