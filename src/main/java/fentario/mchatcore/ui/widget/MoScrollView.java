/*
 * A ScrollView whose vertical scrollbar can sit on the left for right-to-left layouts. This is
 * chosen either by the isRtl XML attribute during construction or later through setIsRTL(true).
 * Both paths go through moveVerticalScrollbarToTheLeft, which logs and swallows any Throwable, so
 * a failure leaves the default right-side scrollbar.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import fentario.rings.R;

public class MoScrollView extends ScrollView {
    private final boolean patchInvalidate = false;

    @Override
    public void invalidate(@NonNull Rect dirty) {
        // Sends the Rect overload into the four-int overload, so both go through a single
        // override.
        invalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
    }

    @Override
    public void invalidate(int left, int top, int right, int bottom) {
        super.invalidate(left, top, right, bottom);
    }


    public MoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context, attrs);
    }

    public MoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListView(context, attrs);
    }

    private void initListView(Context context, AttributeSet attrs) {
        // The attribute is read only when attributes are supplied. It defaults to false, and the
        // TypedArray is recycled right after the read.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IsRtl);
            boolean isRTL = arr.getBoolean(R.styleable.IsRtl_isRtl, false);
            arr.recycle();
            if (isRTL) {
                moveVerticalScrollbarToTheLeft();
            }
        }

    }

    private void log(String tag, String message) {
        Log.d(tag, message);
    }

    private void moveVerticalScrollbarToTheLeft() {
        try {
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: Trying API Level >=11");
            tryApiLevel11();
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: API Level >=11 success");
        } catch (Throwable t) {
            log("ListViewWithLeftScrollBar", "moveVerticalScrollbarToTheLeft: API Level >=11 FAILED");
            t.printStackTrace();
        }
    }

    private void tryApiLevel11() {
        setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);
    }

    /**
     * Passing false leaves the scrollbar where it is; it does not move it back to the right.
     */
    public void setIsRTL(boolean isRTL){
        if(isRTL){
            moveVerticalScrollbarToTheLeft();
        }
    }
}
