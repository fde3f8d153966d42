/*
 * Lets a view be dragged downward to dismiss its screen. attach installs a touch listener that
 * records the finger's raw Y on ACTION_DOWN and moves the content down as the finger drags. On
 * release or cancel, the content either slides off screen and then actionDismiss runs, or it
 * animates back to 0. A VelocityTracker is created on down, fed on every move and recycled on up
 * or cancel.
 */
package fentario.mchatcore.ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

/**
 * iOS-like drag to dismiss
 */
class IOSDragDismissHelper(
    private val activity: Activity,
    private val content: View,
    private val actionDismiss: () -> Unit
) {
    private val screenHeight = activity.resources.displayMetrics.heightPixels
    /**
     * For example, a 2000 px screen dismisses past 700 px of translation.
     */
    private val dismissThreshold = 0.35f * screenHeight
    /**
     * Measured in pixels per second, since velocity is computed with units of 1000.
     */
    private val velocityThreshold = 1200f

    private var downY = 0f
    /**
     * Updated only for downward drags, so moving back above the start point keeps the last
     * downward value.
     */
    private var translationY = 0f
    private var velocityTracker: VelocityTracker? = null

    fun attach() {
        content.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    velocityTracker = VelocityTracker.obtain().apply {
                        addMovement(event)
                    }
                    // Returning true on DOWN is what lets this listener receive the later MOVE and
                    // UP events.
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    velocityTracker?.addMovement(event)
                    val dy = event.rawY - downY
                    if (dy > 0) {
                        // The content trails the finger slightly, e.g. a 1000 px drag moves it 920
                        // px.
                        translationY = dy * 0.92f
                        content.translationY = translationY
                        val progress = (dy / screenHeight).coerceAtMost(1f)
                        setDim(1f - progress)
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    velocityTracker?.let {
                        it.computeCurrentVelocity(1000)
                        val vy = it.yVelocity
                        // Either distance or a downward fling dismisses; positive vy means the
                        // finger was moving down.
                        val shouldDismiss = (translationY > dismissThreshold) || (vy > velocityThreshold)
                        if (shouldDismiss) {
                            dismissWithAnim()
                        } else {
                            restore()
                        }
                        it.recycle()
                    }
                    // Cleared so the next gesture obtains a fresh tracker instead of reusing a
                    // recycled one.
                    velocityTracker = null
                    true
                }
                else -> false
            }
        }
    }

    private fun dismissWithAnim() {
        content.animate()
            .translationY(screenHeight.toFloat())
            .setDuration(200)
            .withEndAction { actionDismiss() }
            .start()
    }

    private fun restore() {
        val startY = content.translationY
        val viewAnimator = content.animate()
            .translationY(0f)
            .setDuration(220)
        // A separate animator runs for the same 220 ms so setDim follows the translation back from
        // startY to 0.
        ValueAnimator.ofFloat(startY, 0f).apply {
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                val ratio = ((progress / screenHeight).coerceIn(0f, 1f))
                setDim(1f - ratio)
            }
        }.setDuration(220).start()
        viewAnimator.start()
    }

    private fun setDim(alpha: Float) {
    }
}
