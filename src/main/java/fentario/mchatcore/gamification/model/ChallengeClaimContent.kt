/*
 * Holds the result of claiming a challenge reward, as Gson reads it, and accepts snake_case or
 * alternate keys for the coin count and experiment group.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so keys missing from the response leave success false, zero coins,
 * and a null error and group.
 */
data class ChallengeClaimContent(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName(value = "awardedCoins", alternate = ["awarded_coins"]) val awardedCoins: Long = 0L,
    @SerializedName("error") val error: String? = null,
    @SerializedName(value = "expGroup", alternate = ["exp_group", "experimentGroup"]) val expGroup: String? = null,
) : Serializable
