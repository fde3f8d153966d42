/*
 * Request body that carries only the user id, under key uid.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneReq(
    @SerializedName("uid") val uid: Int,
) : Serializable
