/*
 * A TextView that underlines its text once inflation from XML finishes. Instances built in code
 * without inflation never reach onFinishInflate, so they keep plain text.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlinedTextView extends AppCompatTextView {

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // setFlags replaces every paint flag rather than adding one, so flags already set on
            // the paint, such as anti-aliasing, are cleared and only the underline remains.
            getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
