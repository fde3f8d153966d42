/*
 * A RecyclerView that lets a caller watch each touch event before standard handling. The listener
 * from setOnPreTouchListener is called first and its return value is ignored, so it cannot consume
 * the event. Every event then goes on to the superclass.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class MoRecyclerView extends RecyclerView {
    private float mSlop = new ViewConfiguration().getScaledTouchSlop();
    /**
     * Touch listener run ahead of the superclass; null disables it.
     */
    View.OnTouchListener mOnPreTouchListener;

    public MoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mOnPreTouchListener != null){
            mOnPreTouchListener.onTouch(this, e);
        }

        return super.onTouchEvent(e);
    }

    public void setOnPreTouchListener(OnTouchListener l) {
        this.mOnPreTouchListener = l;
    }
}
