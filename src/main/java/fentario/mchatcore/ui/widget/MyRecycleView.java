/*
 * Behaves as a plain RecyclerView but logs, through MoLog, whether each touch event was
 * intercepted.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.util.MoLog;

public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The parent's result is returned unchanged, so the logging never changes scrolling or how
        // children receive touches.
        boolean res = super.onInterceptTouchEvent(e);
        MoLog.d("MyRecycleView:", res + "");
        return res;
    }
}
