/*
 * A NestedScrollView that leaves mostly horizontal drags to its children. While intercepting, it
 * sums the absolute horizontal and vertical movement since ACTION_DOWN. It declines to intercept
 * any move whose horizontal total exceeds the vertical one, and other events go to the standard
 * interception.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    private float xDistance, yDistance, lastX, lastY;
    private int slop;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        slop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float curX = ev.getX();
        float curY = ev.getY();

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The totals reset at the start of each gesture.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                computeScroll();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // The totals build up: moves of (+8, +3) then (-5, +2) give x 13 and y 5, so the
                // gesture stays with the child.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // On a tie, or when the vertical total is larger, the superclass decides.
                if (xDistance > yDistance) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
