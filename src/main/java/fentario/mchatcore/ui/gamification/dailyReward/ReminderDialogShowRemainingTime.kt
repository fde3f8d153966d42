/*
 * Flow collector for the action button label of the reminder dialog. Any text other than the claim
 * string counts as a running countdown, and the first such text also switches DailyRewardManager's
 * shared UI state to COUNTDOWN.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import kotlinx.coroutines.flow.FlowCollector

import fentario.mchatcore.manager.DailyRewardManager
import fentario.rings.R

internal class ReminderDialogShowRemainingTime(private val dialog: ReminderDialog) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Any label other than the claim string is a running timer, so the state moves to
        // COUNTDOWN once and is not set again.
        if (value != dialog.context.getString(R.string.claim_str) && DailyRewardManager.uiState.value != RewardState.COUNTDOWN) {
            // This collector only ever sets COUNTDOWN; when the claim string comes back, it leaves
            // the state unchanged.
            DailyRewardManager.setUiState(RewardState.COUNTDOWN)
        }
        // The button text always follows the emitted label, whatever the state.
        dialog.binding.btnAction.setText(value)
    }
}
