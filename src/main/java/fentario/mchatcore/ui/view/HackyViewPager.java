package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.duolingo.open.rtlviewpager.RtlViewPager;

/**
 * ViewPager that still receives multi-touch events while its children
 * have disallowed intercepting touch events.
 */
public class HackyViewPager extends RtlViewPager {

    private boolean mIsDisallowIntercept = false;

    public HackyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // If more than one finger touched, allow intercept touch event for this dispatch.
        if (ev.getPointerCount() > 1) {
            // While a child blocks interception, a multi-finger event briefly re-allows it so the
            // pager still sees the gesture. The child's request is then restored.
            if (mIsDisallowIntercept) {
                requestDisallowInterceptTouchEvent(false);
                boolean handled = super.dispatchTouchEvent(ev);
                requestDisallowInterceptTouchEvent(true);
                return handled;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Records the latest request so dispatchTouchEvent knows whether to restore it.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
