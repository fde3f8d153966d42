/*
 * Runs after a daily reward claim returns. It resets the reminder flag, pauses, and hides the
 * claimed-success view. It then updates the shared DailyRewardManager: an unfinished run stores
 * the next countdown and reward amount and blinks the dialog, while a finished run hides the icon.
 * The last step sets the reward dialog's hide condition from the same flag.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.gamification.model.ContentWrapper
import fentario.mchatcore.manager.DailyRewardManager
import fentario.mchatcore.ui.gamification.model.DailyRewardClaim

internal class ReminderDialogApplyClaimResult(
    private val dialog: ReminderDialog,
    private val isFinished: Boolean,
    private val dailyRewardClaim: ContentWrapper<DailyRewardClaim>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Clears the reminder-shown flag before the pause; on a finished claim the countdown and coins
     * are left unchanged and only the icon is hidden.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreManager.setDailyRewardReminderShown(false)
        // Brief pause before the UI update
        delay(1688L)
        // If the coroutine is cancelled during the pause, delay throws and none of the updates
        // below happen, while the flag cleared above stays false. The success view is hidden in
        // both branches.
        dialog.binding.clSuccessClaimed.visibility = View.GONE
        if (!isFinished) {
            // A missing claim payload falls back to a zero countdown and zero coins.
            DailyRewardManager.setCountdown(dialog.context, dailyRewardClaim.content?.countdown ?: 0L)
            DailyRewardManager.setCoins(dailyRewardClaim.content?.nextRewardAmount ?: 0)
            // Example: a payload with countdown 3600000 and nextRewardAmount 20 stores both values
            // before the blink.
            dialog.blinkDialog()
        } else {
            DailyRewardManager.setShowIcon(false)
        }
        // The hide condition is the inverse of isFinished: true while more rewards remain.
        if (isFinished) {
            DailyRewardManager.hideRewardDialogCondition(false)
        } else {
            DailyRewardManager.hideRewardDialogCondition(true)
        }
    }
}
