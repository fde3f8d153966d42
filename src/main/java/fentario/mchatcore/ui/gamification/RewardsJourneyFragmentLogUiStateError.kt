/*
 * Error consumer for UI state errors of the rewards journey screen; it writes the throwable and
 * its stack trace under the RewardsJourneyFragment tag.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import fentario.mchatcore.util.MoLog

internal object RewardsJourneyFragmentLogUiStateError : Consumer<Throwable> {
    /**
     * Logs only; the user sees nothing for this error.
     */
    override fun accept(error: Throwable) {
        MoLog.e("RewardsJourneyFragment", "UI state error", error)
    }
}
