/* Stand-in for the AMap Android SDK's BitmapDescriptor (outside code, not served by any registry): a
 * marker icon; the bitmap it was made from, none for a resource icon (the plain surface draws no icons). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
