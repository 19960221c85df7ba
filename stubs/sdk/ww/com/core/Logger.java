/* Stand-in for the maker's core library ww.com.core (not served by any registry): debug log lines through android.util.Log. */
package ww.com.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "velbevex";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
