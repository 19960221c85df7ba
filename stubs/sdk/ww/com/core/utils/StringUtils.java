/* Stand-in for the maker's core library ww.com.core (not served by any registry): NumberUtils parsing plus prices with two decimals. */
package ww.com.core.utils;

import java.util.Locale;

public class StringUtils extends NumberUtils {

    /** "12.5" gives "12.50"; blank or bad text gives "0.00". */
    public static String formatPrice(String price) {
        return String.format(Locale.US, "%.2f", toDouble(price));
    }
}
