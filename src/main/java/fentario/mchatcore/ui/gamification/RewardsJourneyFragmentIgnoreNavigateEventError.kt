/*
 * One stateless RxJava Consumer for Throwable values.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

/** Ignores the error. */
internal object RewardsJourneyFragmentIgnoreNavigateEventError : Consumer<Throwable> {
    /**
     * Drops the throwable and records nothing.
     */
    override fun accept(it: Throwable) {
    }
}
