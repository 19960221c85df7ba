/* Stand-in for the maker's core library ww.com.core (not served by any registry): screen size in px, and ScreenUtil's design scaling. */
package ww.com.core;

import android.content.Context;

public class DensityUtil extends ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
