/*
 * Binds GiveLockView's title view and its two ViewStubs from source; findRequiredViewAsType throws
 * if one is missing or has another type. unbind clears the three fields and the target, and a
 * second unbind throws IllegalStateException. The inner panels are bound separately when their
 * stubs are inflated.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

// Generated code from Butter Knife. Do not modify!
public class GiveLockView_ViewBinding<T extends GiveLockView> implements Unbinder {
  protected T target;

  @UiThread
  public GiveLockView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.vsSuccess = Utils.findRequiredViewAsType(source, R.id.vs_success, "field 'vsSuccess'", ViewStub.class);
    target.vsFail = Utils.findRequiredViewAsType(source, R.id.vs_fail, "field 'vsFail'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.vsSuccess = null;
    target.vsFail = null;

    this.target = null;
  }
}
