/*
 * Gson-mapped envelope for a milestone reward popup; its RewardRechargePopupPayload is read from
 * either the data or the content key, alongside code, message and flags.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneRewardPopupResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName(value = "data", alternate = ["content"]) val data: RewardRechargePopupPayload? = null,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("err") val err: Boolean = false,
    @SerializedName("ok") val ok: Boolean = false,
) : Serializable
