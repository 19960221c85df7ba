/* Stand-in for Umeng share's UMShareAPI (outside code, not served by a registry): get(Context) starts the SDK, which keeps the application context in DeviceConfig. */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        DeviceConfig.context = context.getApplicationContext();
        return instance;
    }
}
