/*
 * Gson-mapped envelope wrapping MilestoneVerifyEmailContent with code, message and err/ok flags.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults on every parameter give absent JSON keys zero, empty, null or false.
 */
data class MilestoneVerifyEmailResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("content")
    val content: MilestoneVerifyEmailContent? = null,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("err")
    val err: Boolean = false,
    @SerializedName("ok")
    val ok: Boolean = false
) : Serializable
