package fentario.mchatcore.ui.gamification

import android.view.animation.Interpolator

internal class BezierInterpolator(
    private val p1x: Float,
    private val p1y: Float,
    private val p2x: Float,
    private val p2y: Float,
) : Interpolator {

    /**
     * Bounds follow CSS cubic-bezier easing, where control points stay in the unit square so
     * output stays in 0..1.
     */
    init {
        require(p1x in 0f..1f) { "p1x must be between 0 and 1, got $p1x" }
        require(p1y in 0f..1f) { "p1y must be between 0 and 1, got $p1y" }
        require(p2x in 0f..1f) { "p2x must be between 0 and 1, got $p2x" }
        require(p2y in 0f..1f) { "p2y must be between 0 and 1, got $p2y" }
    }

    override fun getInterpolation(input: Float): Float = cubicBezier(input, p1x, p1y, p2x, p2y)

    /**
     * Cubic Bezier easing evaluated directly from Bezier control points.
     * Keeps x->t fixed and evaluates y(t) to avoid extra solver branches.
     */
    private fun cubicBezier(t: Float, p1x: Float, p1y: Float, p2x: Float, p2y: Float): Float {
        // Uses input directly as the Bezier parameter t rather than solving x(t)=input, so p1x and
        // p2x never affect the output. Example: p1y=0, p2y=1, input 0.5 gives 3*0.5*0.25 + 0.125 =
        // 0.5.
        val x = t.coerceIn(0f, 1f)
        val mt = 1f - x
        val y = (3f * mt * mt * x * p1y) + (3f * mt * x * x * p2y) + (x * x * x)
        // Clamp guards float rounding drift at the ends.
        return y.coerceIn(0f, 1f)
    }

    companion object
}
