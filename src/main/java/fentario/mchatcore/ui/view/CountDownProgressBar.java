/*
 * setDuration starts a fresh linear animator that drives mProgress from 0 to 1 over the given
 * time, redrawing each frame, and calls the listener when it ends. onDraw draws a full track ring
 * in the first color, then the remaining arc in the second color or a gradient, shrinking
 * clockwise from the top, and writes the seconds left. Only a completed countdown reports a
 * finish, because restarting or leaving the window removes the listeners before cancelling.
 */
package fentario.mchatcore.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.rings.R;

/**
 * Circular countdown: a ring that empties over the given time, with the whole seconds left
 * written in the middle. The listener is told when the time is up.
 */
public class CountDownProgressBar extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Degrees added to the arc's start; 0 starts the arc at the top.
     */
    private final float mBetaAngle;
    private final int mFirstColor;
    private final int mSecondColor;
    private final float mCircleWidth;
    private final boolean mShowGradient;
    private ValueAnimator mAnimator;
    private float mProgress;
    /**
     * Zero until setDuration runs, so the view first shows a full ring labelled 0.
     */
    private long mDuration;

    public CountDownProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        mBetaAngle = a.getFloat(R.styleable.CountDownProgressBar_countDown_betaAngle, 0);
        mFirstColor = a.getColor(R.styleable.CountDownProgressBar_countDown_firstColor, Color.LTGRAY);
        mSecondColor = a.getColor(R.styleable.CountDownProgressBar_countDown_secondColor, Color.parseColor("#ec2c7a"));
        // Defaults to 3 dp. onDraw insets the oval by half of this so the whole stroke stays
        // inside the padding.
        mCircleWidth = a.getDimension(R.styleable.CountDownProgressBar_countDown_circleWidth, dp(3));
        mShowGradient = a.getBoolean(R.styleable.CountDownProgressBar_countDown_isShowGradient, false);
        mTextPaint.setColor(a.getColor(R.styleable.CountDownProgressBar_countDown_centerTextColor, Color.WHITE));
        mTextPaint.setTextSize(a.getDimension(R.styleable.CountDownProgressBar_countDown_centerTextSize, dp(20)));
        a.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mCircleWidth);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Starts a countdown of the given length in milliseconds. */
    public void setDuration(long duration, OnFinishListener listener) {
        mDuration = duration;
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            // Listeners come off first because cancel also ends the animator, which would
            // otherwise call the previous onFinish.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A null listener is allowed; the countdown then just runs out.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // After this the countdown is stopped, and it is not restarted on a later attach.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mCircleWidth / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // The shader is cleared so the track uses the plain first color even after a gradient
        // frame.
        mCirclePaint.setShader(null);
        mCirclePaint.setColor(mFirstColor);
        canvas.drawArc(mRect, 0, 360, false, mCirclePaint);
        if (mShowGradient) {
            mCirclePaint.setShader(new LinearGradient(mRect.left, mRect.top, mRect.right, mRect.bottom,
                    mFirstColor, mSecondColor, Shader.TileMode.CLAMP));
        } else {
            mCirclePaint.setColor(mSecondColor);
        }
        // Starts at the top (270 degrees) plus the beta angle. At progress 0.25 the sweep is 270
        // degrees, and at progress 1 nothing is drawn.
        canvas.drawArc(mRect, 270 + mBetaAngle, 360 * (1 - mProgress), false, mCirclePaint);

        // Rounded up so the last partial second still shows 1: 5000 ms at progress 0.9 leaves 500
        // ms, shown as 1, and only progress 1 shows 0.
        long left = (long) Math.ceil(mDuration * (1 - mProgress) / 1000.0);
        // Moves the baseline by half of ascent plus descent so the digits are vertically centered.
        float y = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(left), mRect.centerX(), y, mTextPaint);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
