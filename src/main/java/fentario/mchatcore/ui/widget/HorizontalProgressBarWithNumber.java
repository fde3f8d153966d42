/*
 * Draws a horizontal bar split into a reached line, an optional percentage label and an unreached
 * line, all on the view's vertical centre. The constructor reads colours, sizes and text
 * visibility from XML attributes, with dp and sp defaults, and sets up one paint. onMeasure takes
 * its height from the thicker of the two lines or the text. onDraw works out the split point from
 * progress and max on every frame. The same Paint draws the text and both lines, so each drawing
 * step sets its own colour and stroke width first.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import fentario.rings.R;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "42%", unreached bar.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Shared by the text and both lines; onDraw overwrites its colour and stroke width at each
     * step, while the text size set in the constructor stays.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor;
    private int mTextSize;
    /**
     * Total gap in px around the label, split half before it and half after it.
     */
    private int mTextOffset;
    private int mReachedColor;
    private int mReachedHeight;
    private int mUnreachedColor;
    private int mUnreachedHeight;
    private boolean mTextVisible;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
        mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, Color.parseColor("#FC00D1"));
        mTextSize = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, sp(10));
        mTextOffset = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, dp(10));
        // Defaults to the text colour, so the reached line matches the label unless it is set.
        mReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
        mReachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, dp(2));
        mUnreachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, Color.parseColor("#D3D6DA"));
        mUnreachedHeight = a.getDimensionPixelSize(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, dp(2));
        // 0 = visible, 1 = invisible.
        mTextVisible = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
        a.recycle();
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the padding plus the largest of the two line heights and the text's
        // ascent-to-descent span; with 2dp lines and a visible 10sp label, the text span wins. The
        // width is taken as the parent gives it.
        int wanted = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachedHeight, mUnreachedHeight), mTextVisible ? (int) (mPaint.descent() - mPaint.ascent()) : 0);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (realWidth <= 0) {
            return;
        }
        canvas.save();
        // Moves the origin to the left padding and the vertical centre, so lines drawn at y = 0
        // sit in the middle.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        // A max of zero or less gives 0 instead of dividing by it. Example: progress 42 of 100
        // gives 0.42 and the label "42%"; the cast truncates rather than rounds.
        float radio = getMax() <= 0 ? 0 : getProgress() * 1.0f / getMax();
        String text = (int) (radio * 100) + "%";
        float textWidth = mTextVisible ? mPaint.measureText(text) : 0;
        float progressPosX = realWidth * radio;
        boolean noNeedUnreached = false;
        // If the label would run past the right end, it is pinned to end exactly at realWidth and
        // the unreached line is dropped; e.g. realWidth 200, radio 0.95, text 30 wide: 190 + 30 >
        // 200, so the label starts at 170.
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            noNeedUnreached = true;
        }

        // The reached line stops half the offset before the label; at 0% endX is not positive, so
        // no reached line is drawn.
        float endX = progressPosX - (mTextVisible ? mTextOffset / 2f : 0);
        if (endX > 0) {
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mReachedHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }
        if (mTextVisible) {
            mPaint.setColor(mTextColor);
            // Moves the baseline so the text's vertical centre lies on y = 0; ascent is negative,
            // so this lowers the baseline.
            canvas.drawText(text, progressPosX, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
        if (!noNeedUnreached) {
            // The unreached line starts half the offset after the label's end, or right at the
            // split point when the label is hidden.
            float start = progressPosX + (mTextVisible ? mTextOffset / 2f + textWidth : 0);
            mPaint.setColor(mUnreachedColor);
            mPaint.setStrokeWidth(mUnreachedHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
