/*
 * Parses a number out of text by dropping every non-digit character.
 */
package fentario.mchatcore.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NumberUtil {

    public static int parsePercent(String str) {
        if (str == null) {
            return 0;
        }
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        String noEngStr = matcher.replaceAll("");
        // "45%" gives 45 and "-3" gives 3. Text with no digits leaves an empty string, which
        // Integer.parseInt rejects with NumberFormatException.
        return Integer.parseInt(noEngStr);
    }
}
