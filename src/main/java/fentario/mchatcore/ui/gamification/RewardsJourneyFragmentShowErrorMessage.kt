/*
 * Consumer for errors that arrive as text rather than a Throwable, so no stack trace is logged;
 * the same text then becomes the user note.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer
import fentario.mchatcore.CoreApp
import fentario.mchatcore.util.MoLog

internal object RewardsJourneyFragmentShowErrorMessage : Consumer<String> {
    /**
     * The message is both logged and shown to the user unchanged.
     */
    override fun accept(msg: String) {
        MoLog.e("RewardsJourneyFragment", "Error: $msg")
        CoreApp.showNote(msg)
    }
}
