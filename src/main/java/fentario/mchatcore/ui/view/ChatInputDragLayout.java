/*
 * Horizontal scroll view that snaps to one end when a touch finishes: the left edge (0) or the
 * right edge (child width plus padding minus the view's own width). dispatchTouchEvent records the
 * down position and scroll offset, lets the normal scrolling handle the event, and on up or cancel
 * picks the end. It acts only when the child plus padding is wider than the view. Scroll change
 * listeners set from outside are dropped.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

public class ChatInputDragLayout extends HorizontalScrollView {

    private int mActionDownX;
    private int mActionDownScrollX;

    private int mTouchSlop;

    public ChatInputDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
       // scroll change listeners are ignored
    }

    private boolean canScroll(){
        View view = getChildAt(0);
        boolean canScroll = false;
        if(view != null){
            int width = view.getWidth();
            // Scrolling is possible only when the child plus horizontal padding is wider than this
            // view.
            if(getWidth() < width + getPaddingLeft() + getPaddingRight()){
                canScroll = true;
            }
        }

        return canScroll;
    }

    private int getChildWidth(){
        View view = getChildAt(0);
        int childWidth = 0;
        if(view != null){
            int width = view.getWidth();
            childWidth = width + getPaddingLeft() + getPaddingRight();
        }

        return childWidth;
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();
        if(canScroll() && action == MotionEvent.ACTION_DOWN){
            mActionDownX = (int) ev.getX();
            mActionDownScrollX = getScrollX();
        }

        // The base class handles the event first; the snap is issued afterwards.
        boolean result =  super.dispatchTouchEvent(ev);
        if(canScroll() && (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action)){
            int x = (int) ev.getX();
            int diffX = mActionDownX - x;
            // A touch with no horizontal movement leaves the position unchanged.
            if(diffX != 0){
                int destX ;
                // Past the touch slop, the direction decides: a finger moved left gives a positive
                // diffX and snaps to the right end. Within the slop, the view returns to the right
                // end if it started at any scroll offset above 0, otherwise to 0.
                if (Math.abs(diffX) > mTouchSlop) {
                    // Example: a 500px child with 20px of padding in a 400px view gives a right
                    // end of 120.
                    destX = (diffX > 0) ? getChildWidth() - getWidth() : 0;
                }else{
                    destX = (mActionDownScrollX > 0) ? getChildWidth() - getWidth() : 0;
                }
                smoothScrollTo(destX , 0);
            }
            mActionDownX = 0;
        }


        return result;
    }
}
