/*
 * A ViewPager whose setCurrentItem folds any index into the adapter's range, and whose touch
 * handling can be switched off as a whole. While swiping is off, both touch overrides return
 * false, so the pager neither takes gestures from its children nor scrolls by drag, and page
 * changes made in code still work.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that wraps around: moving past the last page shows the first one and moving before
 * the first shows the last. Swiping can be turned off, e.g. for a single page.
 */
public class LoopViewPager extends ViewPager {
    private boolean mSwipeEnabled = true;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSwipe(boolean enable) {
        mSwipeEnabled = enable;
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or no pages the index is passed on unchanged, because a modulo by 0
        // would throw.
        if (count == 0) {
            super.setCurrentItem(item);
            return;
        }
        // Floor modulo, so negative indexes wrap too: with 5 pages, -1 gives 4 and 5 gives 0.
        int wrapped = ((item % count) + count) % count;
        // A wrap jumps straight to the other end; an ordinary step scrolls smoothly.
        super.setCurrentItem(wrapped, wrapped == item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onTouchEvent(ev);
    }
}
