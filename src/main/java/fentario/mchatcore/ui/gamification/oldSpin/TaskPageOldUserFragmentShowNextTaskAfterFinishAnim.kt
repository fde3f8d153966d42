/*
 * Listener on a Fresco image request. When the final image is an animation, it caps it at one
 * loop, watches its frames and calls updateNextTaskUI on the last one. When loading fails, it
 * calls updateNextTaskUI at once. A still image that is not an AnimatedDrawable2 never triggers
 * updateNextTaskUI from here.
 */
package fentario.mchatcore.ui.gamification.oldSpin

import android.graphics.drawable.Animatable

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo

import fentario.mchatcore.imageloader.FrescoProxy

/**
 * Fresco controller listener that plays a loaded animation exactly once, then moves the fragment
 * on to its next task.
 */
class TaskPageOldUserFragmentShowNextTaskAfterFinishAnim(private val fragment: TaskPageOldUserFragment) :
    BaseControllerListener<ImageInfo?>() {

    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        super.onFinalImageSet(id, imageInfo, animatable)
        if (animatable is AnimatedDrawable2) {
            // Caps the backend at one loop so the last frame is reached once and playback ends
            // there instead of repeating.
            animatable.animationBackend = FrescoProxy.AnimationBackendModifier.finiteLoop(animatable.animationBackend, 1)
            // The listener is set before start, so frame callbacks are in place from the first
            // frame.
            animatable.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animatedDrawable2: AnimatedDrawable2) {}

                override fun onAnimationStop(animatedDrawable2: AnimatedDrawable2) {}

                override fun onAnimationReset(animatedDrawable2: AnimatedDrawable2) {}

                override fun onAnimationFrame(
                    animatedDrawable2: AnimatedDrawable2,
                    frameNumber: Int
                ) {
                    // Fires on the final frame rather than in onAnimationStop, so the next task
                    // shows as the last frame is drawn.
                    if (frameNumber == animatedDrawable2.frameCount - 1) { //finish loop play
                        // Example: with frameCount 30 this runs at frame 29, and a single-frame
                        // animation runs it at frame 0.
                        fragment.updateNextTaskUI()
                    }
                }

                override fun onAnimationRepeat(animatedDrawable2: AnimatedDrawable2) {
                }
            })
            animatable.start()
        }
    }

    /**
     * The throwable is not inspected, so every kind of failure moves on the same way.
     */
    override fun onFailure(id: String?, throwable: Throwable?) {
        super.onFailure(id, throwable)
        // If the image fails to load, no frames will ever play, so the next task is shown straight
        // away.
        fragment.updateNextTaskUI()
    }
}
