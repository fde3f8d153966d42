/*
 * Result of a milestone claim: success flag, claim id, error text, status, next task description
 * and wallet balance.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * claimId is read from order_id or claimId and stays null when neither key is present.
 */
data class MilestoneClaimContent(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName(value = "order_id", alternate = ["claimId"])
    val claimId: Long? = null,
    @SerializedName("error")
    val error: String? = null,

    @SerializedName("status")
    val status: String? = null,
    @SerializedName("nextTaskDesc")
    val nextTaskDesc: String? = null,
    @SerializedName("walletBalance")
    val walletBalance: Int = 0

) : Serializable
