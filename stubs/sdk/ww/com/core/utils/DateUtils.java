/* Stand-in for the maker's core library ww.com.core (not served by any registry): util.DateUtils under the utils spelling. */
package ww.com.core.utils;

public class DateUtils extends ww.com.core.util.DateUtils {
}
