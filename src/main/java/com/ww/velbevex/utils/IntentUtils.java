/*
 * Opens the system's app details page for a package. FLAG_ACTIVITY_NEW_TASK is added when the
 * context is not an Activity, because Android requires that flag to start an activity from such a
 * context.
 */
package com.ww.velbevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

    /**
     * 打开系统的应用详情页（权限设置）
     */
    public static void openSystemAppManage(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
