/*
 * Right-to-left aware ViewPager whose touch handling can be switched off through a public flag.
 * When the flag is off, or when it has no child at item zero, both intercept and touch handling
 * return false.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public class OnOffViewPager extends RtlViewPager {

    /**
     * Public and mutable, so callers flip it directly; it is read on every touch event.
     */
    public boolean enabled = true;

    public OnOffViewPager(Context context) {
        super(context);
    }

    public OnOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            // An empty pager at item zero has nothing to swipe, so it declines the event.
            if (this.getCurrentItem() == 0 && this.getChildCount() == 0)
                return false;

            return super.onInterceptTouchEvent(event);

        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            if (this.getCurrentItem() == 0 && this.getChildCount() == 0)
                return false;

            return super.onTouchEvent(event);

        } else
            return false;
    }

}
