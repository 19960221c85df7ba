/* Stand-in for Umeng share's UMImage (outside code, not served by a registry): holds a thumbnail bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap == null ? "no image" : bitmap.getWidth() + "x" + bitmap.getHeight() + " image";
    }
}
