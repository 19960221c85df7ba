/*
 * Binds the two ViewStub fields of GiveBackDepositEndView from the source layout and clears them
 * in unbind. The widgets inside the stubs are looked up by the view itself after inflation.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class GiveBackDepositEndView_ViewBinding<T extends GiveBackDepositEndView> implements Unbinder {
  protected T target;

  @UiThread
  public GiveBackDepositEndView_ViewBinding(T target, View source) {
    this.target = target;

    target.vsSuccess = Utils.findRequiredViewAsType(source, R.id.vs_success, "field 'vsSuccess'", ViewStub.class);
    target.vsFail = Utils.findRequiredViewAsType(source, R.id.vs_fail, "field 'vsFail'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vsSuccess = null;
    target.vsFail = null;

    // Clearing target marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
