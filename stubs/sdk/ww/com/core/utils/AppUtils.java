/* Stand-in for the maker's core library ww.com.core (not served by any registry): the app version, as util.DeviceUtils reads it. */
package ww.com.core.utils;

public class AppUtils extends ww.com.core.util.DeviceUtils {
}
