/*
 * A debug log for the http code, kept behind one static switch that all callers share.
 */
package com.ww.http.util;

import android.util.Log;

/**
 * The http library's log, silent until debug(true).
 */
public class HttpLog {
    private static final String TAG = "HttpClient";
    private static boolean debug;

    public static void debug(boolean enable) {
        debug = enable;
    }

    public static void d(String message) {
        if (debug) {
            // String.valueOf writes a null message as "null" instead of throwing.
            Log.d(TAG, String.valueOf(message));
        }
    }
}
