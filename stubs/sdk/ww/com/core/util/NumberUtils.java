/* Stand-in for the maker's core library ww.com.core (not served by any registry): number parsing that gives 0 on blank or bad text. */
package ww.com.core.util;

public class NumberUtils {

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    public static int toInt(String value) {
        return (int) toLong(value);
    }

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return (long) toDouble(value);
        }
    }
}
