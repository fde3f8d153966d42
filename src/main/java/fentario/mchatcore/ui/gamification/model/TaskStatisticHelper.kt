/*
 * Turns task screen events into action codes for TaskStatisticLogger: 1 not started, 2 do task, 3
 * or 4 spin, 5 finished, 6 in progress.
 */
package fentario.mchatcore.ui.gamification.model

object TaskStatisticHelper {

    fun enterPageNotStarted(taskId: Int, funcType: Int = 0) {
        TaskStatisticLogger.log(1, taskId, funcType)
    }

    fun clickDoTask(taskId: Int) {
        TaskStatisticLogger.log(2, taskId)
    }

    fun clickSpin(taskId: Int, hasOpportunity: Boolean) {
        // A spin with an opportunity logs action 3, one without logs action 4.
        TaskStatisticLogger.log(if (hasOpportunity) 3 else 4, taskId)
    }

    fun enterAfterTaskFinished(taskId: Int) {
        TaskStatisticLogger.log(5, taskId)
    }

    fun enterTaskInProgress(taskId: Int) {
        TaskStatisticLogger.log(6, taskId)
    }
}
