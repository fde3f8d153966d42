/*
 * Holds one challenge status payload as Gson reads it: each field takes its camelCase key or a
 * snake_case alternate, and expGroup also accepts experimentGroup. Every parameter has a default,
 * so keys missing from the JSON keep values such as a day target of 20000 and a reward of 50000.
 * The companion constants name the uiStatus values.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Content data for challenge status
 */
data class ChallengeStatusContent(
    @SerializedName(value = "uiStatus", alternate = ["ui_status"])
    val uiStatus: String = "not_started",  // one of the UI_STATUS_* constants

    @SerializedName("status")
    val status: String = "",

    @SerializedName(value = "currentDay", alternate = ["current_day"])
    val currentDay: Int = 0,
    
    @SerializedName(value = "day1Completed", alternate = ["day1_completed"])
    val day1Completed: Boolean = false,
    
    @SerializedName(value = "day2Completed", alternate = ["day2_completed"])
    val day2Completed: Boolean = false,
    
    @SerializedName(value = "day3Completed", alternate = ["day3_completed"])
    val day3Completed: Boolean = false,
    
    @SerializedName(value = "todayBetAmount", alternate = ["today_bet_amount"])
    val todayBetAmount: Long = 0L,
    
    @SerializedName(value = "dayTarget", alternate = ["day_target"])
    val dayTarget: Long = 20000L,
    
    @SerializedName(value = "rewardCoins", alternate = ["reward_coins"])
    val rewardCoins: Long = 50000L,
    
    @SerializedName(value = "wasResetRecently", alternate = ["was_reset_recently"])
    val wasResetRecently: Boolean = false,
    
    @SerializedName(value = "completedAt", alternate = ["completed_at"])
    val completedAt: String? = null,

    @SerializedName(value = "secondsRemaining", alternate = ["seconds_remaining"])
    val secondsRemaining: Long = 0L,

    @SerializedName(value = "expiresAt", alternate = ["expires_at"])
    val expiresAt: String? = null,

    // Experiment group
    @SerializedName(value = "expGroup", alternate = ["exp_group", "experimentGroup"])
    val expGroup: String? = null
) : Serializable {
    // These are plain strings, not an enum, so uiStatus still holds any value the server sends;
    // compare against these constants rather than literals.
    companion object {
        /**
         * Equals the uiStatus default, so a payload without uiStatus reads as this status.
         */
        const val UI_STATUS_NONE = "not_started"
        const val UI_STATUS_IN_PROGRESS = "in_progress"
        const val UI_STATUS_AWAITING_CLAIM = "awaiting_claim"
        const val UI_STATUS_COMPLETED = "completed"
        const val UI_STATUS_RESET = "reset"
    }
}
