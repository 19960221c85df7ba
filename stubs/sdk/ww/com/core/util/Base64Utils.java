/* Stand-in for the maker's core library ww.com.core (not served by any registry): Base64 of a text's UTF-8 bytes, no line breaks. */
package ww.com.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
