/*
 * Shows chat messages as a row of bullet views that scroll linearly across this frame, leftward
 * normally and rightward when LanguageManager reports a right-to-left language. An Adapter
 * supplies the views. Its notifyDataAdded reaches onAdapterDataChange, which waits until the first
 * layout, then places one bullet just past the leading edge and starts the Scroller. While
 * scrolling, computeScroll moves the scroll offset and drops the oldest child once it is fully off
 * screen, recycling it. It adds the next bullet once the last one has room behind it. The
 * scroller, lastBulletView and getScrollX are shared by all these steps, and margins are set in
 * scrolled content coordinates.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.LinkedList;

import fentario.mchatcore.language.LanguageManager;

public class BulletMesssageContainer extends FrameLayout {

    /**
     * Set through setAdapter, which also links the adapter back to this container.
     */
    private Adapter adapter;
    /**
     * Bullets removed after scrolling off screen, handed back to createNextBullet. It holds at
     * most 5, and pollFirst yields null when empty.
     */
    private LinkedList<View> cachedView;
    /**
     * Minimum gap between consecutive bullets: 10dp converted to pixels.
     */
    private int minSpacePixl;
    private Scroller scroller;
    /**
     * Scroll speed: 80dp per second in pixels.
     */
    private int moveSpeedPixlPerSecond;
    /**
     * Most recently added bullet. It is set to null if that bullet is removed.
     */
    private View lastBulletView;
    /**
     * Measured width is needed to place bullets, so a data change that arrives before the first
     * layout is deferred through isPendingDataChanged.
     */
    private boolean isLayouted;
    private boolean isPendingDataChanged;

    public BulletMesssageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BulletMesssageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * rightSpace is the gap behind the previous bullet, or Integer.MAX_VALUE when there is none.
     * Adding scrollX places the bullet just outside the visible edge. A gap at or below
     * minSpacePixl pushes it further out by the shortfall. Example: width 1000, scrollX 200,
     * minSpace 30, rightSpace 4 gives leftMargin 1000 + 26 + 200 = 1226.
     */
    private void addNextBulletView(int rightSpace) {
        View bulletView = adapter.createNextBullet(pollFirstCacheView(), this);
        if (bulletView == null) {
            return;
        }
        // The adapter's view must already carry MarginLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) bulletView.getLayoutParams();
        if (rightSpace > minSpacePixl) {
            //scroll enough, new view should be out of screen
            if (LanguageManager.isRLanguage()) {
                // In RTL, scrollX goes negative, so subtracting it moves the bullet further past
                // the left edge.
                layoutParams.rightMargin = getMeasuredWidth() - getScrollX();
            } else {
                layoutParams.leftMargin = getMeasuredWidth() + getScrollX();
            }
        } else {
            //view is too close to previous
            if (LanguageManager.isRLanguage()) {
                layoutParams.rightMargin = getMeasuredWidth() + (minSpacePixl - rightSpace) - getScrollX();
            } else {
                layoutParams.leftMargin = getMeasuredWidth() + (minSpacePixl - rightSpace) + getScrollX();
            }
        }
        bulletView.setLayoutParams(layoutParams);
        addView(bulletView);
        lastBulletView = bulletView;
    }

    /**
     * Caps the recycle pool at 5; any further views are dropped.
     */
    private void cacheView(View leftView) {
        if (cachedView.size() < 5) {
            cachedView.add(leftView);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        minSpacePixl = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        moveSpeedPixlPerSecond = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        cachedView = new LinkedList<>();
        scroller = new Scroller(context, new LinearInterpolator());
    }

    /**
     * Distance from the last bullet's trailing edge to the visible far edge. A positive value
     * means it has fully entered, with that much room. LTR example: width 1000, scrollX 500,
     * leftMargin 1200, bullet width 200 gives 1500 - 1400 = 100. Returns MAX_VALUE when there is
     * no last bullet.
     */
    private int lastBulletToRight() {
        if (lastBulletView == null) {
            return Integer.MAX_VALUE;
        }
        MarginLayoutParams layoutParams = (MarginLayoutParams) lastBulletView.getLayoutParams();
        int spaceDistance = getMeasuredWidth() + getScrollX()
                -
                (layoutParams.leftMargin
                        +
                        lastBulletView.getMeasuredWidth());
        if (LanguageManager.isRLanguage()) {
            spaceDistance = getMeasuredWidth() - getScrollX()
                    -
                    (layoutParams.rightMargin
                            +
                            lastBulletView.getMeasuredWidth());
        }
        return spaceDistance;
    }

    /**
     * Starts a bullet only when the scroller is idle. While scrolling, computeScroll pulls further
     * messages itself.
     */
    private void onAdapterDataChange() {
        if (!isLayouted) {
            isPendingDataChanged = true;
            return;
        }
        if (scroller.isFinished()) {
            if (adapter != null && adapter.hasNotShownMessage()) {
                addNextBulletView(Integer.MAX_VALUE);
                // startScrolling posts through lastBulletView, so it needs one.
                if (lastBulletView != null) {
                    startScrolling();
                }
            }
        }
    }

    private View pollFirstCacheView() {
        return cachedView.pollFirst();
    }

    /**
     * Posted, so it runs after the current call returns. Each call adds ten container widths of
     * travel at the configured speed. Example: width 1000 and speed 240 px/s give distance 10000
     * and duration 41666 ms.
     */
    private void startScrolling() {
        lastBulletView.postDelayed(() -> {
            int distance = getMeasuredWidth() * 10;
            int duration = (int) (distance * 1000f / moveSpeedPixlPerSecond);

            if (!scroller.isFinished()) {
                if (LanguageManager.isRLanguage()) {
                    scroller.setFinalX(scroller.getFinalX() - distance);
                } else {
                    scroller.setFinalX(scroller.getFinalX() + distance);
                }
                // extendDuration counts from now, so subtracting timePassed makes the new total
                // the old duration plus duration. The added distance is therefore covered at the
                // same rate.
                scroller.extendDuration(scroller.getDuration() + duration - scroller.timePassed());
                return;
            }

            if (LanguageManager.isRLanguage()) {
                scroller.startScroll(getScrollX(), getScrollY(), -distance, getScrollY(), duration);
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), distance, getScrollY(), duration);
            }
            // Triggers a draw, which drives computeScroll frame by frame.
            invalidate();
        }, 0);
    }

    /**
     * Stops motion, drops all bullets and adapter data, and returns to the origin. The recycle
     * pool is left as it is.
     */
    public void clear() {
        scroller.forceFinished(true);
        removeAllViews();
        if (adapter != null) {
            adapter.clear();
        }
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //remove leftest view
            if (getChildCount() > 0) {
                View leftestView = getChildAt(0);
                MarginLayoutParams leftestlayoutParams = (MarginLayoutParams) leftestView.getLayoutParams();
                if (LanguageManager.isRLanguage()) {
                    if ((leftestlayoutParams.rightMargin + leftestView.getMeasuredWidth()) + getScrollX() <= 0) {
                        removeView(leftestView);
                        cacheView(leftestView);
                        if (lastBulletView == leftestView) {
                            lastBulletView = null;
                        }
                    }
                } else {
                    if ((leftestlayoutParams.leftMargin + leftestView.getMeasuredWidth()) - getScrollX() <= 0) {
                        removeView(leftestView);
                        cacheView(leftestView);
                        if (lastBulletView == leftestView) {
                            lastBulletView = null;
                        }
                    }
                }
            }

            if (adapter != null && adapter.hasNotShownMessage()) {
                // A just-added bullet has width 0 until measured. Waiting for it keeps the gap
                // computation from letting bullets overlap.
                if (lastBulletView == null || lastBulletView.getMeasuredWidth() > 0) {
                    int lastBulletleft = lastBulletToRight();
                    if (lastBulletleft > 0) {
                        addNextBulletView(lastBulletleft);
                        startScrolling();
                    }
                }
            }

            // Once empty, the scroll is reset to the origin and the scroller stopped, so the next
            // data change starts fresh from onAdapterDataChange.
            if (getChildCount() == 0) {
                //if nothing to draw, reset scroll and forcefinish the scroller
                scrollTo(0, getScrollY());
                scroller.abortAnimation();
            }
            // Keeps the per-frame loop running while the scroller is active.
            postInvalidate();
        } else {
            // When the scroller is idle, the horizontal scroll is held at 0.
            scrollTo(0, getScrollY());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    /**
     * Replays a data change that arrived before the first layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.isLayouted = true;
        if (isPendingDataChanged) {
            isPendingDataChanged = false;
            onAdapterDataChange();
        }
    }

    /**
     * notifyDataAdded dereferences container, so the adapter must be attached here before
     * notifying.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.container = this;
        }
    }

    /**
     * createNextBullet gets a recycled view or null and may return null when it has nothing to
     * show. hasNotShownMessage is polled on every scroll frame.
     */
    public static abstract class Adapter {
        protected BulletMesssageContainer container;

        public abstract View createNextBullet(View cacheView, BulletMesssageContainer parent);

        public abstract void clear();

        public abstract boolean hasNotShownMessage();

        public void notifyDataAdded() {
            dispatchAdapterDataChange(container);
        }
    }

    private static void dispatchAdapterDataChange(BulletMesssageContainer container) {
        container.onAdapterDataChange();
    }
}
