/* Stand-in for the maker's core library ww.com.core (not served by any registry): the same parsing as NumberUtils under another name. */
package ww.com.core.util;

public class ConvertUtils extends NumberUtils {
}
