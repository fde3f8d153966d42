/*
 * Gson-mapped reply envelope listing milestone orders; content is nullable, so an absent list
 * stays null rather than becoming empty.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneOrdersResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("content") val content: List<MilestoneOrder>? = null,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("err") val err: Boolean = false,
    @SerializedName("ok") val ok: Boolean = false,
) : Serializable
