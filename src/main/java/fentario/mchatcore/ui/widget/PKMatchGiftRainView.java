/*
 * Drops gift images down a full-size overlay. Each pass of the GiftRainShow runnable adds one
 * SimpleDraweeView, moves it along a random cubic Bezier path for 3 seconds, and removes it when
 * its AnimatorSet ends or is cancelled; the pass then reposts itself after 0 or 1000 ms.
 * initialize turns the rain on or off and stores the callback, and the width and height cached in
 * onMeasure gate each pass, so nothing drops before the first measure. When maxGiftCount is
 * positive, tapping an item either opens it as a gift or shows an explosion; otherwise some items
 * explode by themselves. stopAnimation, also run on detach, cancels the tracked sets and hides the
 * view, which stops startAnimate from reposting.
 */
package fentario.mchatcore.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PKMatchGiftRainView extends FrameLayout {

  /**
   * Side of each square gift item: 60 dp converted to pixels once, when the class loads.
   */
  private static int DROPPED_GIFT_SIZE_PX = Util.getPxFromDp(60);
  /**
   * One of these is picked at random for each item, so gifts fall along their paths with different
   * speed curves.
   */
  private static final Interpolator[] interpolatorSet = {
      new LinearInterpolator(), new DecelerateInterpolator(), new AccelerateDecelerateInterpolator()
  };

  /**
   * Every started drop set is kept here so stopAnimation can cancel it; entries leave the list
   * only through that clear.
   */
  private final List<AnimatorSet> animatorSetList = new ArrayList<>();
  private boolean enabled;
  private boolean playingAnim;
  /**
   * Measured size cached by onMeasure. Both stay zero until the first measure, and run adds no
   * items while either is zero.
   */
  private int width, height;
  private int maxGiftCount;
  /**
   * Gifts opened by taps so far, compared with maxGiftCount to cap how many items can be won;
   * stopAnimation does not reset it.
   */
  private int openedGiftCount;
  private DropGiftRainViewCallback callback;

  private final Runnable GiftRainShow = new Runnable() {
    private final Random randomizer = new Random();

    // The path starts at a random x along the top, within the width minus the item width, at y
    // equal to the item height, and ends at a random x on the bottom edge. The first control point
    // comes from getPointF(2), so it lies in the upper half of the area; the second comes from
    // getPointF(1).
    private ValueAnimator getBezierValueAnimator(final View view) {
      BezierEvaluator bezierEvaluator = new BezierEvaluator(getPointF(2), getPointF(1));
      ValueAnimator valueAnimator =
          ValueAnimator.ofObject(bezierEvaluator, new PointF(randomizer.nextInt(getWidth() - view.getMeasuredWidth()), view.getMeasuredHeight()),
              new PointF(randomizer.nextInt(getWidth()), getRainHeight()));
      // BezierListener copies each evaluated point into the view's x and y.
      valueAnimator.addUpdateListener(new BezierListener(view));
      valueAnimator.setTarget(view);
      return valueAnimator;
    }

    private AnimatorSet getGiftAnimation(View view) {
      AnimatorSet animatorSet = new AnimatorSet();
      // setInterpolator and setDuration on the set are passed down to its single child animator.
      animatorSet.playSequentially(getBezierValueAnimator(view));
      animatorSet.setInterpolator(interpolatorSet[randomizer.nextInt(interpolatorSet.length)]);
      animatorSet.setTarget(view);
      animatorSet.setDuration(3000);
      return animatorSet;
    }

    // Returns a random point kept 100 px in from the right and bottom edges, with y divided by
    // scale. Example: a height of 1000 gives y under 900, or under 450 with scale 2.
    private PointF getPointF(int scale) {
      PointF pointF = new PointF();
      pointF.x = randomizer.nextInt(getRainWidth() - 100) * 1.0f;
      pointF.y = (randomizer.nextInt(getRainHeight() - 100)) / (scale * 1.0f);
      return pointF;
    }

    @Override
    public void run() {
      if (isPlayingAnim()) {
        return;
      }

      // Skipped until onMeasure has stored a non-zero size, but the rain is still rescheduled at
      // the end of run.
      if (getRainWidth() != 0 && getRainHeight() != 0) {
        SimpleDraweeView rainItem = new SimpleDraweeView(getContext());
        FrescoProxy.autoPlayImageRes(rainItem, R.drawable.freegift_normal);

        // Fixed square size with a random start margin; once the drop runs, setX and setY place
        // the item within this view.
        LayoutParams layoutParams = new LayoutParams(getDroppedGiftSizePx(), getDroppedGiftSizePx());
        layoutParams.setMarginStart(randomizer.nextInt(getRainWidth() - rainItem.getMeasuredWidth()));

        addView(rainItem, layoutParams);

        AnimatorSet animatorSet = getGiftAnimation(rainItem);
        // The item leaves the layout however its set finishes: by reaching the bottom, by end()
        // from displayRainItem or openRainItem, or by cancel() in stopAnimation.
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationCancel(Animator animation) {
            removeView(rainItem);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            removeView(rainItem);
          }
        });

        // When gifts are available, each tap has a 50% chance to open one while fewer than
        // maxGiftCount have been opened. Any other tap shows the explosion image and ends the drop
        // 500 ms later.
        if (getMaxGiftCount() > 0) {
          rainItem.setOnClickListener(v -> {
            if (randomizer.nextBoolean() && getOpenedGiftCount() < getMaxGiftCount()) {
              // Clearing the listener makes an opened item ignore further taps while it flies to
              // the gift icon.
              v.setOnClickListener(null);
              openRainItem(rainItem, animatorSet);
              setOpenedGiftCount(getOpenedGiftCount() + 1);
              onGiftOpened();
            } else {
              displayRainItem(rainItem, animatorSet, R.drawable.boom, 500);
            }
          });
        } else if (randomizer.nextBoolean()) {
          // no gifts to open: some items explode on their own after a second
          Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(value -> displayRainItem(rainItem, animatorSet, R.drawable.boom, 500));
        }

        // The set is started first and then tracked, so stopAnimation can cancel it.
        animatorSet.start();
        getAnimatorSetList().add(animatorSet);
      }

      // Runs even when no item was added, so the rain keeps polling until the view is measured.
      startAnimate(true);
    }
  };

  public PKMatchGiftRainView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public PKMatchGiftRainView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    initialize(false, null);
  }

  /**
   * Returns the window coordinates of the gift icon in the watcher chat layer, which is where an
   * opened gift flies to. It returns {0, 0} when the host is not a WatcherActivity, when
   * maxGiftCount is not positive, or when a lookup throws, since the exception is only printed.
   */
  private int[] getGiftIconLocation() {
    int[] loc = new int[2];
    try {
      Activity activity = Util.getActivityFromContext(getContext());
      if (activity instanceof WatcherActivity && maxGiftCount > 0) {
        ViewGroup chatLayerLayout = activity.findViewById(R.id.root).findViewById(R.id.watcher_chat_layer_layout);
        View sendBtn = chatLayerLayout.findViewById(R.id.input_normal_gift_icon);
        sendBtn.getLocationInWindow(loc);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return loc;
  }

  /**
   * Swaps in the given image and ends the drop after delay ms. Ending the set fires its end
   * listener, which removes the item.
   */
  private void displayRainItem(SimpleDraweeView rainItem, AnimatorSet animatorSet, int resourceId, long delay) {
    if (rainItem != null) {
      FrescoProxy.autoPlayImageRes(rainItem, resourceId);
      rainItem.postDelayed(animatorSet::end, delay);
    }
  }

  private void onGiftOpened() {
    if (callback != null) {
      callback.onGiftRainItemOpened();
    }
  }

  /**
   * Shows the winning image, then moves the item to the gift icon while shrinking it to 30% over
   * one second. Ending the drop set afterwards removes the item from the layout.
   */
  private void openRainItem(SimpleDraweeView rainItem, AnimatorSet animatorSet) {
    try {
      FrescoProxy.displayImageRes(rainItem, R.drawable.freegift_winning);
      int[] loc = getGiftIconLocation();
      rainItem.animate().
          setDuration(1000).
          x(loc[0]).
          y(loc[1]).
          scaleX(0.3f).scaleY(0.3f).
          setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              animatorSet.end();
            }
          }).start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the next pass of GiftRainShow, or does nothing while the view is not visible; this is
   * how stopAnimation and a disabled initialize stop the loop. With the random delay, nextInt(2) *
   * 1000 gives either 0 or 1000 ms.
   */
  private void startAnimate(boolean isRandomFirstDelay) {
    if (getVisibility() != View.VISIBLE) {
      return;
    }

    int delay = isRandomFirstDelay ? (new Random().nextInt(2) * 1000) : 0;
    postDelayed(GiftRainShow, delay);
  }

  /**
   * Disabling hides the view and drops the callback; a pass that is already posted still runs once
   * and then stops at startAnimate's visibility check. Enabling removes any pending pass before
   * posting one with no delay, so repeated calls do not start two loops.
   */
  public void initialize(boolean enabled, DropGiftRainViewCallback callback) {
    this.enabled = enabled;
    setVisibility(enabled ? View.VISIBLE : View.GONE);
    this.callback = !enabled ? null : callback;
    if (enabled) {
      removeCallbacks(GiftRainShow);
      startAnimate(false);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimation();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // the rain always fills its parent
    ViewGroup.LayoutParams lp = getLayoutParams();
    // Turns wrap_content in either dimension into match_parent in both. The changed params affect
    // later measures; this measure still uses the specs it was given.
    if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Cached for the drop path calculations in GiftRainShow.
    width = getMeasuredWidth();
    height = getMeasuredHeight();
  }

  /**
   * Touches that no gift item handles stop here instead of reaching views behind the rain.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  public void setMaxGiftCount(int maxGiftCount) {
    this.maxGiftCount = maxGiftCount;
  }

  /**
   * Cancelling each tracked set removes its item through the cancel listener; the sets are then
   * detached from their views and forgotten.
   */
  public void stopAnimation() {
    playingAnim = false;
    removeCallbacks(GiftRainShow);
    setVisibility(View.GONE);
    for (AnimatorSet animatorSet : animatorSetList) {
      animatorSet.cancel();
      animatorSet.setTarget(null);
    }
    animatorSetList.clear();
  }

  public interface DropGiftRainViewCallback {
    void onGiftRainItemOpened();
  }

  private static class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF pointF1, pointF2;

    BezierEvaluator(PointF pointF1, PointF pointF2) {
      this.pointF1 = pointF1;
      this.pointF2 = pointF2;
    }

    // cubic Bezier curve with pointF1 and pointF2 as control points
    @Override
    public PointF evaluate(float time, PointF pointF, PointF t1) {
      // At time 0.5, neg is 0.5 and the four weights are 0.125, 0.375, 0.375 and 0.125. They sum
      // to 1, so the point is a blend of start, control points and end.
      float neg = 1 - time;
      PointF point = new PointF();
      point.x = neg * neg * neg * (pointF.x) + 3 * neg * neg * time * (pointF1.x) + 3 * neg * time * time * (pointF2.x) + time * time * time * (t1.x);
      point.y = neg * neg * neg * (pointF.y) + 3 * neg * neg * time * (pointF1.y) + 3 * neg * time * time * (pointF2.y) + time * time * time * (t1.y);
      return point;
    }
  }

  /**
   * Applies each animated point as the target's absolute x and y within its parent.
   */
  private static class BezierListener implements ValueAnimator.AnimatorUpdateListener {

    private final View target;

    public BezierListener(View target) {
      this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      PointF pointF = (PointF) animation.getAnimatedValue();
      target.setX(pointF.x);
      target.setY(pointF.y);
    }
  }

  private List getAnimatorSetList() {
    return this.animatorSetList;
  }

  private boolean isPlayingAnim() {
    return this.playingAnim;
  }

  private int getMaxGiftCount() {
    return this.maxGiftCount;
  }

  private int getOpenedGiftCount() {
    return this.openedGiftCount;
  }

  private int getRainWidth() {
    return this.width;
  }

  private int getRainHeight() {
    return this.height;
  }

  private void setOpenedGiftCount(int openedGiftCount) {
    this.openedGiftCount = openedGiftCount;
  }

  private static int getDroppedGiftSizePx() {
    return DROPPED_GIFT_SIZE_PX;
  }
}
