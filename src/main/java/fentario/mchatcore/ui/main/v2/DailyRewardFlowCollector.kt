/*
 * Collects a Boolean flow; each true value marks the daily reward as shown, turns off its auto
 * popup, then opens the reward dialog on the activity, while false is ignored.
 */
package fentario.mchatcore.ui.main.v2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.manager.DailyRewardManager

internal class DailyRewardFlowCollector(private val activity: MainActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {

        if (!value) {
            return
        }

        DataStoreManager.setDailyRewardShown(true)
        DailyRewardManager.setAutoPopup(false)

        delay(0)
        DailyRewardManager.showRewardDialog(activity, activity)
    }
}
