/*
 * Shows short messages through one shared Toast whose view is inflated from a custom layout and
 * centred on screen. getCustomToast lazily builds the singleton and, on every call, fills in the
 * Toast and its inflated view if either is still missing, so a failed inflation is retried on the
 * next call. show goes through makeText, which writes text, duration and gravity onto that same
 * Toast before showing it.
 */
package fentario.mchatcore;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class LoopsGlobalToast {
    private Toast toast;
    private View rootView;
    private TextView textView;

    /**
     * volatile lets the double-checked lock in getCustomToast publish the constructed instance
     * safely to other threads.
     */
    private static volatile LoopsGlobalToast mInstance;

    public static LoopsGlobalToast getCustomToast(Application application) {
        if (mInstance == null){
            synchronized (LoopsGlobalToast.class) {
                if (mInstance == null) {
                    mInstance = new LoopsGlobalToast();
                }
            }
        }

        // Once built, the Toast keeps the Application passed on that call; later arguments only
        // matter if the view still needs inflating.
        if (mInstance.toast == null)
            mInstance.toast = new Toast(application);

        if ((mInstance.rootView == null) || (mInstance.textView == null)) {
            try {
                mInstance.rootView = LayoutInflater.from(application).inflate(R.layout.globe_toast_layout, null);
                mInstance.toast.setView(mInstance.rootView);
                mInstance.textView = mInstance.rootView.findViewById(R.id.toast_text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mInstance;
    }

    public final void show(String text, int duration) {
        if (toast != null) {
            makeText(text, duration).show();
        }
    }

    private Toast makeText(String s, int duration) {
        setText(s);
        setDuration(duration);
        setGravityAtCenter();
        return toast;
    }

    private void setDuration(int duration) {
        if (toast != null) {
            // Zero or negative falls back to Toast.LENGTH_SHORT, and other values pass straight
            // through, so show(msg, 1) uses Toast.LENGTH_LONG.
            int d = duration <= 0 ? Toast.LENGTH_SHORT : duration;
            toast.setDuration(d);
        }
    }

    private void setGravityAtCenter() {
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    private void setText(String s) {
        if (textView != null) {
            s = Util.isNullOrEmpty(s) ? "" : s;
            textView.setText(s);
        }
    }
}
