/*
 * Opts into window insets at construction. Each time insets arrive, it turns only their bottom
 * part into bottom padding and leaves the other sides at zero.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Full-screen root that draws under the status bar but keeps its content above the soft keyboard
 * and the navigation bar: of the window insets it applies only the bottom one, as padding.
 */
public class CustomInsetsFrameLayout extends FrameLayout {

    public CustomInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFitsSystemWindows(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
        // The insets are returned unconsumed, so the frame still passes them on to its children.
        return insets;
    }
}
