/* Stand-in for the maker's core library ww.com.core (not served by any registry): util.NumberUtils under the utils spelling, plus copying text to the clipboard. */
package ww.com.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class NumberUtils extends ww.com.core.util.NumberUtils {

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
