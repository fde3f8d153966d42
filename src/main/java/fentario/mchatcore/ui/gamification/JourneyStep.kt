/*
 * Describes one step shown in a progress journey, including its StepState and whether it ends the
 * journey.
 */
package fentario.mchatcore.ui.gamification

data class JourneyStep(
    val index: Int,
    val dollarLabel: String,
    val state: StepState,
    val isLastStep: Boolean
)
