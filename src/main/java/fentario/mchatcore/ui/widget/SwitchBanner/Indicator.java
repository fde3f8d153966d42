/*
 * Draws a row of page dots for a banner, or short flat bars when isRect is set, taking the pager,
 * paints, sizes and gravity from the owning BannerView. Nothing is drawn if the pager has no
 * adapter, dots are disabled, the BannerAdapter hides the indicator, or there are no items. The
 * pager's current item is mapped through getOriginPos to choose which dot gets the fill paint.
 */
package fentario.mchatcore.ui.widget.SwitchBanner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import fentario.mchatcore.util.Util;

public class Indicator extends View {

  BannerView bannerView;
  boolean isRect;

  public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bannerView.viewPager.getAdapter() == null) {
      return;
    }
    int count = bannerView.viewPager.getAdapter().getCount();

    if (!(bannerView.mDotEnable
        && ((BannerAdapter) bannerView.viewPager.getAdapter()).showIndicator()
        && count > 0)) {
      return;
    }

    // 小圆点是否比实际item数量多两个,如果多，则实际遍历次数-2
    if (count > 2) {
      // Counts of 1 or 2 are kept as they are; for example, an adapter count of 5 draws 3 dots.
      count -= 2;
    }
    int delta = getMeasuredWidth();
    float radius = bannerView.mRadius;
    if (bannerView.mPaintStroke.getStrokeWidth() > 0.0f) {
      // Shrinks the fill radius by half the stroke width so the fill sits inside the ring; for
      // example, a radius of 8 with a stroke of 2 gives a fill of 7.
      radius -= (bannerView.mPaintStroke.getStrokeWidth()) / 2;
    }
    int currentItem = bannerView.viewPager.getCurrentItem();
    float dotSize = bannerView.mRadius * 2;
    // The step between dot centres is one diameter plus a 5dp gap.
    dotSize = dotSize + Util.getPxFromDp(getContext(), 5);
    float y = getMeasuredHeight() - bannerView.mDotMarginBottom - bannerView.mRadius;
    int yeildPos = bannerView.viewPager.getOriginPos(currentItem);
    float fromX = getScrollX() + bannerView.mRadius;
    switch (bannerView.mDotGravity) {
      case left:
        fromX += bannerView.mDotMargin;
        break;
      case centry:
        // Example: width 400, step 20 and 3 dots start the row 200 - 30 = 170 px in from the
        // scroll position, plus the radius.
        fromX += (delta >> 1) - dotSize * count / 2.0f;
        break;
      case right:
        fromX += delta - dotSize * count - bannerView.mDotMargin;
        break;
    }
    for (int i = 0; i < count; i++) {
      float x = fromX + i * dotSize;
      if (bannerView.mPaintPageFill.getAlpha() > 0) {
        if (isRect) {
          canvas.drawRect(
              x + Util.getPxFromDp(2),
              y,
              x + Util.getPxFromDp(10),
              y + Util.getPxFromDp(2),
              yeildPos == i ? bannerView.mPaintFill : bannerView.mPaintPageFill);
        } else {
          canvas.drawCircle(
              x,
              y,
              radius,
              yeildPos == i ? bannerView.mPaintFill : bannerView.mPaintPageFill);
        }
      }

      // The outline ring is drawn only when a stroke shrank the radius, and never for bars.
      if (radius != bannerView.mRadius && !isRect) {
        canvas.drawCircle(x, y, bannerView.mRadius, bannerView.mPaintStroke);
      }
    }
  }
}
