/*
 * Connects two buttons in a trip layout to a MapTripPresenter through ButterKnife's Unbinder
 * contract. The constructor finds each required view and gives it a debounced click listener that
 * calls the target. unbind() later detaches both listeners and drops every reference, so it is
 * allowed only once per binding.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MapTripPresenter_ViewBinding<T extends MapTripPresenter> implements Unbinder {
  protected T target;

  private View endCyclingView;

  private View seePwdView;

  /**
   * Fails at once if either button id is absent from source. Otherwise btn_end_cycling calls
   * endTrip() and btn_see_pwd calls seeBicyclePwd() on the target.
   */
  @UiThread
  public MapTripPresenter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_end_cycling, "method 'endTrip'");
    endCyclingView = view;
    // DebouncingOnClickListener ignores quick repeat taps, so one burst of clicks ends the trip
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_see_pwd, "method 'seeBicyclePwd'");
    seePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeBicyclePwd();
      }
    });
  }

  /**
   * A null target means unbind() already ran, so a second call throws instead of silently passing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are cleared before the fields are nulled, so the views stop holding closures that
    // point back to the presenter.
    endCyclingView.setOnClickListener(null);
    endCyclingView = null;
    seePwdView.setOnClickListener(null);
    seePwdView = null;

    this.target = null;
  }
}
