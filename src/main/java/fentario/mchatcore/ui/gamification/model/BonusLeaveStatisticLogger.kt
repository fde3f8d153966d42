/*
 * Forwards bonus-leave events to StatisticsFactory.addLog, dropping any call whose action is zero
 * or negative.
 */
package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.logic.statistics.StatisticsFactory

object BonusLeaveStatisticLogger {

    fun log(evtId: Int, action: Int, main: Int, sub: Int = 0) {
        if (action <= 0) return
        StatisticsFactory.addLog(evtId, action, main, sub)
    }
}
