/*
 * One ValueAnimator is built lazily and reused: it loops 0 to 1 each cycle, storing the fraction
 * and redrawing on every frame, and onDraw turns that fraction into three ball sizes. Attaching
 * and becoming visible start it, while detaching and hiding only cancel it. stopAnimation also
 * sets mStopped so a reattach does not restart it, though setVisibility(VISIBLE) still does.
 * onDestroy drops the animator and its listener, and a later start builds a new one.
 */
package fentario.mchatcore.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import fentario.rings.R;

/**
 * Three balls in a row that pulse one after the other. The animation runs while the view is
 * visible and attached, and can also be started and stopped by hand.
 */
public class BallPulseLoadingView extends View {
    private static final int BALL_COUNT = 3;
    private static final long DURATION = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;
    /**
     * Set by stopAnimation, and so by onDestroy, and cleared by startAnimation.
     */
    private boolean mStopped;

    public BallPulseLoadingView(Context context) {
        this(context, null);
    }

    public BallPulseLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BallPulseLoadingView);
            color = a.getColor(R.styleable.BallPulseLoadingView_ballColor, color);
            a.recycle();
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void startAnimation() {
        mStopped = false;
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(DURATION);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // Guards against restarting a running animator, which would jump back to fraction 0.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void stopAnimation() {
        mStopped = true;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    public void onDestroy() {
        stopAnimation();
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mStopped && getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels without setting mStopped, so the animation resumes on the next attach if the
        // view is visible.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (isAttachedToWindow()) {
                startAnimation();
            }
        } else if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Gaps are a twentieth of the content width, and the radius is the largest that fits three
        // balls and two gaps across and also fits the height. Width 200 and height 40 give space
        // 10 and radius min(180 / 6, 20) = 20.
        float space = width / 20f;
        float radius = Math.min((width - space * (BALL_COUNT - 1)) / (BALL_COUNT * 2), height / 2);
        // Nothing is drawn before layout or when padding leaves no room.
        if (radius <= 0) {
            return;
        }
        // Centers the row. With those numbers the balls and gaps take 140 of 200 px, leaving 30 on
        // each side, so the first center is at 50 past the left padding.
        float x = getPaddingLeft() + (width - radius * 2 * BALL_COUNT - space * (BALL_COUNT - 1)) / 2 + radius;
        float y = getPaddingTop() + height / 2;
        for (int i = 0; i < BALL_COUNT; i++) {
            // Each ball lags the previous one by a third of the cycle: it shrinks then grows back.
            float phase = (mFraction + (BALL_COUNT - i) / (float) BALL_COUNT) % 1f;
            // At fraction 0 the first ball has phase 0 and full size. The other two have phases
            // 2/3 and 1/3, both scaled to 0.3 + 0.7 / 3, about 0.53.
            float scale = 0.3f + 0.7f * Math.abs(phase * 2 - 1);
            canvas.drawCircle(x, y, radius * scale, mPaint);
            x += radius * 2 + space;
        }
    }
}
