/*
 * Progress bar that always labels the free end with the fixed English word, instead of the
 * localized string the parent class loads.
 */
package fentario.mchatcore.ui.chopui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class ChopProgressLocaleEnView extends ChopProgressView {

    public ChopProgressLocaleEnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChopProgressLocaleEnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the parent constructor, so it must not use this subclass's own fields.
     */
    @Override
    public String getLabelFreeStr(Resources resources) {
        return "Free";
    }
}
