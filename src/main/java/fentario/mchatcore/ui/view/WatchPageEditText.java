/*
 * EditText that reports back-key events to an optional listener before the input method handles
 * them, then lets normal handling continue.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class WatchPageEditText extends EditText {

    public interface OnBackClickListener {
        void onBackKeyClick(KeyEvent event);
    }

    public WatchPageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchPageEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Both the down and up events of the back key reach the listener, since the action is not
        // checked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackClickListener != null) {
                onBackClickListener.onBackKeyClick(event);
            }
        }
        // Falls through to the default handling, so the back key is never consumed here.
        return super.onKeyPreIme(keyCode, event);

    }

    // define the callback instance
    private OnBackClickListener onBackClickListener;

    // define the getter of callback
    public OnBackClickListener getOnBackClickListener() {
        return onBackClickListener;
    }

    // define the setter of callback
    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }


}
