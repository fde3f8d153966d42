/*
 * Logs failures to load a task email for TaskStatus4Fragment.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import fentario.mchatcore.util.MoLog

/**
 * Passed as an RxJava error consumer so a failed email load is only logged. Without an onError
 * consumer, RxJava sends the error to its global error handler instead.
 */
internal object TaskStatus4FragmentLogTaskEmailError : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The throwable is turned into text through its toString, so the log gets its class and
        // message but no stack trace.
        MoLog.e("TaskStatus4Fragment", "Failed to get task email: $throwable")
    }
}
