package fentario.mchatcore.ui.gamification.model

import fentario.mchatcore.logic.statistics.StatisticsFactory

object GuestSkipStatisticLogger {

    const val enter_login_screen = 1
    const val click_apple = 2
    const val click_google = 3

    // first time to enter login screen when guest to user
    const val first_reach_login = 1
    // guest logged in and enter login screen again
    const val guest_reach_login = 2
    // logged out guest user logged in again
    const val logout_reach_login = 3

    /**
     * These click values start at 4 so they do not overlap the reach-login values 1 to 3.
     */
    const val click_old_user = 4
    const val click_skip = 5
    const val click_facebook = 6

    @JvmStatic
    fun firstEnterPageLogin(testId: Int, isFromGuest: Boolean) {
        // A non-guest first entry is logged as logout_reach_login, not first_reach_login.
        log(testId, if(isFromGuest) first_reach_login else logout_reach_login)
    }

    @JvmStatic
    fun GuestEnterPageLogin(testId: Int) {
        log(testId, guest_reach_login)
    }

    fun log(testId: Int, funcType: Int = 0) {
        // A testId of zero or below means no test, so nothing is logged; testId goes in the action
        // slot.
        if (testId <= 0) return
        StatisticsFactory.addLog(14708, testId, 0, funcType)
    }
}
