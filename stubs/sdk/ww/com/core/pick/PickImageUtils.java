/* Stand-in for the maker's core library ww.com.core (not served by any registry): decodes an image file scaled down to fit a size. */
package ww.com.core.pick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PickImageUtils {

    /** Decodes with the largest power-of-two inSampleSize that keeps the image at least maxWidth x maxHeight; null if unreadable. */
    public static Bitmap getBitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
