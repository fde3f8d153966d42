/*
 * Text view whose size shrinks as text grows: up to three characters it uses 27dp, and each
 * further character takes off 2dp.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import fentario.mchatcore.util.Util;

public class AutoScaleTextview extends androidx.appcompat.widget.AppCompatTextView {

    private final int maxSize = 27;
    public AutoScaleTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoScaleTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // For example five characters give an indent of (5 - 3) * 2 = 4, so the size is 23dp;
        // lengthAfter is the length of the changed span, which equals the full length when the
        // whole text is replaced.
        int indent =  (lengthAfter <= 3) ? 0 : ((lengthAfter - 3)*2);
        setTextSize(TypedValue.COMPLEX_UNIT_PX , Util.getPxFromDp(maxSize - indent));
    }
}
