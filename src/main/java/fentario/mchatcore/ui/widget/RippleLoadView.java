/*
 * Draws expanding ring ripples. Each of two infinite ValueAnimators feeds a 0-to-1 fraction into
 * mAnimatedFractionList, and onDraw turns each fraction into a circle: its radius grows from
 * mStartRadius to half the smaller side while its alpha drops from 255 to 0. Radius, color,
 * autoplay and duration come from the WaterLoadView styleable attributes. startAnimation, also run
 * on attach when autoplay is on, schedules the rings; stopAnimation, run on detach, cancels them
 * and clears the fractions.
 */
package fentario.mchatcore.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class RippleLoadView extends View {
  final String TAG = "WaterLoadImageView";
  private Paint mPaint;
  private boolean mAutoPlay = true;
  private int mStartRadius;
  /**
   * Replaced in the constructor by the water_bg_color attribute, or set to white again when that
   * attribute is absent.
   */
  private ColorStateList mWaterColor = ColorStateList.valueOf(0xffffffff);// 默认是白色填充
  private List<Float> mAnimatedFractionList = new ArrayList<>();
  private ArrayList<ValueAnimator> mAnimators = new ArrayList<>();
  private int mDuration = 1500;
  /**
   * Set by startAnimation and cleared by stopAnimation; the update listeners ignore frames while
   * it is false.
   */
  private volatile boolean isRuning = false;

  /**
   * Advanced on every stop, so delayed starts queued before the stop do nothing after it.
   */
  private int mGeneration = 0;

  public RippleLoadView(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }

  public RippleLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typeArr = context.obtainStyledAttributes(attrs,
        R.styleable.WaterLoadView, defStyleAttr, 0);
    // The start radius defaults to 1 px when the attribute is missing.
    mStartRadius = typeArr.getDimensionPixelSize(R.styleable.WaterLoadView_water_start_radius, 1);
    mWaterColor = typeArr.getColorStateList(R.styleable.WaterLoadView_water_bg_color);
    mAutoPlay = typeArr.getBoolean(R.styleable.WaterLoadView_water_auto_play, true);
    mDuration = typeArr.getInt(R.styleable.WaterLoadView_water_play_duration, 1500);
    if (null == mWaterColor) {
      mWaterColor = ColorStateList.valueOf(0xffffffff);
    }
    typeArr.recycle();
    init();
  }

  private void init() {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(dp2px(1));
    mPaint.setAntiAlias(true);
    mPaint.setColor(mWaterColor.getDefaultColor());
  }

  /**
   * 开启动画
   */
  private void startAnimationByIndex(int index) {
    // Each ring's slot in the list matches its index, because after each clear the rings are added
    // in order 0, then 1.
    mAnimatedFractionList.add(0F);// 初始化一个绘制半径的大小的百分比
    ValueAnimator mAnimator = ValueAnimator.ofFloat(0F, 1F);
    mAnimator.setInterpolator(new DecelerateInterpolator());
    mAnimator.setDuration(mDuration);
    mAnimator.setRepeatMode(ValueAnimator.RESTART);
    mAnimator.setRepeatCount(ValueAnimator.INFINITE);// 无限循环
    mAnimator.addUpdateListener(animation -> {
      // Skips updates after a stop, when the list has been cleared and the slot no longer exists.
      if (isRuning && mAnimatedFractionList.size() > index) {
        mAnimatedFractionList.set(index, animation.getAnimatedFraction());
        postInvalidate();
      }
    });
    mAnimators.add(mAnimator);
    mAnimator.start();
  }

  /**
   * 传入dp获取px
   */
  protected int dp2px(int dp) {
    // The int cast rounds down: 1 dp at density 2.5 gives 2 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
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
    // The outer radius is half the smaller side, and nothing is drawn when it is below
    // mStartRadius. Example: 100 x 80 px with a start radius of 10 gives sub 30, so fraction 0.5
    // draws radius 25 at alpha 128.
    int width = Math.min(getMeasuredHeight(), getMeasuredWidth()) >> 1;
    if (width < mStartRadius) {
      return;
    }
    int sub = width - mStartRadius;// 半径的长度差
    for (int i = 0; i < mAnimatedFractionList.size(); i++) {
      int radius = (int) (mStartRadius + sub * mAnimatedFractionList.get(i));// 绘制半径
      mPaint.setAlpha(255 - (int) (mAnimatedFractionList.get(i) * 255));// 绘制透明度，与半径的大小成反比关系
      canvas.drawCircle(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1, radius, mPaint);
    }
  }

  /**
   * Changes only the paint color, using Util.parseColorSafely with the White resource as its
   * fallback argument.
   */
  public void setFlickerColor(String color) {
    mPaint.setColor(Util.parseColorSafely(color, R.color.White));
  }

  /**
   * 开启动画
   */
  public void startAnimation() {
    // A second call while running returns at once, so the rings are not doubled.
    if (!isRuning) {
      isRuning = true;
    } else {
      return;
    }
    // Two rings started mDuration / 3 apart (0 and 500 ms with the 1500 ms default); the check
    // inside drops a start queued before a stop, even when the view has started again since.
    for (int i = 0; i < 2; i++) {// 开启2个动画，依次延时 mDuration / 3 启动
      int index = i;
      final int generation = mGeneration;
      postDelayed(() -> {
        if (isRuning && generation == mGeneration) {
          startAnimationByIndex(index);
        }
      }, mDuration / 3 * i);
    }
  }

  /**
   * Cancels every animator created so far and empties both lists, so the next startAnimation
   * rebuilds the rings from slot 0.
   */
  public void stopAnimation() {
    isRuning = false;
    mGeneration++;
    for (ValueAnimator animator : mAnimators) {
      animator.cancel();
    }
    mAnimators.clear();
    mAnimatedFractionList.clear();
  }
}
