/*
 * Gson-mapped reply envelope holding a status code, message, err and ok flags, and a nullable
 * MilestoneExpGroupContent; defaults fill absent keys.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneExpGroupResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("content") val content: MilestoneExpGroupContent? = null,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("err") val err: Boolean = false,
    @SerializedName("ok") val ok: Boolean = false,
) : Serializable
