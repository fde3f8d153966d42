/*
 * Draws a ripple of two circles that grow from mStartRadius to half the smaller side of the view
 * while fading to transparent. startAnimation posts two delayed starts. Each start adds a fraction
 * slot and an endlessly repeating ValueAnimator that writes its progress into that slot. onDraw
 * then paints one circle per slot. The view starts on attach when auto-play is on and stops on
 * detach. stopAnimation cancels and clears every animator and slot, and advances mGeneration so
 * that starts still waiting in the queue are dropped.
 */
package fentario.mchatcore.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class WaterLoadView extends View {

    final String TAG = "WaterLoadImageView";
    /**
     * Defaults to 1 px. onDraw draws nothing when half of the smaller view side is below this
     * value.
     */
    private int mStartRadius;// 开始的半径

    private boolean mAutoPlay = true;// 是否自动播放

    private Paint mPaint;

    private ColorStateList mWaterColor = ColorStateList.valueOf(Color.WHITE);
    /**
     * Holds one progress value per started animator, in start order. The index passed to
     * startAnimationByIndex is the slot that animator writes to.
     */
    private List<Float> mAnimatedFractionList = new ArrayList<>();
    private ArrayList<ValueAnimator> mAnimators = new ArrayList<>();
    private int mDuration = 1500;

    private volatile boolean isRuning = false;

    /**
     * Advanced on every stop, so delayed starts queued before the stop do nothing after it.
     */
    private int mGeneration = 0;

    public WaterLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray mTyped = context.obtainStyledAttributes(attrs, R.styleable.WaterLoadView, defStyleAttr, 0);

        mStartRadius = mTyped.getDimensionPixelSize(R.styleable.WaterLoadView_water_start_radius, 1);
        // getColorStateList returns null when the attribute is unset, which is why the white
        // fallback below is needed.
        mWaterColor = mTyped.getColorStateList(R.styleable.WaterLoadView_water_bg_color);
        mAutoPlay = mTyped.getBoolean(R.styleable.WaterLoadView_water_auto_play, true);
        mDuration = mTyped.getInt(R.styleable.WaterLoadView_water_play_duration, 1500);

        if (mWaterColor == null) {
            mWaterColor = ColorStateList.valueOf(Color.WHITE);
        }
        mTyped.recycle();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mWaterColor.getDefaultColor());


    }

    /**
     * 启动一个效果动画
     * 调用两次本方法即可实现波纹
     */
    private void startAnimationByIndex(int i) {
        // The slot is added before the animator starts. Because index 0 is always posted with no
        // delay and index 1 later, slot i ends up at list position i.
        mAnimatedFractionList.add(0f);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(mDuration);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(animation -> {
            // Once stopAnimation has cleared the list, the size check stops a late update from
            // writing past its end.
            if (isRuning && mAnimatedFractionList.size() > i) {
                mAnimatedFractionList.set(i, animation.getAnimatedFraction());
                postInvalidate();
            }
        });
        mAnimators.add(valueAnimator);
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200 x 160 view gives radius 160 >> 1 = 80, and the circles are centred at (100, 80).
        int radius = Math.min(getMeasuredHeight(), getMeasuredWidth()) >> 1;
        if (radius < mStartRadius) {
            return;//半径小于开始值不加载动画
        }
        int end = radius - mStartRadius;
        for (int i = 0; i < mAnimatedFractionList.size(); i++) {
            // With mStartRadius 10 and radius 80, end is 70. A fraction of 0.5 draws radius 45 at
            // alpha 255 - 127 = 128, so each ring fades out fully as it reaches its largest size.
            radius = (int) (mAnimatedFractionList.get(i) * end + (mStartRadius));
            mPaint.setAlpha(255 - (int) (mAnimatedFractionList.get(i) * 255));
            canvas.drawCircle(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1, radius, mPaint);
        }
    }

    /**
     * 动态设置动效颜色
     */
    public void setFlickerColor(String bgColor) {
        // Sets the paint directly and leaves mWaterColor unchanged. The colour holds until the
        // next call, and the fraction-based alpha in onDraw is still applied over it.
        mPaint.setColor(Util.parseColorSafely(bgColor, R.color.White));
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Prevents a second start, for example a manual call after onAttachedToWindow has already
        // started the animation.
        if (isRuning) {
            return;
        }
        isRuning = true;
        // Index 0 starts at once and index 1 after mDuration / 3 (500 ms for 1500), so the two
        // rings stay a third of a cycle apart.
        for (int i = 0; i < 2; i++) {
            //延时加载第二段动画
            final int index = i;
            final int generation = mGeneration;
            postDelayed(() -> {
                // A stop followed by a new start before the delay ends leaves isRuning true, so
                // only the captured generation separates a stale queued start from the new ones.
                if (isRuning && generation == mGeneration) {
                    startAnimationByIndex(index);
                }
            }, mDuration / 3 * i);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        isRuning = false;
        // Invalidates every start still queued by postDelayed.
        mGeneration++;
        for (ValueAnimator mAnimator : mAnimators) {
            mAnimator.cancel();
        }
        mAnimators.clear();
        // With the list empty, onDraw draws no rings until the next start adds slots again.
        mAnimatedFractionList.clear();
    }

}
