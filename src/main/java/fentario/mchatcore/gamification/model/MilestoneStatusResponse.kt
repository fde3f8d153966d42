/*
 * Gson-mapped reply envelope for milestone status: code, message, err and ok flags, and optional
 * content.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so missing JSON keys keep them.
 */
data class MilestoneStatusResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("content")
    val content: MilestoneStatusContent? = null,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("err")
    val err: Boolean = false,
    @SerializedName("ok")
    val ok: Boolean = false
) : Serializable
