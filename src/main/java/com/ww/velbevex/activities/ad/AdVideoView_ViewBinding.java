package com.ww.velbevex.activities.ad;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import com.ww.velbevex.R;

/**
 * Binds video_view and iv_orientation into AdVideoView on top of the base button and countdown
 * bindings. unbind captures target before the base clears it and then nulls both fields.
 */
public class AdVideoView_ViewBinding<T extends AdVideoView> extends AdView_ViewBinding<T> {
  @UiThread
  public AdVideoView_ViewBinding(T target, View source) {
    super(target, source);

    // The layout views must match these types, or findRequiredViewAsType fails at bind time.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ivOrientation = Utils.findRequiredViewAsType(source, R.id.iv_orientation, "field 'ivOrientation'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.videoView = null;
    target.ivOrientation = null;
  }
}
