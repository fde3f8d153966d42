package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// ─────────────────────────────────────────────────────────────────────────────
// Dismiss
// ─────────────────────────────────────────────────────────────────────────────

data class ChallengeDismissContent(
    @SerializedName(value = "expGroup", alternate = ["exp_group", "experimentGroup"]) val expGroup: String? = null,
) : Serializable
