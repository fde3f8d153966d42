/*
 * Logs bonus-leave popup events through BonusLeaveStatisticLogger under event 14707: action 1 for
 * shown, 2 for claim, 3 for give up, with funcType as main value.
 */
package fentario.mchatcore.ui.gamification.model

object BonusLeaveStatisticHelper {

    @JvmStatic
    fun showBonusLeavePopup(funcType: Int = 0) {
        BonusLeaveStatisticLogger.log(14707, 1, funcType)
    }

    @JvmStatic
    fun bonusLeavePopupClaim(funcType: Int = 0) {
        BonusLeaveStatisticLogger.log(14707, 2, funcType)
    }

    @JvmStatic
    fun bonusLeavePopupGiveUp(funcType: Int = 0) {
        BonusLeaveStatisticLogger.log(14707, 3, funcType)
    }
}
