/*
 * A ConstraintLayout that claims every touch in onInterceptTouchEvent, so touches go to its own
 * onTouchEvent and its children draw but never get them.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class UnTouchableConsiLayout extends ConstraintLayout {

    public UnTouchableConsiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnTouchableConsiLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept every touch so children never receive it
        return true;
    }

}
