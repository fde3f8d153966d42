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
     * Solves x(t) = input for the curve parameter t, then evaluates y(t).
     */
    private fun cubicBezier(input: Float, p1x: Float, p1y: Float, p2x: Float, p2y: Float): Float {
        val x = input.coerceIn(0f, 1f)
        // x(t) never falls as t grows when p1x and p2x are in 0..1, so halving the range finds t.
        var lo = 0f
        var hi = 1f
        var t = x
        repeat(24) {
            val mt = 1f - t
            if ((3f * mt * mt * t * p1x) + (3f * mt * t * t * p2x) + (t * t * t) < x) lo = t else hi = t
            t = (lo + hi) / 2f
        }
        val mt = 1f - t
        val y = (3f * mt * mt * t * p1y) + (3f * mt * t * t * p2y) + (t * t * t)
        // Clamp guards float rounding drift at the ends.
        return y.coerceIn(0f, 1f)
    }

    companion object
}
