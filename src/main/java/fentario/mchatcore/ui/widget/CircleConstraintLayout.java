/*
 * A ConstraintLayout that clips its children to a circle before they are drawn, using a rounded
 * rectangle whose radius is half the width.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CircleConstraintLayout extends ConstraintLayout {
    public CircleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getMeasuredWidth();
        // The clip is a width-by-width square, so any content below that height is cut off.
        // Example: width 200 gives radius 100.
        RectF rectF = new RectF(0, 0, w, w);
        path.addRoundRect(rectF, w / 2, w / 2, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
