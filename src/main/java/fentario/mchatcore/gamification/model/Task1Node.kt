package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Task 1 node. Every field accepts both its snake_case key and its
 * camelCase alternate.
 */
data class Task1Node(
    /** Experiment group, one of the `GROUP_*` values; `null` when absent. */
    @SerializedName(value = "group_id", alternate = ["groupId"])
    val groupId: String? = null,

    /** One of the `STATUS_*` values. */
    @SerializedName("status")
    val status: String = "not_started",

    /** USD amount; `null` when absent. */
    @SerializedName(value = "amount_usd", alternate = ["amountUsd"])
    val amountUsd: Double? = null,

    @SerializedName(value = "window_opens_at", alternate = ["windowOpensAt"])
    val windowOpensAt: String? = null,

    @SerializedName(value = "window_expires_at", alternate = ["windowExpiresAt"])
    val windowExpiresAt: String? = null,

    @SerializedName(value = "time_remaining_seconds", alternate = ["timeRemainingSeconds"])
    val timeRemainingSeconds: Long = 0L,

    /** One of the `UI_HINT_*` values. */
    @SerializedName(value = "ui_hint", alternate = ["uiHint"])
    val uiHint: String = "none",
) : Serializable {
    /**
     * Formats [amountUsd] as `"$<whole>"` if whole, else
     * `"$<2-decimal>"`. Returns `""` when [amountUsd] is `null` or not positive.
     */
    fun amountLabel(): String {
        val amount = amountUsd ?: return ""
        // Zero and negative amounts produce no label, the same as a missing amount.
        if (amount <= 0.0) return ""
        // Whole values drop decimals: 5.0 gives "$5" and 4.5 gives "$4.50". The format call uses
        // the default locale, so the decimal separator follows the device.
        return if (amount == amount.toLong().toDouble()) {
            "$${amount.toLong()}"
        } else {
            "$${"%.2f".format(amount)}"
        }
    }

    /**
     * The constants are compared against raw JSON strings, so they must match the sent values
     * exactly. The status default "not_started" and the ui_hint default "none" equal
     * STATUS_NOT_STARTED and UI_HINT_NONE.
     */
    companion object {
        // Values of `group_id`.
        const val GROUP_B = "B"
        const val GROUP_C0 = "C-0"
        const val GROUP_C1 = "C-1"
        const val GROUP_C2 = "C-2"
        const val GROUP_LEGACY_C = "legacy_c"

        // Values of `status`.
        const val STATUS_NOT_STARTED = "not_started"
        const val STATUS_OPEN = "open"
        const val STATUS_EXPIRED = "expired"
        const val STATUS_PENDING = "pending"
        const val STATUS_CLAIMED = "claimed"

        // Values of `ui_hint`.
        const val UI_HINT_SHOW_PENDING = "show_pending"
        const val UI_HINT_SHOW_CLAIM_POPUP = "show_claim_popup"
        const val UI_HINT_DONE = "done"
        const val UI_HINT_NONE = "none"
        const val UI_HINT_SHOW_CLAIM_BUTTON = "show_claim_button"
        const val UI_HINT_SHOW_EXPIRED = "show_expired"
    }
}
