/*
 * Error consumer for the task data request of TaskPageFragmentV2; it writes the message and the
 * throwable to the error log.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

import fentario.mchatcore.util.MoLog

internal object TaskPageFragmentV2LogTaskDataError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The error is only logged; nothing is retried or shown to the user.
        MoLog.e("TaskPageFragmentV2", "task data response error: ", error)
    }
}
