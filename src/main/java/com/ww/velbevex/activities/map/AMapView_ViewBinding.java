/*
 * Fills AMapView's view fields from an inflated layout and clears them again. The constructor
 * looks up each view by its id and stores it in the matching field. unbind nulls every field and
 * then its own target reference, which marks the binding as finished. Only the views listed here
 * are bound; the CyclingView fields are bound by their own module.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.MapView;
import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class AMapView_ViewBinding<T extends AMapView> implements Unbinder {
  protected T target;

  @UiThread
  public AMapView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mIvScanShadow = Utils.findRequiredViewAsType(source, R.id.iv_scan_shadow, "field 'mIvScanShadow'", ImageView.class);
    target.mIvLocate = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'mIvLocate'", ImageView.class);
    target.llScanCode = Utils.findRequiredViewAsType(source, R.id.ll_scan_code, "field 'llScanCode'", FrameLayout.class);
    target.mFlReport = Utils.findRequiredViewAsType(source, R.id.fl_report_mapActivity, "field 'mFlReport'", FrameLayout.class);
    target.mFlLocate = Utils.findRequiredViewAsType(source, R.id.fl_locate_mapActivity, "field 'mFlLocate'", FrameLayout.class);
    target.mTvFinishCycling = Utils.findRequiredViewAsType(source, R.id.tv_finish_cycling, "field 'mTvFinishCycling'", Button.class);
    target.mTvCloseHint = Utils.findRequiredViewAsType(source, R.id.tv_close_hint, "field 'mTvCloseHint'", TextView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.bga_banner, "field 'mBGABanner'", BGABanner.class);
    target.topTable = Utils.findRequiredViewAsType(source, R.id.top_table, "field 'topTable'", LinearLayout.class);
    // bannerLayout is a plain View, so it needs no type check or cast.
    target.bannerLayout = Utils.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.mLlMarqueenContainer = Utils.findRequiredViewAsType(source, R.id.ll_marquee_container, "field 'mLlMarqueenContainer'", LinearLayout.class);
    target.mTvMarqueen = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'mTvMarqueen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's hold on the views, so they can be released with the
    // layout.
    target.titleView = null;
    target.mapView = null;
    target.mIvScan = null;
    target.mIvScanShadow = null;
    target.mIvLocate = null;
    target.llScanCode = null;
    target.mFlReport = null;
    target.mFlLocate = null;
    target.mTvFinishCycling = null;
    target.mTvCloseHint = null;
    target.mBGABanner = null;
    target.topTable = null;
    target.bannerLayout = null;
    target.mLlMarqueenContainer = null;
    target.mTvMarqueen = null;

    // Cleared last, after the fields, to record that these bindings are gone.
    this.target = null;
  }
}
