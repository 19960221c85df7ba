/*
 * Binds five view fields of ReportExceptionView from a root view and sets them back to null on
 * unbind. The six exception check boxes are not bound here; onAttachView looks them up by name
 * instead.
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
import com.ww.velbevex.widget.TitleView;

public class ReportExceptionView_ViewBinding<T extends ReportExceptionView> implements Unbinder {
  protected T target;

  @UiThread
  public ReportExceptionView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mEtExceptionInfoAppend = Utils.findRequiredViewAsType(source, R.id.et_exception_info_append, "field 'mEtExceptionInfoAppend'", EditText.class);
    target.mIvTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'mIvTakePhoto'", ImageView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mEtBikeSnCode = Utils.findRequiredViewAsType(source, R.id.et_bikeSnCode, "field 'mEtBikeSnCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mEtExceptionInfoAppend = null;
    target.mIvTakePhoto = null;
    target.mBtnSubmit = null;
    target.mEtBikeSnCode = null;

    this.target = null;
  }
}
