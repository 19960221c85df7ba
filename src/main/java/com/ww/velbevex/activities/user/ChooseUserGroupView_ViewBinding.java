/*
 * Butter Knife binding for ChooseUserGroupView. The constructor looks up the title bar and the
 * RecyclerView in the inflated layout and stores them in the target's fields, and unbind clears
 * those fields again.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class ChooseUserGroupView_ViewBinding<T extends ChooseUserGroupView> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseUserGroupView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so a
    // changed layout fails here at bind time.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recycleView = null;

    this.target = null;
  }
}
