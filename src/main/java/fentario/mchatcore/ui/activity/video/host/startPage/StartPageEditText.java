package fentario.mchatcore.ui.activity.video.host.startPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Title input of the start page. Closing the keyboard with back also ends the editing, so the page
 * sees the focus leave and lays the title out again.
 */
public class StartPageEditText extends AppCompatEditText {

    public StartPageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
