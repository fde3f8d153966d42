/*
 * Places the list's vertical scrollbar on the left when the isRtl styleable attribute is true or
 * setIsRTL(true) is called. The move logs any failure and swallows it. Both invalidate overrides
 * end in the four-int version, which can remap a narrow redraw strip at the right edge.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import fentario.rings.R;

public class MoExpandableListView extends ExpandableListView {
    private boolean patchInvalidate;

    @Override
    public void invalidate(@NonNull Rect dirty) {
        // Routing through the int overload sends Rect invalidations through the same patch check.
        invalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
    }


    @Override
    public void invalidate(int l, int t, int r, int b) {
        int width = r - l;
        // Example: width 300, height 800, invalidate(290, 0, 300, 800). The strip width is 10,
        // which is under 30, so the area redrawn becomes 0..10 at the left edge instead.
        if (patchInvalidate && r == getWidth() && t == 0 && b == getHeight() && width < 30) {
                log("ListViewWithLeftScrollBar","invalidate patched "+
                        " w:" + getWidth()+
                        " h:" + getHeight()+
                        "  rect:"+ (0) +", "+t+", "+(width)+", "+b);
            l = 0;
            r = width;
        }
        super.invalidate(l,t,r,b);
    }


    public MoExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context, attrs);
    }

    public MoExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListView(context, attrs);
    }

    private void initListView(Context context, AttributeSet attrs) {
        boolean isRTL = false;
        // With null attrs, isRTL stays false and the scrollbar keeps its default side.
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IsRtl);

            isRTL = a.getBoolean(R.styleable.IsRtl_isRtl, false);
            a.recycle();
        }

        if (isRTL)
            moveVerticalScrollbarToTheLeft();
    }

    private void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Moves the vertical scrollbar to the left side, logging failures instead of throwing.
     */
    private void moveVerticalScrollbarToTheLeft() {
        try {
            log("ListViewWithLeftScrollBar","moveVerticalScrollbarToTheLeft: Trying API Level >=11");
            tryApiLevel11();
            log("ListViewWithLeftScrollBar","moveVerticalScrollbarToTheLeft: API Level >=11 success");
            return;
        } catch (Throwable e) {
            log("ListViewWithLeftScrollBar","moveVerticalScrollbarToTheLeft: API Level >=11 FAILED");
            e.printStackTrace();
        }
    }

    /**
     * Places the vertical scrollbar on the left.
     *
     * @see #moveVerticalScrollbarToTheLeft()
     */
    private void tryApiLevel11() {
        setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
    }

    public void setIsRTL(boolean rtl) {
        // Passing false does nothing, so this never moves the scrollbar back to the right.
        if(rtl) {
            moveVerticalScrollbarToTheLeft();
        }
    }
}
