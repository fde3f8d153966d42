/*
 * Reports the outcome of sending an email verification code to MilestoneTracker, as an RxJava
 * consumer of a Kotlin Result.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

/**
 * Tracks the result of the email verification.
 */
internal object EnterEmailFragmentTrackSendCodeResult : Consumer<Result<Unit>> {
    /**
     * Success is logged with 1, failure with 0 plus the exception message, or an empty string when
     * the message is null.
     */
    override fun accept(result: Result<Unit>) {
        // A Result is either a success or a failure, so exactly one of the two tracking calls
        // runs.
        if (result.isSuccess) {
            MilestoneTracker.emailVerify("1", 1)
        }
        result.exceptionOrNull()?.let { throwable ->
            MilestoneTracker.emailVerify("1", 0, throwable.message ?: "")
        }
    }
}
