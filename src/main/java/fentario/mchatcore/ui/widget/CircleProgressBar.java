/*
 * Paints a circular progress ring sized to the view. The constructor reads the stroke width, both
 * colours and the starting sweep from attributes. onDraw strokes the full track and then the
 * progress arc, using one shared paint, and update() swaps the sweep and asks for a redraw.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import fentario.rings.R;

/**
 * A ring: the track in the normal colour, and over it an arc from twelve o'clock, clockwise, of
 * progress degrees in the progress colour.
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mStrokeWidth = 5;
    private int mNormalColor = Color.parseColor("#33FFFFFF");
    private int mProgressColor = Color.parseColor("#ec2c7a");
    private float mProgress = 0;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        // Read as a plain integer and used as pixels, so 5 means 5 pixels at any density.
        mStrokeWidth = array.getInteger(R.styleable.CircleProgressBar_stroke_width, mStrokeWidth);
        mNormalColor = array.getColor(R.styleable.CircleProgressBar_normal_color, mNormalColor);
        mProgressColor = array.getColor(R.styleable.CircleProgressBar_progress_color, mProgressColor);
        mProgress = array.getFloat(R.styleable.CircleProgressBar_progress, mProgress);
        array.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke: with width 5
        // on a 100-pixel view it runs from 2.5 to 97.5, and the ring's outer edge meets the
        // bounds.
        float half = mStrokeWidth / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(mNormalColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Angles start at three o'clock and run clockwise, so 270 is twelve o'clock and a sweep of
        // 90 ends at three o'clock.
        canvas.drawArc(mRect, 270, mProgress, false, mPaint);
    }

    /**
     * @param progress sweep in degrees, 0 to 360; may be called from any thread
     */
    public void update(float progress) {
        mProgress = progress;
        postInvalidate();
    }
}
