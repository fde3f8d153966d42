/*
 * Request body for claiming a milestone reward as a gift card.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No defaults, so callers must give all three values.
 */
data class MilestoneClaimReq(
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("denomination")
    val denomination: Int,
    @SerializedName("giftcardType")
    val giftcardType: String
) : Serializable
