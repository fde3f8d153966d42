/*
 * Clips the normal ImageView drawing to a rounded rectangle or an oval that covers the whole view,
 * then strokes a border over the same shape. Corner radius, border width and colour, and oval mode
 * are read from attributes once in the constructor. onDraw rebuilds the path from the current size
 * on every frame, reusing one Path and one RectF.
 */
package fentario.mchatcore.ui.widget.RoundedImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import fentario.rings.R;

/**
 * ImageView drawn with rounded corners (or as an oval when oval is set), with an optional border.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCornerRadius;
    private float mBorderWidth;
    private boolean mOval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        // Radius and border width default to 0, which gives a plain rectangle clip and no border.
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
        mBorderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.RoundedImageView_border_color, Color.BLACK));
        mOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // The clip is saved and restored around the image only, so the border drawn next is not
        // clipped.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view; a 4px border is drawn on a rect inset by 2px. mRect is set
            // again at the start of every onDraw, so the inset does not build up.
            float half = mBorderWidth / 2;
            mRect.inset(half, half);
            if (mOval) {
                canvas.drawOval(mRect, mBorderPaint);
            } else {
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }
}
