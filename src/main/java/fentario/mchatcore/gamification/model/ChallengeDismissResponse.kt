/*
 * Holds the reply to a dismiss call with the same code, msg, err and ok envelope as the claim
 * response.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * content stays null when the reply has no content key.
 */
data class ChallengeDismissResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("content") val content: ChallengeDismissContent? = null,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("err") val err: Boolean = false,
    @SerializedName("ok") val ok: Boolean = false,
) : Serializable
