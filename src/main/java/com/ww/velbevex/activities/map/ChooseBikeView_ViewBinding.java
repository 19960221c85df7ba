/*
 * Assigns ChooseBikeView's five annotated fields from the views under a source view and clears
 * them on unbind. The target is held from construction until unbind, which may be called only
 * once.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class ChooseBikeView_ViewBinding<T extends ChooseBikeView> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseBikeView_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when the id is absent under source or the view found is
    // not of the stated class.
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvChooseBikeLocal = Utils.findRequiredViewAsType(source, R.id.tv_choose_bike_local, "field 'tvChooseBikeLocal'", TextView.class);
    target.tvChooseBikeDistance = Utils.findRequiredViewAsType(source, R.id.tv_choose_bike_distance, "field 'tvChooseBikeDistance'", TextView.class);
    target.tvChooseBikeStepTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_bike_step_time, "field 'tvChooseBikeStepTime'", TextView.class);
    target.llChooseABike = Utils.findRequiredViewAsType(source, R.id.ll_choose_a_bike, "field 'llChooseABike'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The last step of unbind nulls target, so a second call ends here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llNotice = null;
    target.tvChooseBikeLocal = null;
    target.tvChooseBikeDistance = null;
    target.tvChooseBikeStepTime = null;
    target.llChooseABike = null;

    this.target = null;
  }
}
