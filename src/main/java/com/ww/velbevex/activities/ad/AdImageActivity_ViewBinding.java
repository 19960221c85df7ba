package com.ww.velbevex.activities.ad;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

/**
 * Adds a debounced click on iv_ad, routed to onClick, to the base ignore-button bindings. unbind
 * runs the base first, which throws on a second call, and then detaches the image listener.
 */
public class AdImageActivity_ViewBinding<T extends AdImageActivity> extends AdActivity_ViewBinding<T> {
  private View viewIvAd;

  @UiThread
  public AdImageActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The image layout must contain iv_ad, or binding fails here.
    view = Utils.findRequiredView(source, R.id.iv_ad, "method 'onClick'");
    viewIvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
  }
}
