/*
 * Acts as the RxJava consumer of a milestone status response for EnterEmailFragment. It derives
 * the next reward text and the remaining coins, then opens GiftProcessingDialog with the current
 * reward and the email. The boolean argument tells the dialog there is no further milestone, and
 * the trailing lambda decides where the user goes afterwards.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

import java.util.Locale

import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment

/**
 * Shows the gift processing dialog with the next milestone found in the status response.
 */
internal class EnterEmailFragmentShowProcessingDialogWithStatus(
    private val fallbackNext: String,
    private val fragment: EnterEmailFragment,
    private val currentRewardAmount: String,
    private val email: String
) : Consumer<MilestoneStatusResponse> {
    override fun accept(status: MilestoneStatusResponse) {
        // The next milestone is the first one whose status is 1 or 2. Any other status is skipped.
        val nextMilestone = status.content?.milestones?.firstOrNull {
            it.status == 1 || it.status == 2
        }

        // With no such milestone, an empty fallback becomes null rather than an empty amount. A
        // found reward is shown with a leading "$".
        val nextAmount = nextMilestone?.let { "$${it.reward}" } ?: fallbackNext.ifEmpty { null }
        // This groups thousands with commas, for example 12500 becomes "12,500". It is null when
        // there is no next milestone.
        val coinsRemaining = nextMilestone?.let { String.format(Locale.US, "%,d", it.coinsRemaining) }

        // requireContext throws if the fragment is detached by the time the response arrives.
        GiftProcessingDialog.show(
            fragment.requireContext(),
            currentRewardAmount,
            email,
            nextAmount,
            coinsRemaining,
            nextMilestone == null,
            fragment.giftIcon
        ) {
            // On dismissal, a fullscreen host closes its activity. Otherwise the parent
            // GameTaskDialogFragment switches to state 2, and nothing happens if the parent is
            // another type.
            if (fragment.isFullscreen()) {
                fragment.activity?.finish()
            } else {
                val gameDialog = fragment.parentFragment as? GameTaskDialogFragment
                gameDialog?.let { parentFragment ->
                    parentFragment.setJourneySourceWalletReturn()
                    parentFragment.updateStateAndFragment(2)
                }
            }
        }
    }
}
