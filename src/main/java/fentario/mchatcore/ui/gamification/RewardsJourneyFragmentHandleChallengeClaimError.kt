/*
 * Error consumer for a Coins Challenge claim request. It writes the failure to the error log,
 * reports it to ChallengeTracker with the bet amount and reset count captured for that claim, and
 * then shows the user a note.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import fentario.mchatcore.CoreApp
import fentario.mchatcore.gamification.model.ChallengeStatusContent
import fentario.mchatcore.util.MoLog
import fentario.rings.R

internal class RewardsJourneyFragmentHandleChallengeClaimError internal constructor(
    private val snapshot: ChallengeStatusContent,
    private val resetCountAtClaim: Long,
    private val fragment: RewardsJourneyFragment,
) : Consumer<Throwable> {
    /**
     * Network or stream errors are tracked the same way as a failed claim response.
     */
    override fun accept(error: Throwable) {
        MoLog.e("RewardsJourneyFragment", "Coins Challenge claim failed", error)
        // Both values come from the constructor, so they describe the claim this consumer was
        // built for.
        ChallengeTracker.rewardClaimFailure(snapshot.todayBetAmount, resetCountAtClaim)
        // Shows the raw exception message when one exists, otherwise the generic failure string
        // while the fragment is attached.
        CoreApp.showNote(
            error.message ?: fragment.context?.getString(R.string.challenge_claim_failed) ?: return
        )
    }
}
