/*
 * Fills the six view fields of InputUnlockView from a source view, looking each one up by id, and
 * clears them again on unbind. Each lookup is required and type-checked, so a missing id or a view
 * of the wrong class fails during binding, not later when the field is used. unbind nulls every
 * field, so a view module that outlives its layout does not keep those views alive.
 */
package com.ww.velbevex.activities.unlock;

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
import com.ww.velbevex.widget.TitleView;

public class InputUnlockView_ViewBinding<T extends InputUnlockView> implements Unbinder {
  protected T target;

  @UiThread
  public InputUnlockView_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach its fields. It becomes null once the binding has been
    // cleared.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mIvToggleFlashlight = Utils.findRequiredViewAsType(source, R.id.iv_toggle_flashlight, "field 'mIvToggleFlashlight'", ImageView.class);
    target.mEtInputBikeSnNumber = Utils.findRequiredViewAsType(source, R.id.et_inputBikeSnNumber, "field 'mEtInputBikeSnNumber'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirmInput, "field 'mBtnConfirm'", Button.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_deleteInputBikeSnNumber, "field 'mIvDelete'", ImageView.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message_tv, "field 'mHintMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mIvToggleFlashlight = null;
    target.mEtInputBikeSnNumber = null;
    target.mBtnConfirm = null;
    target.mIvDelete = null;
    target.mHintMessage = null;

    this.target = null;
  }
}
