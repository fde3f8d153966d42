/*
 * Holds the outcome of one daily reward claim plus the next reward and countdown.
 */
package fentario.mchatcore.ui.gamification.model

data class DailyRewardClaim(
    val uid: Int,
    val claimedDay: Int,
    val claimedAmount: Int,
    val nextDay: Int,
    val nextRewardAmount: Int,
    val countdown: Long,
    val finished: Boolean,
)
