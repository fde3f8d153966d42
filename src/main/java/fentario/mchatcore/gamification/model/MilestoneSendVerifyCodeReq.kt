/*
 * Request body pairing a user id with the email that should receive a verification code.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneSendVerifyCodeReq(
    @SerializedName("uid") val uid: Int,
    @SerializedName("email") val email: String,
) : Serializable
