/*
 * Marks a drawable auto-mirrored so Android flips it under right-to-left layout direction.
 */
package fentario.mchatcore.language;

import android.graphics.drawable.Drawable;

public abstract class DirectionUtil {

    public static void drawableAutoMirror(Drawable drawable) {
        drawable.setAutoMirrored(true);
    }
}
