/*
 * Binds iv_ad into AdImageView on top of the base button and countdown bindings, and clears it on
 * unbind.
 */
package com.ww.velbevex.activities.ad;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class AdImageView_ViewBinding<T extends AdImageView> extends AdView_ViewBinding<T> {
  @UiThread
  public AdImageView_ViewBinding(T target, View source) {
    super(target, source);

    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Target is captured before super.unbind nulls this.target, so the field can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();
    target.ivAd = null;
  }
}
