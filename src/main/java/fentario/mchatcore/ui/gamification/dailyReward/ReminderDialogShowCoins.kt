/*
 * Flow collector that turns the next reward amount into the reminder dialog's description. For
 * example, 50 becomes "+50 Coins" and the description is made visible.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class ReminderDialogShowCoins(private val dialog: ReminderDialog) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A zero or negative amount leaves the description as it was, including its visibility.
        if (value > 0) {
            dialog.binding.rewardDescription.setText("+$value Coins")
            dialog.binding.rewardDescription.visibility = View.VISIBLE
        }
    }
}
