/*
 * Keeps the cursor pinned to the end of the text and ignores a touch-down that follows the
 * previous one too quickly, so the user can only type or delete at the end of the code.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom.verifycode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditText extends AppCompatEditText {

    /**
     * Time in milliseconds of the last touch-down, swallowed or not; starting at 0 means the first
     * tap always passes the 500 ms check.
     */
    private long lastTime = 0;


    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        setSelection(getText().length()); // make cursor always remain at end
    }

    // swallow a touch-down that comes within 500 ms of the previous one
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();

            // A swallowed tap still updates lastTime, so a steady run of fast taps is swallowed as
            // a whole: taps at 0, 400 and 800 ms let only the first through, since each gap is
            // 400.
            if (time - lastTime < 500) {
                lastTime = time;
                return true;
            }

            lastTime = time;
        }
        return super.onTouchEvent(event);
    }

}
