/*
 * Binds the authentication form's eleven views to the target's fields by id and clears them on
 * unbind. Each findRequiredViewAsType call checks that the id exists and that the view has the
 * named class, and throws with the quoted field name otherwise. userGroupLayout is bound with
 * findRequiredView and stays a plain View. Fields are assigned directly, so they need package
 * access in the view class.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class IdCardAuthView_ViewBinding<T extends IdCardAuthView> implements Unbinder {
  protected T target;

  @UiThread
  public IdCardAuthView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", IdCardEditText.class);
    // The layout id group_card_number maps to the field etGroupCardNumber, so a rename of either
    // must be matched in the other.
    target.etGroupCardNumber = Utils.findRequiredViewAsType(source, R.id.group_card_number, "field 'etGroupCardNumber'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.hintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message, "field 'hintMessage'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", IdCardStepLayout.class);
    target.userGroupName = Utils.findRequiredViewAsType(source, R.id.user_group_name_tv, "field 'userGroupName'", TextView.class);
    target.tvChooseGroup = Utils.findRequiredViewAsType(source, R.id.choose_group_tv, "field 'tvChooseGroup'", TextView.class);
    // The group section is held as a plain View because only its visibility is changed.
    target.userGroupLayout = Utils.findRequiredView(source, R.id.user_group_layout, "field 'userGroupLayout'");
    target.userGroupCardIv = Utils.findRequiredViewAsType(source, R.id.iv_user_group_card_iv, "field 'userGroupCardIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etName = null;
    target.etIdCard = null;
    target.etGroupCardNumber = null;
    target.btnSubmit = null;
    target.hintMessage = null;
    target.stepView = null;
    target.userGroupName = null;
    target.tvChooseGroup = null;
    target.userGroupLayout = null;
    // Dropping each reference keeps the target from holding views after unbind.
    target.userGroupCardIv = null;

    this.target = null;
  }
}
