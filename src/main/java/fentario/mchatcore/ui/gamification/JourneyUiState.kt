package fentario.mchatcore.ui.gamification

import fentario.mchatcore.gamification.model.GameTask
import fentario.mchatcore.gamification.model.GiftCardOption
import fentario.mchatcore.gamification.model.Task1Node

/**
 * UI state for the journey screen.
 */
data class JourneyUiState(
    val title: String = "",
    val steps: List<JourneyStep> = emptyList(),
    val currentTask: GameTask? = null,
    val taskDescription: String = "",
    val taskIconUrl: String = "",
    val progressCurrent: Int = 0,
    val progressTarget: Int = 0,
    val progressPercent: Int = 0,
    val progressText: String = "",
    val remainTime: Long = 0L,
    val playersJoined: String = "2,847",
    val canClaim: Boolean = false,
    val claimAmount: String = "",
    val state: Int = 0,
    val taskAllProgress: Int = 0,
    val currentDay: Int = 0,
    val jumpType: Int = 0,
    val progressRecord: String = "",
    val cumulativeSpend: Long = 0L,
    val isExpired: Boolean = false,
    val emailVerified: Boolean = false,
    val claimEmail: String? = null,
    /** Current task position, starting at 1 */
    val currentTaskNumber: Int = 1,
    /** Current threshold in coins */
    val currentThreshold: Long = 500L,
    /** Current reward */
    val currentReward: Int = 3,
    /** Next reward, or null if there is none */
    val nextReward: Int? = null,
    /** Coins needed for the next reward, or null if there is none */
    val nextCoinsNeeded: Long? = null,
    /** Whether this is the last task */
    val isLastTask: Boolean = false,
    /** Gift card options for current task */
    val currentGiftCardOptions: List<GiftCardOption> = emptyList(),
    /** Display label for current gift card reward */
    val currentRewardLabel: String = "",
    /** Current wallet balance */
    val walletBalance: Double = 0.0,
    /** Experiment group code; empty when unknown. */
    val expGroup: String = "",
    /** True while Task 1 is locked. */
    val isTask1Locked: Boolean = false,
    /** Seconds remaining until Task 1 unlocks. */
    val task1UnlockSeconds: Long = 0L,
    /** Controls Task 1 claim popup visibility. */
    val task1ClaimPopup: Boolean = false,
    /** Dollar reward amount for Task 1. */
    val task1RewardDollars: Int = 5,
    /** Task 1 node data, or null if unavailable. */
    val task1Node: Task1Node? = null,
    /** Server timestamp. 0 means not fetched. */
    val serverTs: Long = 0L,
    /** Elapsed-time clock value captured when serverTs was set. */
    val serverTsFetchedAtElapsed: Long = 0L
)
