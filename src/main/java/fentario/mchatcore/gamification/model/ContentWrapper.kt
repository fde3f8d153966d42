package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

/**
 * Response Content Model
 */
data class ContentWrapper<T>(
    @SerializedName("code")
    val code: Int,
    
    @SerializedName("content")
    val content: T? = null,
    
    @SerializedName("msg")
    val msg: String = "",
    
    @SerializedName("err")
    val err: Boolean = false,
    
    @SerializedName("ok")
    val ok: Boolean = false
)
