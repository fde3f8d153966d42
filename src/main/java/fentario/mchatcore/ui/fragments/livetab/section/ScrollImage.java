/*
 * Shows a strip of overlapping viewer avatars for a recommended host and advances it by one avatar
 * on each updateNext call. setRecommendedHost must come first: it loads the URLs and the saved
 * start index, and init builds up to four children, the fourth one invisible. Each advance scrolls
 * the content one step through the Scroller, which computeScroll applies frame by frame, while the
 * first avatar shrinks and the hidden one grows. When that ends, the children rotate and the new
 * start index is saved on the host.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class ScrollImage extends ViewGroup {
  private static int AVATAR_SIZE = Util.getPxFromDp(20);
  /**
   * Offset between neighbouring avatars; it is smaller than AVATAR_SIZE, so avatars overlap by 5
   * dp, and three avatars at 0, 15 and 30 dp end exactly at the 50 dp measured width.
   */
  private static int MOVE_STEP = Util.getPxFromDp(15);
  private Scroller mScroller;
  private List<String> images;
  private LiveTabRecommendedHost.RecommendedHost recommendedHost;
  private Context context;
  /**
   * Index in images of the first visible avatar, kept wrapped modulo the list size.
   */
  private int firstVisibleIndex;
  /**
   * Next image to prefetch; it only advances, so each batch of five continues where the previous
   * one stopped.
   */
  private int prefetchIndex = 0;

  public ScrollImage(Context context) {
    this(context, null);
  }

  public ScrollImage(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ScrollImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Children get explicit coordinates in onLayout, which mirrors the order itself for
    // right-to-left languages, so the platform's direction handling is pinned to left-to-right.
    setLayoutDirection(LAYOUT_DIRECTION_LTR);
    mScroller = new Scroller(context);
  }

  private void addImageView(String url, boolean transparent) {
    SimpleDraweeView imageView =
        (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_host_avatar_recommend, null);
    addView(imageView);
    imageView.setVisibility(transparent ? INVISIBLE : VISIBLE);
    FrescoProxy.displayImage(imageView, url);
  }

  private void init() {
    removeAllViews();
    prefetchImages();
    // Three visible avatars plus a hidden fourth one that scales in on the next scroll
    for (int i = 0; i < images.size(); i++) {
      if (i > 3) break;
      // Example: with five images and firstVisibleIndex 3, the children get images 3, 4, 0 and 1.
      // With fewer than four images, no hidden child is created.
      int index = (i + firstVisibleIndex) % images.size();
      boolean transparent = i == 3;
      addImageView(images.get(index), transparent);
    }
  }

  @Override
  public void computeScroll() {
    if (mScroller.computeScrollOffset()) {
      scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

      postInvalidate();
    }
    super.computeScroll();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      if (i > 3) break;
      View childView = getChildAt(i);
      if (childView.getVisibility() != GONE) {
        int childLeft;
        int childRight;
        if (LanguageManager.isRLanguage()) {
          // Right-to-left order: child 0 sits at 30 dp, child 1 at 15 dp, child 2 at 0 and the
          // hidden child 3 at -15 dp, just past the left edge.
          childLeft = MOVE_STEP * (3 - i - 1);
          childRight = childLeft + AVATAR_SIZE;
        } else {
          childLeft = MOVE_STEP * i;
          childRight = childLeft + AVATAR_SIZE;
        }
        childView.layout(childLeft, 0, childRight, AVATAR_SIZE);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored, so the size is always 50 by 20 dp.
    int width = Util.getPxFromDp(50);
    int height = Util.getPxFromDp(20);
    setMeasuredDimension(width, height);
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
  }

  protected void prefetchImages() {
    for (int i = 0; i < 5; i++) {
      if (prefetchIndex >= images.size()) {
        return;
      }
      prefetchImages(prefetchIndex);
      prefetchIndex++;
    }
  }

  protected void prefetchImages(int index) {
    // A failed prefetch is only logged, so the avatars still display.
    try {
      FrescoProxy.prefetchImagesWithUrls(getContext(), Priority.HIGH, images.get(index));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setRecommendedHost(LiveTabRecommendedHost.RecommendedHost recommendedHost) {
    this.recommendedHost = recommendedHost;
    images = recommendedHost.getViewersAvatar();
    // A missing avatar list becomes empty so that the later size checks work.
    images = images == null ? new ArrayList<String>() : images;
    firstVisibleIndex = recommendedHost.getScrolledAvatarFirstIndex();

    init();
  }

  public void updateNext() {
    // With three or fewer avatars, all of them are already visible and there is no hidden fourth
    // child to bring in.
    if (images.size() <= 3) {
      return;
    }
    mScroller.startScroll(0, 0, LanguageManager.isRLanguage() ? -MOVE_STEP : MOVE_STEP, 0);
    invalidate();

    View firstView = getChildAt(0);
    View lastView = getChildAt(3);
    lastView.setVisibility(VISIBLE);

    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(firstView, "scaleX", 1f, 0f);
    ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(firstView, "scaleY", 1f, 0f);
    ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(lastView, "scaleX", 0f, 1f);
    ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(lastView, "scaleY", 0f, 1f);
    animatorSet.setDuration(300);
    animatorSet.play(scaleX1).with(scaleY1).with(scaleX2).with(scaleY2);
    animatorSet.start();
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (images != null && !images.isEmpty()) {
          // Undoing the one-step scroll and removing the first child shifts the others down one
          // index, and onLayout puts each where its predecessor was, so the strip looks unchanged.
          scrollBy(LanguageManager.isRLanguage() ? MOVE_STEP : -MOVE_STEP, 0);
          removeView(firstView);
          // Example: with six images and firstVisibleIndex 0, image 4 is appended hidden behind
          // visible 1, 2 and 3, and the index becomes 1. Saving it on the host lets a later
          // setRecommendedHost resume here.
          int lastIndex = (firstVisibleIndex + 4) % images.size();
          addImageView(images.get(lastIndex), true);
          firstVisibleIndex++;
          firstVisibleIndex = firstVisibleIndex % images.size();
          recommendedHost.setScrolledAvatarFirstIndex(firstVisibleIndex);
          requestLayout();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    prefetchImages();
  }
}
