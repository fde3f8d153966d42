/*
 * Wraps the claim call's reply: a code, a message and err/ok flags around an optional
 * ChallengeClaimContent payload.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChallengeClaimResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("content") val content: ChallengeClaimContent? = null,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("err") val err: Boolean = false,
    @SerializedName("ok") val ok: Boolean = false,
) : Serializable
