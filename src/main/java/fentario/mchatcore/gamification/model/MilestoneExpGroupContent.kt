/*
 * Carries the experiment group label, read from exp_group, expGroup or experimentGroup, and null
 * when none is present.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MilestoneExpGroupContent(
    @SerializedName(value = "exp_group", alternate = ["expGroup", "experimentGroup"])
    val expGroup: String? = null,
) : Serializable
