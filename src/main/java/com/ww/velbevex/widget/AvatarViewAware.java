/*
 * Wraps an ImageView for Universal Image Loader but always reports a fixed 200 by 200 target size,
 * ignoring the view's own measured size.
 */
package com.ww.velbevex.widget;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class AvatarViewAware extends ImageViewAware {
    
    public AvatarViewAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getWidth() {
        return 200;
    }

    @Override
    public int getHeight() {
        return 200;
    }

}
