/* Stand-in for Umeng share's Log (outside code, not served by a registry): writes to the Android log. */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String msg) {
        android.util.Log.d("umengsocial", String.valueOf(msg));
    }
}
