/*
 * Gson model pairing an integer user id with an email address.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName

data class TaskEmailData(
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("email")
    val email: String,
)
