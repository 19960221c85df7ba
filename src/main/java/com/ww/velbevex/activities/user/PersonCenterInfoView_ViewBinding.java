/*
 * Looks up seven views of a person-centre layout in the source view and stores them in the
 * target's fields: the title bar, an avatar image and five text views. On unbind it sets those
 * fields back to null. No listeners are attached, so unbinding only releases view references. The
 * target reference is kept between the two calls and cleared last.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class PersonCenterInfoView_ViewBinding<T extends PersonCenterInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public PersonCenterInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has the
    // wrong class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card_auth, "field 'tvIdCard'", TextView.class);
    target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCreditPoint'", TextView.class);
    target.userGroupName = Utils.findRequiredViewAsType(source, R.id.user_group_name_tv, "field 'userGroupName'", TextView.class);
    target.userGroupStatus = Utils.findRequiredViewAsType(source, R.id.user_group_status_tv, "field 'userGroupStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.ivAvatar = null;
    target.tvPhoneNumber = null;
    target.tvIdCard = null;
    target.tvCreditPoint = null;
    target.userGroupName = null;
    target.userGroupStatus = null;

    // Cleared last, so any later unbind call fails the guard above.
    this.target = null;
  }
}
