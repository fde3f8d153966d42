/*
 * A TextView that, while highlighting is on, paints a white diagonal shine over its whole
 * rectangle, on top of the text, sweeping every 600 ms. initPointAndAnimator rebuilds the outline
 * path and restarts an infinite ValueAnimator whose listener puts a fresh LinearGradient into the
 * shared Paint and invalidates. onDraw paints the path only while flashing is set. Size, attach,
 * text and text-size changes rerun the setup, and stopFlash clears it.
 */
package fentario.mchatcore.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fentario.mchatcore.util.MoLog;

public class LevelLabelView extends TextView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private ValueAnimator mValueAnimator;

    private boolean highLight;
    private boolean flashing;
    private Path mPath;
    private int w, h;

    public LevelLabelView(Context context) {
        this(context, null);
    }

    public LevelLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPath = new Path();
        mPaint = new Paint();

    }

    /**
     * Each call cancels any running sweep and starts a new one from the left, so frequent setText
     * calls restart the shine.
     */
    private void initPointAndAnimator() {

        if (!highLight) {
            stopFlash();
            return;
        }

        // drop the previous sweep before starting a new one
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // The path is the full w×h rectangle; until onSizeChanged stores a size, w and h are 0 and
        // it is empty.
        mPath.reset();

        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(w, 0);
        Point rightDown = new Point(w, h);
        Point leftDown = new Point(0, h);


        mPath.moveTo(leftUp.x, leftUp.y);
        mPath.lineTo(rightUp.x, rightUp.y);
        mPath.lineTo(rightDown.x, rightDown.y);
        mPath.lineTo(leftDown.x, leftDown.y);
        mPath.close();

        // gradientVs is the height-to-width slope, so the gradient start moves along the diagonal,
        // and gradientUnit is half the width; for w=100, h=20 the slope is 0.2, the unit is 50,
        // and x runs from -100 to 200.
        float gradientVs = h * 1.0f / w;
        float gradientUnit = w * 1.0f / 2;

        mValueAnimator = ValueAnimator.ofFloat(0 - gradientUnit * 2, w + gradientUnit * 2);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(600L);

        mValueAnimator.addUpdateListener((animation) -> {
            float x = (float) animation.getAnimatedValue();

            float y = x * gradientVs;

            int colorG;

            // brighter highlight while the sweep crosses the middle
            if (x > w * 0.8f / 2 && x < w * 1.2f / 2) {
                colorG = Color.parseColor("#FFFFFFFF");
            } else {
                colorG = Color.parseColor("#BBFFFFFF");
            }

            // At x=50 with w=100, h=20: y=10 and the gradient spans (50,10) to (100,20); CLAMP
            // keeps everything outside it transparent, and 50 lies in (40,60), so colorG is
            // opaque.
            mLinearGradient = new LinearGradient(
                    x,
                    y,
                    x + gradientUnit,
                    y + gradientVs * gradientUnit,
                    new int[]{Color.parseColor("#00FFFFFF"), colorG, Color.parseColor("#00FFFFFF")},
                    null,
                    Shader.TileMode.CLAMP
            );

            mPaint.setShader(mLinearGradient);
            invalidate();
        });

        // flashing is set only once a sweep runs, so onDraw skips the overlay until then.
        flashing = true;
        mValueAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashing) {
            try {
                canvas.drawPath(mPath, mPaint);
            } catch (Exception e) {
                MoLog.e("setHighLight", "error");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasure = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = View.MeasureSpec.getSize(heightMeasureSpec);
        initPointAndAnimator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        initPointAndAnimator();

    }

    public void setHighLight(boolean setHighLight) {
        this.highLight = setHighLight;
        initPointAndAnimator();
    }

    public void stopFlash() {
        flashing = false;
        // mPaint can still be null when setText runs from the TextView constructor before init().
        if (mPaint != null) mPaint.setShader(null);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        invalidate();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPointAndAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the sweep first so the infinite animator no longer invalidates a detached view;
        // onAttachedToWindow restarts it if highlighting is still on.
        stopFlash();
        super.onDetachedFromWindow();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        initPointAndAnimator();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        initPointAndAnimator();
    }

}
