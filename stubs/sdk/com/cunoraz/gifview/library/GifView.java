/* Stand-in for the GifView library's view (outside code, not served by a registry): an ImageView whose animated drawable (from the layout's src) runs between play() and pause(). */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
    }

    public void pause() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).stop();
    }
}
