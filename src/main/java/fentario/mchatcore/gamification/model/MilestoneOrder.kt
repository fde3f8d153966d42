/*
 * Describes one milestone reward order that Gson parses from snake_case JSON keys. It holds the
 * task number, reward amount, gift card type and status, plus an email and timestamps that may be
 * null.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneOrder(
    @SerializedName("order_id") val orderId: String = "",
    @SerializedName("task_number") val taskNumber: Int = 0,
    @SerializedName("reward_amount") val rewardAmount: Double = 0.0,
    @SerializedName("giftcard_type") val giftcardType: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("email") val email: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
) : Serializable {
    /**
     * Known values of status. The field stays a plain String, so a value outside this list still
     * parses unchanged and matches none of these.
     */
    companion object {
        const val STATUS_SENT = "sent"
        const val STATUS_PENDING_REVIEW = "pending_review"
        const val STATUS_CANCELLED = "cancelled"
        const val STATUS_FAILED = "failed"
        const val STATUS_PENDING_EMAIL = "pending_email"
        const val STATUS_PENDING_INFO = "pending_info"
        const val STATUS_PROCESSING = "processing"
    }
}
