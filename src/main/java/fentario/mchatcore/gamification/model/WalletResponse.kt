/*
 * Serializable Gson envelope around a wallet payload, with a numeric code, a message and err and
 * ok flags.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * content defaults to null, so callers must handle a response that has no WalletContent.
 */
data class WalletResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("content")
    val content: WalletContent? = null,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("err")
    val err: Boolean = false,
    @SerializedName("ok")
    val ok: Boolean = false,
) : Serializable
