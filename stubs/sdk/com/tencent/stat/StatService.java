/* Stand-in for Tencent's MTA StatService (outside code, not served by a registry): reports nothing; each tracked event is written to the log. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "StatService";

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "begin " + eventId + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "end " + eventId + " " + properties);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.d(TAG, "event " + eventId + " " + properties);
    }
}
