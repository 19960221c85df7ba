/*
 * Adjusts the status bar by API level. translucentStatusBar lets content lay out beneath the bar,
 * and the light and dark methods flip only the light-icon flag. getStatusBarHeight gives the inset
 * that such full-screen content must leave. On API 21–22, StatusBarLightMode sets a grey bar
 * colour, and a later translucentStatusBar call would reset it to transparent. That is why
 * translucentStatusBar should run first.
 */
package com.ww.velbevex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: the content draws under a transparent status bar (API 19+), and its icons
 * are dark (light mode) or white (dark mode, API 23+).
 */
public class StatusBarUtils {

    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, and it needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, hence this clear-then-add order.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // OR-ing keeps flags already set. LAYOUT_FULLSCREEN puts content under the bar and
            // LAYOUT_STABLE keeps the reported insets steady.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot set a bar colour, so a translucent bar is the nearest option.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏深色图标（浅色背景）
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 状态栏白色图标（深色背景）
     */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-icon bit changes; for example, the layout flags set by
            // translucentStatusBar survive both branches.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // No dark icons before API 23: a grey bar keeps the white icons readable.
            activity.getWindow().setStatusBarColor(0x33000000);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; if it is absent, the fallback
        // is 24dp converted to pixels.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId)
                : DensityUtil.dp2px(context, 24);
    }
}
