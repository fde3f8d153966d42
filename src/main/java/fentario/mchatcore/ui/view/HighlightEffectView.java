/*
 * Paints a bright diagonal band that sweeps across the view's rectangle every 600 ms while
 * highlighting is on. setHighLight posts the flag change to the view's thread, and
 * initPointAndAnimator then builds a rectangle path and an endlessly repeating animator. On each
 * animator update, AnimListener stores the value, rebuilds a gradient at that position and
 * invalidates. onDraw then applies the gradient to the paint and fills the path. stopFlash tears
 * down the animator, shader, path and gradient; size changes restart the effect and detaching
 * stops it.
 */
package fentario.mchatcore.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import fentario.mchatcore.util.MoLog;

/**
 * 高光＋闪烁效果
 */

public class HighlightEffectView extends View
{

    private ValueAnimator mValueAnimator;
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    /**
     * Written only inside the runnable posted by setHighLight.
     */
    private boolean highLight;
    private int width;
    private int height;
    /**
     * The base class stores the animated value first, so the gradient is rebuilt at the new
     * position with the current size.
     */
    private final AnimListener mViewAnimListener = new AnimListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            super.onAnimationUpdate(animation);
            updateLinearGradient(width, height);
            invalidate();
            
        }
    };

    public HighlightEffectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Runs on every measure pass; once an animator exists, it does nothing, and with
        // highlighting off it calls stopFlash.
        initPointAndAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is painted over the view unless the animator is running.
        if (isFlashing()) {
            try {
                // If the weakly held gradient has already been collected, the paint keeps its
                // previous shader for this frame.
                mViewAnimListener.updateShader(mPaint);
                canvas.drawPath(mPath, mPaint);

            } catch (Exception e) {
                MoLog.e("setHighLight", "error");
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Tearing down first forces the path and the sweep range to be rebuilt for the new width
        // and height.
        stopFlash();
        initPointAndAnimator();
    }

    private void initPointAndAnimator() {
        if (!highLight) {
            stopFlash();
            return;
        }

        // The path and the animator range are built together, so both match the size at the moment
        // the animator is created.
        if (mValueAnimator == null) {
            Point pointTL = new Point(0, 0), pointTR = new Point
                    (width, 0), pointBR = new Point(width, height), pointBL = new Point(0,
                    height);
            mPath.moveTo(pointTL.x, pointTL.y);
            mPath.lineTo(pointTR.x, pointTR.y);
            mPath.lineTo(pointBR.x, pointBR.y);
            mPath.lineTo(pointBL.x, pointBL.y);
            mPath.close();
            if (mValueAnimator == null) {
                // The offset equals the width. For width 100 the sweep runs from -100 to 200 every
                // 600 ms and repeats forever.
                float offset = 1.0f * width / 2 * 2.0f;
                mValueAnimator = ValueAnimator.ofFloat(0.0f - offset, width + offset);
                mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mValueAnimator.setInterpolator(new LinearInterpolator());
                mValueAnimator.setDuration(600);
                mValueAnimator.addUpdateListener(mViewAnimListener);
            }
            if (!isFlashing()) {
                mValueAnimator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlash();
        super.onDetachedFromWindow();
    }

    public final void setHighLight(boolean highLight) {
        // Posting allows the call from any thread and applies the change on the view's thread
        // after its pending work.
        post(()->{
            HighlightEffectView.this.highLight = highLight;
            initPointAndAnimator();
        });

    }

    private boolean isFlashing() {
        return null != mValueAnimator && mValueAnimator.isRunning();
    }

    public void stopFlash() {
        if (mValueAnimator != null) {
            // Removing the listeners before cancelling keeps any final update from rebuilding a
            // gradient after teardown.
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        if (mPaint != null) {
            mPaint.setShader(null);
        }
        if (mPath != null) {
            mPath.reset();
        }
        mViewAnimListener.dispose();
        invalidate();
    }

    private static abstract class AnimListener implements ValueAnimator.AnimatorUpdateListener {
        private float animVal;
        /**
         * Held weakly, so the gradient may be gone by draw time; updateShader then skips setting
         * it.
         */
        private WeakReference<LinearGradient> mLinearGradient;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animVal = (float) animation.getAnimatedValue();
        }


        public void updateLinearGradient(int width, int height) {
            float widthF = width * 1.0f;
            // The gradient line follows the slope height/width. With width 100 and height 50, at
            // animVal 20 it runs from (20, 10) to (70, 35).
            float rate = height * 1.0f / width;
            int startColor = 0x00FFFFFF, centerColor = 0xBBFFFFFF, endColor = 0x00FFFFFF;
            float offsetVal = widthF * 1.0f / 2;
            final float change = 0.8f;
            // With change 0.8, the center turns fully opaque only while the sweep is between 0.4
            // and 0.6 of the width. For width 100, that is between 40 and 60; otherwise the center
            // is partly transparent.
            if (animVal > widthF * (change) / 2 && animVal < widthF * (1 + (1 - change)) / 2) {
                centerColor = 0xffffffff;
            }
            if (mLinearGradient != null) {
                mLinearGradient.clear();
            }
            mLinearGradient = null;
            mLinearGradient = new WeakReference<>(new LinearGradient(animVal, rate * animVal, animVal + offsetVal, rate * (animVal + offsetVal), new int[]{startColor, centerColor, endColor}, null, Shader.TileMode.CLAMP));

        }


        public void updateShader(Paint paint) {
            if (mLinearGradient != null && mLinearGradient.get() != null) {
                paint.setShader(mLinearGradient.get());
            }
        }

        public void dispose() {
            if (mLinearGradient != null) {
                mLinearGradient.clear();
            }
            mLinearGradient = null;
        }
    }
}
