/*
 * Clips the image to a circle centred in the view, then strokes a faint ring on that circle's
 * edge; the radius is half the shorter side less the stroke width.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Round ImageView (avatars): the image is clipped to a circle with a soft grey ring around it.
 */
public class ShadowRoundImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        ring.setColor(0x33000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 100x80 view at density 2 has a 4px stroke, so cx is 50, cy is 40 and the
        // radius is 40 - 4 = 36.
        float radius = Math.min(cx, cy) - ring.getStrokeWidth();
        // The view is too small for a circle, so the image is drawn unclipped and without a ring.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore keep the clip to the image alone; the ring is drawn after restore, so
        // it is not cut by the circle.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, ring);
    }
}
