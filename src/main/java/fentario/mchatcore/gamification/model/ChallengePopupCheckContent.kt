package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// ─────────────────────────────────────────────────────────────────────────────
// Content objects
// ─────────────────────────────────────────────────────────────────────────────

data class ChallengePopupCheckContent(
    @SerializedName(value = "shouldShow", alternate = ["should_show", "should_show_popup"]) val shouldShow: Boolean = false,
    @SerializedName(value = "rewardCoins", alternate = ["reward_coins"]) val rewardCoins: Long = 0L,
    @SerializedName(value = "dayTarget", alternate = ["day_target"]) val dayTarget: Long = 0L,
    @SerializedName("days") val days: Int = 3,
    @SerializedName(value = "expGroup", alternate = ["exp_group", "experimentGroup"]) val expGroup: String? = null,
    @SerializedName(value = "popupShownWeek", alternate = ["popup_shown_week", "week"]) val popupShownWeek: String = "",
    @SerializedName(value = "lifetimeResetCount", alternate = ["lifetime_reset_count", "resetCount"]) val lifetimeResetCount: Long = 0L,
    @SerializedName(value = "coinsBalance", alternate = ["coins_balance", "balance"]) val coinsBalance: Long = 0L,
) : Serializable
