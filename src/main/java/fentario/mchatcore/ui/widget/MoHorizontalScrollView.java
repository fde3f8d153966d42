/*
 * A HorizontalScrollView that logs each touch action together with the result of the standard
 * handling. It also keeps a flag saying whether the current gesture was consumed: the flag copies
 * the superclass result on each event and is cleared when the gesture ends with up or cancel.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

public class MoHorizontalScrollView extends HorizontalScrollView {

    /**
     * True while the latest event of an ongoing gesture was consumed by this view; reset at
     * gesture end.
     */
    private boolean mIsEventUsed = false;

    public MoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
       boolean aRet = super.onTouchEvent(ev);
       mIsEventUsed = aRet;
        // Masking with ACTION_MASK drops the pointer index bits, so multi-touch actions such as a
        // secondary pointer going up still match their base case.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.d("12321321313", "case MotionEvent.ACTION_DOWN: aRet = " + aRet);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d("12321321313", "case MotionEvent.ACTION_CANCEL: aRet = " + aRet);
                mIsEventUsed = false;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("12321321313", "case MotionEvent.ACTION_UP: aRet = " + aRet);
                mIsEventUsed = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.d("12321321313", "case MotionEvent.ACTION_POINTER_UP: aRet = " + aRet);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("12321321313", "case MotionEvent.ACTION_MOVE: aRet = " + aRet);
                break;
            default:
                Log.d("12321321313", "ev.getAction() & MotionEvent.ACTION_MASK aRet = " + aRet);
                break;
        }
        return aRet;
    }
}
