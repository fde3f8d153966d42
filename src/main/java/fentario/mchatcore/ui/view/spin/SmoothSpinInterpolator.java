/*
 * Eases with the smoothstep curve 3t² − 2t³, so 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero
 * slope at both ends.
 */
package fentario.mchatcore.ui.view.spin;

import android.view.animation.Interpolator;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class SmoothSpinInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float ff = input * input;
        return (3.0f * ff) - (2.0f * (input * ff));
    }
}
