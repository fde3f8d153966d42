package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Response for challenge status API
 */
data class ChallengeStatusResponse(
    @SerializedName("code")
    val code: Int = 0,
    
    @SerializedName("content")
    val content: ChallengeStatusContent? = null,
    
    @SerializedName("msg")
    val msg: String = "",
    
    @SerializedName("err")
    val err: Boolean = false,
    
    @SerializedName("ok")
    val ok: Boolean = false
) : Serializable
