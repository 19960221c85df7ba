/*
 * Fills OpenLockView's seven view fields from a root view and clears them again. The constructor
 * looks each view up by id and type; unbind nulls every field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class OpenLockView_ViewBinding<T extends OpenLockView> implements Unbinder {
  protected T target;

  @UiThread
  public OpenLockView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws at bind time.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gifview, "field 'mGifView'", GifView.class);
    target.mCbTips1 = Utils.findRequiredViewAsType(source, R.id.cb_tips1, "field 'mCbTips1'", CheckBox.class);
    target.mCbTips2 = Utils.findRequiredViewAsType(source, R.id.cb_tips2, "field 'mCbTips2'", CheckBox.class);
    target.mCbTips3 = Utils.findRequiredViewAsType(source, R.id.cb_tips3, "field 'mCbTips3'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.mGifView = null;
    target.mCbTips1 = null;
    target.mCbTips2 = null;
    target.mCbTips3 = null;

    this.target = null;
  }
}
