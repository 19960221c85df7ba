/*
 * Binds PoiView's six widget fields to views found by id inside a source view and clears them
 * again on unbind. The constructor looks up each id and casts it to the field's type; unbind nulls
 * every field and the stored target, so a second unbind throws.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class PoiView_ViewBinding<T extends PoiView> implements Unbinder {
  protected T target;

  @UiThread
  public PoiView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, with the quoted
    // field name in the message, instead of leaving a null field.
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.llSearchNormal = Utils.findRequiredViewAsType(source, R.id.ll_search_normal, "field 'llSearchNormal'", LinearLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etKeyWord = null;
    target.tvLocationAddress = null;
    target.rvSearchHistory = null;
    target.llSearchNormal = null;
    target.rvSearchResult = null;
    target.ivDel = null;

    // Dropping the target reference marks the binding as cleared and releases the view holder.
    this.target = null;
  }
}
