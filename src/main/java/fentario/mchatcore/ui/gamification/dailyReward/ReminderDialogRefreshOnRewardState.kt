/*
 * Links a RewardState flow to ReminderDialog; it keeps no state and adds no filtering of its own.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import kotlinx.coroutines.flow.FlowCollector

internal class ReminderDialogRefreshOnRewardState(private val dialog: ReminderDialog) : FlowCollector<RewardState> {
    /**
     * Each RewardState emitted is passed straight to the dialog's UI refresh.
     */
    override suspend fun emit(value: RewardState) {
        dialog.refreshUI(value)
    }
}
