/*
 * Lets a host drag child views around inside this frame using ViewDragHelper, gated by a listener
 * that says whether dragging is allowed right now. While it is allowed, interception and touch
 * handling both go to the helper, whose callback captures any child and clamps its position inside
 * the frame. When it is not allowed, or no listener is set, touches take the normal FrameLayout
 * path. The listener is asked again on each intercepted and delivered event.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import fentario.mchatcore.util.MoLog;

public class DragFrameLayout extends FrameLayout {




    final String TAG = "DragFrameLayout";
    private ViewDragHelper mDragHelper;
    private IDragFrameLayoutInterface iDragFrameLayoutInterface;
    /**
     * Holds the helper's last interception answer; it is written only while dragging is enabled.
     */
    private boolean currentNeedCatchTouchEvent = false;

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A sensitivity of 1.0f keeps the helper's default touch slop unscaled.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragCallback());
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MoLog.d(TAG, "onInterceptTouchEvent:" + mDragHelper.shouldInterceptTouchEvent(ev));
        int action = ev.getAction();
        boolean ableToDrag = false;
        if (iDragFrameLayoutInterface != null) {
            ableToDrag = iDragFrameLayoutInterface.isAbleToDrag();
        }
        if (ableToDrag) {
            // The helper's answer decides whether this layout takes the gesture from its children.
            currentNeedCatchTouchEvent = mDragHelper.shouldInterceptTouchEvent(ev);
            return currentNeedCatchTouchEvent;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        MoLog.d(TAG, "onTouchEvent:" + (event.getAction()));
        boolean ableToDrag = false;
        if (iDragFrameLayoutInterface != null) {
            ableToDrag = iDragFrameLayoutInterface.isAbleToDrag();
        }

        MoLog.d(TAG, "ableToDrag:" + ableToDrag);
        // Dragging is checked again because the interface can switch it off between interception
        // and touch delivery; events reaching here were intercepted or left unhandled by children.
        if (ableToDrag) {
            mDragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture, including moves and the final up,
            // coming to this view, so the helper can track the whole drag.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child under the pointer may be captured.
            return true;
        }


        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A range above zero lets the helper start a drag, and intercept, even over a
            // clickable child; the clamps below, not this value, bound the movement.
            return 20;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return 20;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between the left padding and the frame width minus the child
            // width; with width 1000 and child 200, a left of 900 becomes 800, and -5 becomes 0
            // when padding is zero.
            if (getPaddingLeft() > left) {
                return getPaddingLeft();
            } else {
                return (getWidth() - child.getWidth()) < left ? (getWidth() - child.getWidth()) : left;
            }

        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same clamp vertically, from the top padding down to the frame height minus the child
            // height.
            if (getPaddingTop() > top) {
                return getPaddingTop();
            } else {
                return (getHeight() - child.getHeight()) < top ? (getHeight() - child.getHeight()) : top;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }


    }

    public void setiDragFrameLayoutInterface(IDragFrameLayoutInterface iDragFrameLayoutInterface) {
        this.iDragFrameLayoutInterface = iDragFrameLayoutInterface;
    }

    /**
     * With no implementation set, dragging stays off.
     */
    public interface IDragFrameLayoutInterface {
        boolean isAbleToDrag();
    }
}
