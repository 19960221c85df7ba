/* Stand-in for the maker's core library ww.com.core (not served by any registry): util.ValidateUtils under the utils spelling. */
package ww.com.core.utils;

public class ValidateUtils extends ww.com.core.util.ValidateUtils {
}
