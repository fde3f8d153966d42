/*
 * Envelope around a claim result: code, message, err and ok flags, and nested content.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * content stays null when the reply has no content key.
 */
data class MilestoneClaimResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("content")
    val content: MilestoneClaimContent? = null,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("err")
    val err: Boolean= false,
    @SerializedName("ok")
    val ok: Boolean= false
) : Serializable
