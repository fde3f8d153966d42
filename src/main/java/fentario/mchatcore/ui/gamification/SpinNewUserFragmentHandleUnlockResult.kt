/*
 * Handles the milestone status reply to a spin unlock request: a failing reply shows its server
 * message, and the unlock is tracked in every case.
 */
package fentario.mchatcore.ui.gamification

import io.reactivex.rxjava3.functions.Consumer

import fentario.mchatcore.CoreApp
import fentario.mchatcore.gamification.model.MilestoneStatusResponse

internal object SpinNewUserFragmentHandleUnlockResult : Consumer<MilestoneStatusResponse> {
    override fun accept(response: MilestoneStatusResponse) {
        // A note is shown only when both the code is nonzero and ok is false; spinUnlock runs
        // either way.
        if (response.code != 0 && !response.ok)
            // Example: code 3, ok false and an empty msg show "Unlock failed".
            CoreApp.showNote(response.msg.ifEmpty { "Unlock failed" })
        MilestoneTracker.spinUnlock()
    }
}
