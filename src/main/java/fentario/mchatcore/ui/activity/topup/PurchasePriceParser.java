package fentario.mchatcore.ui.activity.topup;

/**
 * Utility for parsing localized price strings into a numeric value.
 *
 * Handles common currency patterns with or without prefix/suffix fiat signs,
 * decimal/thousand separator conventions in the wild:
 *   "US$0.99"          -> 0.99   (prefix "US" + symbol)
 *   "US $9.99"         -> 9.99
 *   "0,99 €"           -> 0.99   (European decimal comma)
 *   "¥68"              -> 68.0
 *   "THB 10.00"        -> 10.0
 *   "฿10.00"           -> 10.0
 *   "100.00 EUR"       -> 100.0
 *   "0,99 US"          -> 0.99
 *   "1,234.56"         -> 1234.56   (US format)
 *
 * Throws NumberFormatException if nothing numeric can be parsed.
 */
public abstract class PurchasePriceParser {

    /**
     * Parse a localized price string.
     * @throws NumberFormatException when the input contains no parseable numeric value.
     */
    public static double parseToDouble(String priceLocale) throws NumberFormatException {
        // Null, blank and letters-only input all fail with the same message, so callers handle
        // them through a single exception type.
        if (priceLocale == null) {
            throw new NumberFormatException("empty price");
        }
        String cleaned = priceLocale.trim();
        if (cleaned.isEmpty()) {
            throw new NumberFormatException("empty price");
        }

        // 1. Remove any letter (a-zA-Z and CJK/thai etc. via \p{L}) - these are currency codes or prefix words
        //    e.g. "US", "EUR", "THB" all dropped. But keep digits, '.', ',' and symbols like $/€/¥/฿.
        cleaned = cleaned.replaceAll("\\p{L}", "").trim();
        if (cleaned.isEmpty()) {
            throw new NumberFormatException("empty price");
        }

        // 2. Remove currency symbols and regular whitespace
        cleaned = cleaned.replaceAll("[$€£¥₹฿\\s]", "");

        // 3. Resolve decimal vs thousand separators
        String normalized;
        // With both separators present, the period is always taken as the decimal mark: "1,234.56"
        // becomes "1234.56". A European "1.234,56" would therefore parse as 1.23456.
        if (cleaned.contains(".") && cleaned.contains(",")) {
            // Both present — commas are treated as thousand separators
            normalized = cleaned.replace(",", "");
        } else if (cleaned.contains(",") && !cleaned.contains(".")) {
            // Only comma: ambiguous. Treat as decimal separator when it sits near the end
            // (1-2 trailing digits); otherwise as thousand separator.
            int lastComma = cleaned.lastIndexOf(',');
            // Counts the characters after the last comma: "0,99" gives 2, so it is a decimal comma
            // (0.99); "1,234" gives 3, so it is a thousands separator (1234).
            int afterDigits = cleaned.length() - lastComma - 1;
            if (afterDigits > 0 && afterDigits <= 2) {
                // Any earlier commas are dropped first, so "1,234,5" becomes "1234.5".
                normalized = cleaned.substring(0, lastComma).replace(",", "") +
                        '.' + cleaned.substring(lastComma + 1);
            } else {
                normalized = cleaned.replace(",", "");
            }
        } else {
            // No comma: nothing to normalize.
            normalized = cleaned.replace(",", "");
        }

        // 4. Parse the numeric string.
        return Double.parseDouble(normalized);
    }
}
