/*
 * Maps an experiment group string to flow choices: group A selects the legacy task flow, and C and
 * D have their own checks. The no-argument forms use the group cached in MilestoneRepository.
 */
package fentario.mchatcore.ui.gamification

import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import java.util.Locale

object GamificationFlowRouter {
    @JvmStatic
    fun isDGroup(): Boolean = isDGroup(MilestoneRepository.getCachedExpGroup())

    @JvmStatic
    fun useLegacyTaskFlow(): Boolean = useLegacyTaskFlow(MilestoneRepository.getCachedExpGroup())

    @JvmStatic
    fun isCGroup(expGroup: String?): Boolean = normalizeExpGroup(expGroup) == "C"

    @JvmStatic
    fun isDGroup(expGroup: String?): Boolean = normalizeExpGroup(expGroup) == "D"

    @JvmStatic
    fun useLegacyTaskFlow(expGroup: String?): Boolean = normalizeExpGroup(expGroup) == "A"

    /**
     * Trimming and uppercasing with Locale.ROOT makes " d " match D; null becomes empty and
     * matches no group.
     */
    private fun normalizeExpGroup(expGroup: String?): String = expGroup?.trim()?.uppercase(Locale.ROOT).orEmpty()
}
