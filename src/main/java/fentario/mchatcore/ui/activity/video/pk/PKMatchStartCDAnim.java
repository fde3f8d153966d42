/*
 * Counts down to the PK start with the base progress bar. startCountdown shows the bar and runs it
 * for 5 seconds, then hides it and calls the optional listener.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.ui.view.CountDownProgressBar;

public class PKMatchStartCDAnim extends CountDownProgressBar {
    public PKMatchStartCDAnim(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKMatchStartCDAnim(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces left-to-right so the bar runs the same way under right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    public void startCountdown(OnFinishListener onFinishListener) {
        setVisibility(VISIBLE);
        setDuration(5 * 1000, () -> {
            setVisibility(GONE);
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        });
    }
}
