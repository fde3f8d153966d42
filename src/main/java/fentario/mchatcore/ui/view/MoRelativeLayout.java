/*
 * A RelativeLayout whose layout and size callbacks only defer to the superclass.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MoRelativeLayout extends RelativeLayout {
    public MoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The listener setters keep no reference to the passed listener, and both listener interfaces
     * declare no methods. Layout and size changes therefore reach callers only through the
     * superclass.
     */
    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {

    }

    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {

    }

    public interface OnLayoutListener {
    }

    public interface OnSizeChangeListener {
    }
}
