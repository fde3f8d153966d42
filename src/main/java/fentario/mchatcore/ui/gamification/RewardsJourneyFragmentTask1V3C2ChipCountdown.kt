/*
 * Countdown for one chip label of RewardsJourneyFragment. Every tick and the final zero are drawn
 * by the fragment's renderTask1V3C2ChipLabel, and when time runs out the fragment's view model
 * reloads milestone data.
 */
package fentario.mchatcore.ui.gamification

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Ticks once per second, redrawing the chip label with the time left.
 */
class RewardsJourneyFragmentTask1V3C2ChipCountdown internal constructor(
    millisInFuture: Long,
    private val fragment: RewardsJourneyFragment,
    private val label: TextView,
) : CountDownTimer(millisInFuture, 1_000L) {
    /**
     * The remaining milliseconds are passed on unchanged; how they are formatted is up to the
     * render method.
     */
    override fun onTick(millisUntilFinished: Long) {
        fragment.renderTask1V3C2ChipLabel(label, millisUntilFinished)
    }
    override fun onFinish() {
        // Draws the zero state first, then asks the view model to refresh milestone data.
        fragment.renderTask1V3C2ChipLabel(label, 0L)
        fragment.viewModel.loadMilestoneData()
    }
}
