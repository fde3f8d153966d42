// Stand-in for the humrousz AnimationImageView library (com.humrousz.sequence): decoders for
// animated images (webp, gif) shown by an AnimationImageView.
package com.humrousz.sequence;

import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class FrescoSequence {
    private FrescoSequence() {
    }

    /** Decodes animated webp and gif resources with the platform decoder (Android 9 and later). */
    public static class FrescoWebpSequenceFactory {

        /**
         * Returns the playing drawable, or null when the resource is no animation or cannot be
         * decoded here; loopCount 0 or less loops for ever.
         */
        public Drawable decode(Resources resources, int resId, int loopCount) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return null;
            }
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(resources, resId));
                if (!(drawable instanceof AnimatedImageDrawable)) {
                    return null;
                }
                AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
                animated.setRepeatCount(loopCount > 0 ? loopCount - 1 : AnimatedImageDrawable.REPEAT_INFINITE);
                return animated;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
