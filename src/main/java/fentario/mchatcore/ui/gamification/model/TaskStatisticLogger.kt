/*
 * Sends task events as event 14706, with the task id as main value and TaskEnterSource's current
 * value as sub value.
 */
package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.logic.statistics.StatisticsFactory

object TaskStatisticLogger {

    fun log(action: Int, taskId: Int, funcType: Int = 0) {
        if (taskId <= 0 || action <= 0) return
        StatisticsFactory.addLog(14706, action, taskId, TaskEnterSource.INSTANCE.get())
    }
}
