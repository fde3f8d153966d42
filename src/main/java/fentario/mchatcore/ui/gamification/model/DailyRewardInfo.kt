/*
 * Holds a user's current daily reward state, including whether claiming is possible now.
 */
package fentario.mchatcore.ui.gamification.model

data class DailyRewardInfo(
    val uid: Int,
    val currentDay: Int,
    val rewardAmount: Int,
    val nextRewardAmount: Int,
    val claimable: Boolean,
    val countdown: Long,
    val finished: Boolean,
)
