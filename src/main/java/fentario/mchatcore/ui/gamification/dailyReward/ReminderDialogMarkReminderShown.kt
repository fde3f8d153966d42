/*
 * Coroutine step that writes true to the daily reward reminder-shown flag;
 * ReminderDialogApplyClaimResult writes it back to false after a claim.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import kotlinx.coroutines.CoroutineScope

import fentario.mchatcore.DataStoreManager

internal class ReminderDialogMarkReminderShown : suspend (CoroutineScope) -> Unit {
    /**
     * Marks the reminder as shown once the info request has run.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        DataStoreManager.setDailyRewardReminderShown(true)
    }
}
