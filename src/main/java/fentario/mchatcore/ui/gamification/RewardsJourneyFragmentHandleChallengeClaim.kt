/*
 * Acts as the RxJava consumer of the server reply to a challenge reward claim. On success it
 * tracks the claim, clears the stored active flag and reloads the status. On failure it tracks the
 * claim and shows a note. The snapshot and reset count are fixed when the consumer is built, so
 * both tracking calls report the values from when the claim was sent.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.gamification.model.ChallengeClaimResponse
import fentario.mchatcore.gamification.model.ChallengeStatusContent
import fentario.rings.R

internal class RewardsJourneyFragmentHandleChallengeClaim internal constructor(
    private val snapshot: ChallengeStatusContent,
    private val resetCountAtClaim: Long,
    private val fragment: RewardsJourneyFragment,
) : Consumer<ChallengeClaimResponse> {
    override fun accept(response: ChallengeClaimResponse) {
        val content = response.content
        // Both a success code (0 or ok) and content.success true are required; a null content
        // always counts as failure.
        val succeeded = (response.code == 0 || response.ok) && content?.success == true

        if (succeeded) {
            ChallengeTracker.rewardClaimSuccess(snapshot.todayBetAmount, resetCountAtClaim)
            // Mark the challenge as inactive before reloading the status.
            fragment.context?.let {
                // Skipped when the fragment is detached, but the status reload below still runs.
                SharedPreferencesFactory.setCoinsChallengeActive(it, false)
            }
            fragment.loadChallengeStatus()
        } else {
            ChallengeTracker.rewardClaimFailure(snapshot.todayBetAmount, resetCountAtClaim)
            // Example: an error of "not_claimable" shows the local not-claimable text. Any other
            // failure shows response.msg, or the generic failed string when msg is empty.
            val message = when {
                // The not_claimable error always gets the local string, even when the server sent
                // a message.
                content?.error == "not_claimable" ->
                    fragment.context?.getString(R.string.challenge_claim_not_claimable) ?: return
                else -> response.msg.ifEmpty {
                    fragment.context?.getString(R.string.challenge_claim_failed) ?: return
                }
            }
            // Reached only with a message. When the fragment is detached, the getString branches
            // return from accept before this line, so no note appears, although the failure was
            // already tracked.
            CoreApp.showNote(message)
        }
    }
}
