/*
 * Clips the children of a frame layout to a rectangle whose top two corners are rounded and whose
 * bottom corners stay square. Radii are given in dp through setTopRadius and stored in pixels.
 * onSizeChanged turns them into a clip path, and dispatchDraw clips every child draw to that path.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundLayout extends FrameLayout {
    /**
     * Clip outline, rebuilt from the stored radii in onSizeChanged.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTopLeftRadius = 0;
    private float mTopRightRadius = 0;
    private Context mContext;

    public RoundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    /**
     * Multiplies by the display density, so at density 2.0 a value of 8 dp becomes 16 px.
     */
    private float dpToPx(float dp) {
        return dp * mContext.getResources().getDisplayMetrics().density;
    }
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
    }
    /**
     * Inverse of dpToPx: at density 2.0, 16 px becomes 8 dp.
     */
    private float pxToDp(float px) {
        return px / mContext.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn after the
        // children.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public float getTopLeftRadiusDp() {
        return pxToDp(mTopLeftRadius);
    }

    public float getTopRightRadiusDp() {
        return pxToDp(mTopRightRadius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        RectF rect = new RectF(0, 0, w, h);
        // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
        // bottom-left, so the four trailing zeros keep the bottom corners square.
        float[] radius = new float[] {
            mTopLeftRadius,
            mTopLeftRadius,
            mTopRightRadius,
            mTopRightRadius,
            0,
            0,
            0,
            0 };
        mPath.addRoundRect(rect, radius, Path.Direction.CW);
    }

    /**
     * Stores both radii in pixels; the clip path that reads them is built in onSizeChanged.
     */
    public void setTopRadius(float radiusTopLeftDp, float radiusTopRightDp) {
        mTopLeftRadius = dpToPx(radiusTopLeftDp);
        mTopRightRadius = dpToPx(radiusTopRightDp);
        invalidate();
    }
}
