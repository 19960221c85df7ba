package com.ww.velbevex.utils;

/**
 * Older name of ActivityNavigator (start(Context, Intent) and the rest).
 */
public class ActivityLauncher extends ActivityNavigator {
}
