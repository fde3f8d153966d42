/*
 * Gson-mapped wrapper pairing a code with a list of OldReward entries.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class OldRewardData(
    @SerializedName("code")
    val code: Int,
    @SerializedName("content")
    val content: List<OldReward>
)
