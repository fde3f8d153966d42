/*
 * Limits a TextView to one line ending in an ellipsis, with its width capped at maxDp converted to
 * pixels through Util.getPxFromDp. A null view is ignored.
 */
package fentario.mchatcore.util;

import android.text.TextUtils;
import android.widget.TextView;

public abstract class TextViewUtil {

    public static void setTextOneLine(TextView textView, int maxDp) {
        if (textView != null) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxWidth(Util.getPxFromDp(maxDp));
        }
    }

}
