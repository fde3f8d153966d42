/*
 * Turns the server's ui-hint string, given directly or read from a Task1Node, into one fixed hint
 * object. fromNode passes the node's uiHint to fromServer. fromServer trims and lowercases before
 * matching, so "  DONE " yields Done.
 */
package fentario.mchatcore.ui.gamification

import fentario.mchatcore.gamification.model.Task1Node

/**
 * Strings the app does not know yet are surfaced as [Unknown] instead of throwing.
 */
sealed class Task1UiHint(private val wire: String) {
    object None : Task1UiHint("none")
    object Done : Task1UiHint("done")
    object ShowExpired : Task1UiHint("show_expired")
    object ShowClaimButton : Task1UiHint("show_claim_button")
    object ShowClaimPopup : Task1UiHint("show_claim_popup")
    object ShowPending : Task1UiHint("show_pending")
    /**
     * Equality and hash use the raw text, so two Unknowns built from the same server string are
     * equal, but "Foo" and "foo" are not.
     */
    class Unknown(private val raw: String) : Task1UiHint(raw) {
        override fun equals(other: Any?): Boolean = other is Unknown && raw == other.raw
        override fun hashCode(): Int = raw.hashCode()
        override fun toString(): String = "Unknown(raw=$raw)"
    }

    companion object {
        @JvmStatic
        fun fromNode(node: Task1Node?): Task1UiHint = fromServer(node?.uiHint)

        fun fromServer(raw: String?): Task1UiHint {
            // A null string, or a null node in fromNode, yields None here; a blank string is
            // trimmed to "" and also yields None below.
            val s = raw?.trim()?.lowercase() ?: return None
            return when (s) {
                "none" -> None
                "done" -> Done
                "show_expired" -> ShowExpired
                "show_claim_button" -> ShowClaimButton
                "show_claim_popup" -> ShowClaimPopup
                "show_pending" -> ShowPending
                "" -> None
                else -> Unknown(raw)
            }
        }
    }
}
