/*
 * Gson-serialized email verification request carrying the user id, the email address and the code
 * to check.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneVerifyEmailReq(
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("email")
    val email: String,
    @SerializedName("verifyCode")
    val verifyCode: String
) : Serializable
