/*
 * Turns a long press into a gesture that this layout takes over from its children. The built-in
 * long-click handler sets dispatchEvent and notifies both the shared InterceptTouchEventListener
 * and the OnTouchEventHandler. From then on onInterceptTouchEvent claims the remaining events, so
 * onTouchEvent receives them and forwards each one to the handler with the current flag, which
 * ACTION_UP clears. Both listeners must be set before a long press, and the handler before any
 * touch reaches onTouchEvent.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import fentario.mchatcore.util.MoLog;

public class StickerActionLayout extends LinearLayout {
    InterceptTouchEventListener interceptTouchEventListener;

    public interface OnTouchEventHandler{
        void handleLongClickEvent();
        void handleOnTouchEvent(boolean downOnEmoji,MotionEvent ev);
    }
    /**
     * True from a long press until ACTION_UP; while it is true, touches are taken from the
     * children.
     */
    boolean dispatchEvent = false;
    private OnTouchEventHandler touchEventHandler;
    public StickerActionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing null still goes through the override below, so the layout's own long-click
        // handler is installed from construction.
        this.setOnLongClickListener(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        MoLog.d("SitckerActionLayout","dispatchTouchEvent--->IN STICKER ACTION : "+result);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MoLog.d("SitckerActionLayout","onInterceptTouchEvent--->IN STICKER ACTION");
        if (dispatchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // The flag is read before the ACTION_UP reset below, so the handler sees true for the
        // lifting event of a long-press gesture.
        touchEventHandler.handleOnTouchEvent(dispatchEvent,ev);
        MoLog.d("SitckerActionLayout","onTouchEvent");

        // the long-press interception ends when the finger is lifted
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            dispatchEvent = false;
        }

        return super.onTouchEvent(ev);
    }

    public void setInterceptTouchEventListener(
        InterceptTouchEventListener interceptTouchEventListener) {
        this.interceptTouchEventListener = interceptTouchEventListener;
    }

    /**
     * Whatever listener is passed is set aside; the layout always installs this handler.
     */
    @Override public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                dispatchEvent = true;
                interceptTouchEventListener.setInterceptEvent(true);
                touchEventHandler.handleLongClickEvent();
                MoLog.d("SitckerActionLayout","onLongClick");
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    public void setTouchEventHandler(
        OnTouchEventHandler touchEventHandler) {
        this.touchEventHandler = touchEventHandler;
    }
}
