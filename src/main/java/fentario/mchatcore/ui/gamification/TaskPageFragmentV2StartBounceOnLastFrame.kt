/*
 * Fresco animation listener that watches an animated drawable until its last frame and then starts
 * the fragment's bounce animation. The once-flag lives in the AtomicReference passed in, so
 * whoever holds that reference decides whether a bounce may start: only the value 0 arms it, and
 * null or any other value never starts one.
 */
package fentario.mchatcore.ui.gamification

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener

import java.util.concurrent.atomic.AtomicReference

class TaskPageFragmentV2StartBounceOnLastFrame internal constructor(
    private val animOnce: AtomicReference<Int?>,
    private val fragment: TaskPageFragmentV2
) : AnimationListener {
    /**
     * Only frame events matter here; start, stop, reset and repeat are ignored.
     */
    override fun onAnimationStart(drawable: AnimatedDrawable2) {}
    override fun onAnimationStop(drawable: AnimatedDrawable2) {}
    override fun onAnimationReset(drawable: AnimatedDrawable2) {}
    override fun onAnimationRepeat(drawable: AnimatedDrawable2) {}
    /**
     * Example: with a frameCount of 24, the check matches frameNumber 23.
     */
    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
        // Start the bounce only once, when the last frame is first reached
        if (frameNumber == drawable.frameCount - 1 && animOnce.get() == 0) {
            // Setting 1 before starting keeps later passes over the last frame from starting it
            // again.
            animOnce.set(1)
            fragment.startBounceAnim()
        }
    }
}
