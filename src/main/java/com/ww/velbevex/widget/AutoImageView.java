/*
 * Takes the width from the parent's measure spec and sets the height from the drawable's intrinsic
 * aspect ratio, ignoring the height spec.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose height follows its width in the image's aspect ratio (for full-width covers).
 */
public class AutoImageView extends AppCompatImageView {

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Uses normal measuring when there is no drawable, when the drawable has no intrinsic size
        // (such as a plain colour), or when the width is unbounded and gives no size to scale.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates: width 1080 with a 1600×900 image gives 1080*900/1600 = 607.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
