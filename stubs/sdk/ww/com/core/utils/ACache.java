/* Stand-in for the maker's core library ww.com.core (not served by any registry): util.ACache under the utils spelling. */
package ww.com.core.utils;

import android.content.Context;

public class ACache extends ww.com.core.util.ACache {

    private ACache(Context context) {
        super(context);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }
}
