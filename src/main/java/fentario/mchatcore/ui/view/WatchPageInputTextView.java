/*
 * Capsule-shaped countdown button. While counting it shows a replacement text, draws a filled
 * capsule whose width shrinks with the remaining time, and withholds clicks from the registered
 * listener. onSizeChanged builds the capsule path and clip rectangle, and onDraw redraws the fill
 * every frame until time runs out, then puts back the text shown before the countdown.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fentario.rings.R;

public class WatchPageInputTextView extends TextView implements View.OnClickListener {
    private Paint mPaintProgress;
    private Path mProgressPath;
    private RectF mProgressClip;

    private long duration;
    private long startTs;
    private boolean isCounting;

    /**
     * The caller's listener; the view registers itself as the real click listener so it can drop
     * clicks while counting.
     */
    private View.OnClickListener onClickListener;
    /**
     * Text shown before the countdown, put back when it ends.
     */
    private CharSequence cachedCharSequence;

    public WatchPageInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WatchPageInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        int progressBackground = Color.parseColor("#ff0000");
        if (attrs != null) {
            // Index 0 of the styleable gives the fill color, falling back to the default when the
            // attribute is unset.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WatchPageInputTextView);
            progressBackground = typedArray.getColor(0, progressBackground);
            typedArray.recycle();
        }
        mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgress.setStyle(Paint.Style.FILL);
        mPaintProgress.setColor(progressBackground);
    }

    public boolean isCounting() {
        return isCounting;
    }

    @Override
    public void onClick(View v) {
        if ((onClickListener != null) && !isCounting) {
            onClickListener.onClick(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the redraw loop while the view is detached.
        isCounting = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isCounting) {
            long now = System.currentTimeMillis();
            // Example: a 60000 ms duration started 15000 ms ago leaves rest 45000 and percent
            // 0.75, so the fill is clipped to the left three quarters of the width.
            long rest = duration - (now - startTs);
            if (rest < 0) {
                isCounting = false;
                setText(cachedCharSequence);
            } else {
                if (isCounting) {
                    float percent = rest * 1.f / duration;
                    mProgressClip.right = percent * getWidth();
                    canvas.save();
                    canvas.clipRect(mProgressClip);
                    canvas.drawPath(mProgressPath, mPaintProgress);
                    canvas.restore();
                }
            }
            // Asks for another frame while counting so the fill keeps shrinking; the frame that
            // ends the countdown requests one last redraw.
            postInvalidate();
        }
        // The text is drawn after the fill so it stays on top.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // capsule is half the height, the radius of each rounded end; the path traces the left
        // half circle, the top edge, the right half circle and the bottom edge. onDraw needs the
        // path and clip built here, so the fill can be drawn only after the first size change.
        int capsule = h / 2;
        RectF leftCircle = new RectF(0, 0, h, h);
        RectF rightCircle = new RectF(w - h, 0, w, h);
        mProgressPath = new Path();
        mProgressPath.reset();
        mProgressPath.moveTo(capsule, 0);
        mProgressPath.arcTo(leftCircle, 90, 180);
        mProgressPath.lineTo(w - capsule, 0);
        mProgressPath.arcTo(rightCircle, 270, 180);
        mProgressPath.lineTo(capsule, h);
        mProgressClip = new RectF(0, 0, w, h);
    }

    public void restoreCountDown(long start, long duration, String text) {
        // Starts only when duration is positive and has not yet elapsed since start, a
        // System.currentTimeMillis timestamp, so an expired saved countdown is ignored.
        if ((duration > 0) && ((System.currentTimeMillis() - start) < duration)) {
            startTs = start;
            this.duration = duration;
            isCounting = true;
            cachedCharSequence = getText();
            setText(text);
            postInvalidate();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        // Passing null removes click handling entirely; any other listener is routed through
        // onClick.
        super.setOnClickListener(listener == null ? null : this);
    }

    /**
     * Starts a fresh countdown from the current time.
     */
    public void startCountdown(long duration, String text) {
        restoreCountDown(System.currentTimeMillis(), duration, text);
    }
}
