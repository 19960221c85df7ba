/*
 * Binds the three annotated fields of GiveLockV3View to views found by id under the given root in
 * the constructor, and clears them in unbind. Each lookup requires the view to exist with the
 * expected type, and the error message names the field.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.GiveLockPwdView;
import com.ww.velbevex.widget.TitleView;

public class GiveLockV3View_ViewBinding<T extends GiveLockV3View> implements Unbinder {
  protected T target;

  @UiThread
  public GiveLockV3View_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.viGiveLockPwd = Utils.findRequiredViewAsType(source, R.id.vi_give_lock_pwd, "field 'viGiveLockPwd'", GiveLockPwdView.class);
    target.mTvBikeId = Utils.findRequiredViewAsType(source, R.id.tv_bike_id, "field 'mTvBikeId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; because target is nulled at the end, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.viGiveLockPwd = null;
    target.mTvBikeId = null;

    this.target = null;
  }
}
