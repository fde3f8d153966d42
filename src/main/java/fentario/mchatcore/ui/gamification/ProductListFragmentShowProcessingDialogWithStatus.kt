/*
 * Acts as the RxJava consumer of a milestone status response for ProductListFragment. It derives
 * the next redemption target and the remaining coins, opens GiftProcessingDialog, and on close
 * hands control back to the parent task dialog. Unlike the email consumer, it passes no gift icon
 * and never finishes the activity.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment

internal class ProductListFragmentShowProcessingDialogWithStatus internal constructor(
    private val fallbackNext: String,
    private val fragment: ProductListFragment,
    private val currentRewardAmount: String,
    private val email: String,
) : Consumer<MilestoneStatusResponse> {
    override fun accept(status: MilestoneStatusResponse) {
        // Picks the first milestone whose status is 1 or 2; a null content or milestone list gives
        // no milestone.
        val nextMilestone = status.content?.milestones?.firstOrNull { it.status == 1 || it.status == 2 }
        val nextRedemptionTarget = when {
            // Prefixes the reward with a dollar sign, e.g. reward 50 becomes "$50".
            nextMilestone != null -> "$${nextMilestone.reward}"
            // An empty fallback counts as no target, so the dialog gets null rather than "".
            fallbackNext.isNotEmpty() -> fallbackNext
            else -> null
        }
        val coinsNeeded = nextMilestone?.let {
            // US locale keeps the grouping comma fixed, e.g. 12500 renders as "12,500" on every
            // device.
            String.format(Locale.US, "%,d", it.coinsRemaining)
        }
        // requireContext throws if the fragment was detached before the response arrived.
        GiftProcessingDialog.show(
            fragment.requireContext(),
            currentRewardAmount,
            email,
            nextRedemptionTarget,
            coinsNeeded,
            nextMilestone == null,
        ) {
            returnToTaskDialog(fragment)
        }
    }
    private fun returnToTaskDialog(fragment: ProductListFragment) {
        // Returns quietly when the fragment is not hosted inside a GameTaskDialogFragment.
        val gameTaskDialog = fragment.parentFragment as? GameTaskDialogFragment ?: return
        gameTaskDialog.setJourneySourceWalletReturn()
        gameTaskDialog.updateStateAndFragment(2)
    }
}
