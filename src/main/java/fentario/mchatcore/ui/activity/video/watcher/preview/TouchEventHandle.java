/*
 * Turns a vertical touch stream into OnGestureListener calls. Once the finger is 40 dp or more
 * from the down point, each move reports the per-event and total movement. Release reports a tap
 * followed by a cancel, or a smooth scroll direction. setListener must be called before any event,
 * because it sets both the listener and the slop.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import fentario.mchatcore.util.Util;

public class TouchEventHandle {
    private static final String TAG = TouchEventHandle.class.getSimpleName();
    private int moveDownY;
    private int lastMoveY;
    private int miniumSlop;
    private OnGestureListener onGestureListener;
    private Context context;

    public TouchEventHandle(Context context) {
        this.context = context;
    }

    /**
     * At density 3 the slop is 120 px. Down at 1000 and up at 850 gives -150, so
     * onSmoothScroll(true) is sent; up at 950 gives -50, a tap. Every event is consumed.
     */
    public boolean onTouchEvent(MotionEvent event){
        int action = event.getAction();
        int currentMoveY = (int) event.getY();
        int lastMoveDuration, moveDuration;
        lastMoveDuration = currentMoveY - lastMoveY;
        moveDuration = currentMoveY - moveDownY;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                moveDownY = currentMoveY;
                Log.d(TAG, "[Gesture] action down......");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(moveDuration) >= miniumSlop) {
                    onGestureListener.onScroll(lastMoveDuration, moveDuration);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.e(TAG, "[Gesture] action up......");
                if (Math.abs(moveDuration) < miniumSlop) {
                    Log.e(TAG, "[Gesture] action up...111111111...");
                    onGestureListener.onGestureClick();
                    onGestureListener.onPreviewcancel();

                } else {
                    boolean up = moveDuration > 0 ? false : true;
                    onGestureListener.onSmoothScroll(up);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.e(TAG, "[Gesture] action cancel......");
            }
        }
        // Updated for every action so lastMoveDuration is always the change since the previous
        // event.
        lastMoveY = currentMoveY;
        return true;
    }

    public void setListener(OnGestureListener onGestureListener){
        this.onGestureListener = onGestureListener;
        miniumSlop =  Util.getPxFromDp(40);
    }


}
