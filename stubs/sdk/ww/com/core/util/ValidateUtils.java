/* Stand-in for the maker's core library ww.com.core (not served by any registry): mobile number and ID card number checks. */
package ww.com.core.util;

public class ValidateUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 11 digits starting with 1. */
    public static boolean validateMobileSimple(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 15 digits, or 17 digits and the GB 11643 check character. */
    public static boolean validateCardNo(String cardNo) {
        if (cardNo == null) return false;
        if (cardNo.matches("\\d{15}")) return true;
        if (!cardNo.matches("\\d{17}[0-9Xx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cardNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(cardNo.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
