/*
 * A LinearLayout that measures its width as AT_MOST Short.MAX_VALUE, ignoring the parent's width
 * constraint. Its content can therefore be measured wider than its container instead of being
 * squeezed.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BulletMesssageView extends LinearLayout {
    public BulletMesssageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BulletMesssageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(Short.MAX_VALUE, MeasureSpec.AT_MOST),
                heightMeasureSpec
        );
    }
}
