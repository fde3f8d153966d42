/*
 * Recommended-host scroller that adds nothing to ScrollImage; both constructors just reach its
 * three-argument constructor.
 */
package fentario.mchatcore.ui.fragments.livetab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import fentario.mchatcore.ui.fragments.livetab.section.ScrollImage;

public class LiveTabRecommendedHostScroller extends ScrollImage {
    /**
     * Passes -1 as the style attribute.
     */
    public LiveTabRecommendedHostScroller(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveTabRecommendedHostScroller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
