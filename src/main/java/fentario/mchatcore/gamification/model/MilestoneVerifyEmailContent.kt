/*
 * Gson-mapped payload of an email verification reply, with success and verified flags and an
 * optional error text.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneVerifyEmailContent(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("verified")
    val verified: Boolean = false,
    @SerializedName("error")
    val error: String? = null
): Serializable
