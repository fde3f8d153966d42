/*
 * Holds one spin result as Gson reads it from the content object of a SpinResponse.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key equals its property name, and no field has a default.
 */
data class SpinContent(
    @SerializedName("index") val index: Int,
    @SerializedName("prizeName") val prizeName: String,
    @SerializedName("type") val type: Int,
    @SerializedName("remainTimes") val remainTimes: Int,
    @SerializedName("state") val state: Int,
    @SerializedName("topUpRewardId") val topUpRewardId: Int,
    @SerializedName("topUpRewardValue") val topUpRewardValue: Int
)
