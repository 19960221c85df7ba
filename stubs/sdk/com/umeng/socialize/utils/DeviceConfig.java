/* Stand-in for Umeng share's DeviceConfig (outside code, not served by a registry): the application context the SDK keeps; UMShareAPI.get sets it. */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
