/*
 * A filled circle of one fixed colour, drawn relative to the drawable's bounds, so moving the
 * bounds moves the dot. Position and radius are fixed at construction. Alpha and colour filter go
 * to the paint and ask for a redraw.
 */
package fentario.mchatcore.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A small red dot used as a view's background to flag something new. The dot's centre is x pixels
 * from the left and y pixels from the top of the bounds.
 */
public class RedDotDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mX;
    private final int mY;
    private final int mRadius;

    public RedDotDrawable(int x, int y, int radius) {
        mX = x;
        mY = y;
        mRadius = radius;
        mPaint.setColor(Color.parseColor("#FF3B30"));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Offset from the bounds, so a dot at x 10, y 5 lands at (left + 10, top + 5) wherever the
        // drawable is placed.
        canvas.drawCircle(bounds.left + mX, bounds.top + mY, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the circle is painted and the rest of the bounds
        // stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
