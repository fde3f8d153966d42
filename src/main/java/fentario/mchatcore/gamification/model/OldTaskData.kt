/*
 * Wraps one OldTaskContent with a numeric code and a message, as a Gson-mapped response envelope.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OldTaskData(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String,
    @SerializedName("content") val content: OldTaskContent
) : Serializable
