/*
 * Binds the title bar field of WebFragmentContainerActivity from its view tree and clears it on
 * unbind, which throws when repeated.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class WebFragmentContainerActivity_ViewBinding<T extends WebFragmentContainerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebFragmentContainerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, which makes a second call an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;

    this.target = null;
  }
}
