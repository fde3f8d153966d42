/*
 * A ViewPager, built on an RTL-aware pager base class, whose swiping can be turned off at runtime
 * through setCanScroll. While scrolling is off, both touch entry points return false, so the pager
 * neither intercepts nor consumes gestures and they pass to other views.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import fentario.rings.R;

public class FentarioRtlViewPager extends RtlViewPager {
    private boolean canScroll = true;

    public FentarioRtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page transformer that rotates each page around its Y axis by an integer angle read from
     * resources.
     */
    ViewPager.PageTransformer transformer = (view, position) -> view.setRotationY(getContext().getResources().getInteger(R.integer.angle_rtl_180));

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!canScroll) return false;
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) return false;
        return super.onTouchEvent(ev);
    }
}
