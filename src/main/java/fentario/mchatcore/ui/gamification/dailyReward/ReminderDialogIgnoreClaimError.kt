package fentario.mchatcore.ui.gamification.dailyReward

import io.reactivex.rxjava3.functions.Consumer

// Claim request errors are ignored
internal object ReminderDialogIgnoreClaimError : Consumer<Throwable> {
    /**
     * Claim request errors are swallowed with no retry and no user feedback.
     */
    override fun accept(error: Throwable) {
    }
}
