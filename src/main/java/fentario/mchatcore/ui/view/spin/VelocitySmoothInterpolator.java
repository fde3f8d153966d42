/*
 * Maps animation progress onto a two-part curve: linear for the first 30% of input, then a cubic
 * ease-out for the rest. The constructor values are stored, but the curve is computed from the
 * input alone.
 */
package fentario.mchatcore.ui.view.spin;

import android.view.animation.Interpolator;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class VelocitySmoothInterpolator implements Interpolator {
    private final long duration;
    private final float initialVelocity;
    private final float totalAngle;

    public VelocitySmoothInterpolator(float initialVelocity, float totalAngle, long duration) {
        this.initialVelocity = initialVelocity;
        this.totalAngle = totalAngle;
        this.duration = duration;
    }

    @Override
    public float getInterpolation(float input) {
        // t * 0.3 equals the input, so output tracks input exactly up to 0.3. At 0.3 the second
        // branch also gives 0.3 (t2 = 1), so the curve is continuous.
        if (input <= 0.3f) {
            float t = input / 0.3f;
            return t * 0.3f;
        }
        // cubic ease-out over the remaining 70% of the animation
        float t2 = 1.0f - (input - 0.3f) / 0.7f;
        // Example: input 0.65 gives t2 = 0.5 and 1 − 0.125 = 0.875, so the result is 0.875 * 0.7 +
        // 0.3 = 0.9125. Input 1 gives t2 = 0 and a result of 1.
        return ((1.0f - (t2 * t2 * t2)) * 0.7f) + 0.3f;
    }
}
