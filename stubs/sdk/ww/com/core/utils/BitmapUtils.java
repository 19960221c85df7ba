/* Stand-in for the maker's core library ww.com.core (not served by any registry): writes a bitmap to a file as JPEG. */
package ww.com.core.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void saveBmpToSdCard(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed: " + file);
            }
        }
    }
}
