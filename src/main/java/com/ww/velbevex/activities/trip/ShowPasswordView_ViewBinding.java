/*
 * Assigns ShowPasswordView's five view fields from a root view by id and type; unbind clears them
 * and the target, so a second unbind throws IllegalStateException.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.GiveLockPwdView;
import com.ww.velbevex.widget.TitleView;

public class ShowPasswordView_ViewBinding<T extends ShowPasswordView> implements Unbinder {
  protected T target;

  @UiThread
  public ShowPasswordView_ViewBinding(T target, View source) {
    this.target = target;

    // Every field is required: a missing id or a view of the wrong type throws at bind time,
    // before showTrip can run.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.viGiveLockPwd = Utils.findRequiredViewAsType(source, R.id.vi_give_lock_pwd, "field 'viGiveLockPwd'", GiveLockPwdView.class);
    target.mTvBikeId = Utils.findRequiredViewAsType(source, R.id.tv_bike_id, "field 'mTvBikeId'", TextView.class);
    target.mIvFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_openFlashlight, "field 'mIvFlashLight'", ImageView.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message_tv, "field 'mHintMessage'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops this module's references to the views.
    target.mTitleView = null;
    target.viGiveLockPwd = null;
    target.mTvBikeId = null;
    target.mIvFlashLight = null;
    target.mHintMessage = null;

    this.target = null;
  }
}
