/*
 * Fills the view module's five annotated fields from the layout by id and expected type. A missing
 * id or a view of another class fails in the constructor. unbind sets each field back to null, and
 * a second unbind throws IllegalStateException.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class ManualFinishTripView_ViewBinding<T extends ManualFinishTripView> implements Unbinder {
  /**
   * Nulled by unbind and checked there to detect a repeat call.
   */
  protected T target;

  @UiThread
  public ManualFinishTripView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    // Must be filled before initMap or the activity's lifecycle forwarding runs, because both
    // dereference mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    target.mBtnUploadLocation = Utils.findRequiredViewAsType(source, R.id.btn_uploadLocation, "field 'mBtnUploadLocation'", Button.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_uploadLocationActivity, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mapView = null;
    target.ivMapLocation = null;
    target.mBtnUploadLocation = null;
    target.mTvAddress = null;
  }
}
