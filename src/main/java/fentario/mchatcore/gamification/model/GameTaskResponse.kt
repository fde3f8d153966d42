/*
 * Wraps one GameTaskContent in a reply envelope that has a numeric code, a message and separate ok
 * and err flags.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GameTaskResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("content")
    val content: GameTaskContent,
    @SerializedName("err")
    val err: Boolean,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("ok")
    val ok: Boolean
) : Serializable {
}
