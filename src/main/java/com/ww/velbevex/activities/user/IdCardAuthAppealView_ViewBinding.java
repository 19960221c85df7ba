/*
 * Fills the appeal view's fields from the inflated layout and clears them again on unbind. Each
 * field is looked up by id, type-checked where a class is given, and assigned directly on the
 * target, so those fields cannot be private.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class IdCardAuthAppealView_ViewBinding<T extends IdCardAuthAppealView> implements Unbinder {
  protected T target;

  @UiThread
  public IdCardAuthAppealView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // is not of the given class.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", IdCardEditText.class);
    target.ivIdCard1 = Utils.findRequiredViewAsType(source, R.id.iv_id_card_1, "field 'ivIdCard1'", ImageView.class);
    // Both frames are bound as plain View, so no type check applies to them.
    target.flIdCardPic1 = Utils.findRequiredView(source, R.id.fl_id_card_pic_1, "field 'flIdCardPic1'");
    target.ivIdCard2 = Utils.findRequiredViewAsType(source, R.id.iv_id_card_2, "field 'ivIdCard2'", ImageView.class);
    target.flIdCardPic2 = Utils.findRequiredView(source, R.id.fl_id_card_pic_2, "field 'flIdCardPic2'");
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etName = null;
    target.etIdCard = null;
    target.ivIdCard1 = null;
    target.flIdCardPic1 = null;
    target.ivIdCard2 = null;
    target.flIdCardPic2 = null;
    target.btnSubmit = null;

    // The target is nulled last so that the guard above can detect a second call.
    this.target = null;
  }
}
