/*
 * Turns display text into a long by keeping its digits only.
 */
package fentario.mchatcore.util;

public class DigitApiUtil {
    /**
     * The number in a shown amount such as "1,200": every non-digit is dropped; 0 when no digit
     * is left or the number is too large.
     */
    public static long valueOf(String text) {
        if (text == null) {
            return 0;
        }
        // Signs and decimal points are dropped too: "-1.5" becomes 15.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
