/*
 * Gson envelope for a spin reply, carrying code, ok and err flags, msg and the SpinContent result.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class SpinResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("content") val content: SpinContent,
    @SerializedName("err") val err: Boolean,
    @SerializedName("msg") val msg: String,
    @SerializedName("ok") val ok: Boolean
)
