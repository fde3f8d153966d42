package fentario.mchatcore.gamification.model

/**
 * Client defaults for the five milestone tasks, used where the server leaves a value out.
 * Index 0 is task 1.
 */
object MilestoneConfig {
    /** Gift card reward of each task, in dollars. */
    val REWARDS: List<Int> = listOf(3, 5, 12, 20, 60)

    /** Cumulative coin spend that completes each task. */
    val THRESHOLDS: List<Long> = listOf(500L, 5000L, 10000L, 20000L, 60000L)

    /** Gift card values the wallet offers when it cannot load its cards, in dollars. */
    val DENOMINATIONS: List<Int> = listOf(5, 10, 25, 50)
}
