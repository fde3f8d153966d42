/*
 * Spin animation listener that holds back SpinOldUserFragment's congratulations screen until the
 * wheel stops, using the fragment's handler and the spin reply captured at construction.
 */
package fentario.mchatcore.ui.gamification.oldSpin

import fentario.mchatcore.gamification.model.SpinResponse
import fentario.mchatcore.ui.view.spin.SpinAnimListener

/**
 * 转盘动画监听器
 */
class SpinOldUserFragmentShowCongratsOnSpinEnd internal constructor(
    private val fragment: SpinOldUserFragment,
    private val response: SpinResponse?
) : SpinAnimListener {

    /**
     * Waits 600 ms after the animation ends before showing the result. response must be non-null
     * by then, or the !! throws on the handler thread.
     */
    override fun onSpinEnd() {
        fragment.handler.postDelayed({
            fragment.showCongratsUI(response!!)
        }, 600L)
    }
}
