/*
 * Decides whether the current user may use a feature, based on the guest flag read from
 * DataStoreManager. requireLogin and requireLoginForClaim launch in the activity's lifecycleScope
 * and read that flag through suspending calls. Then, on the main thread, they either run the
 * caller's callback or open LoginActivity as a dialog. isFeatureAvailable joins the flag with a
 * fixed guest allow-list, and Feature maps features to view ids so that fromViewId can turn a
 * clicked view back into a feature.
 */
package fentario.mchatcore.logic.session

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.statistics.LogObject
import fentario.mchatcore.ui.activity.login.LoginActivity
import fentario.mchatcore.ui.gamification.MilestoneTracker
import fentario.rings.R

object FeatureGate {

    /**
     * Exactly four features pass for guests, so a newly added enum constant stays login-only
     * unless it is listed here.
     */
    private fun isGuestAllowedFeature(feature: Feature): Boolean {
        return when (feature) {
            Feature.VIEW_CONTENT, Feature.BROWSE_CATEGORIES,
            Feature.LIVE_HI, Feature.SEND_MESSAGE_IN_LIVE -> true
            else -> false
        }
    }

    @JvmStatic
    fun requireLogin(activity: Activity, feature: Feature, onProceed: () -> Unit) {
        (activity as? ComponentActivity)?.lifecycleScope?.launch {
            if (isFeatureAvailable(feature)) {
                withContext(Dispatchers.Main) { onProceed() }
            } else {
                withContext(Dispatchers.Main) { showLoginPrompt(activity) }
            }
        }
    }

    // Logged-in users proceed; guests are shown the login dialog instead.
    @JvmStatic
    fun requireLoginForClaim(activity: Activity, balanceCents: Long, onProceed: () -> Unit) {
        (activity as? ComponentActivity)?.lifecycleScope?.launch {
            if (!DataStoreManager.isGuestUser()) {
                // Already logged in — proceed without showing any dialog
                withContext(Dispatchers.Main) { onProceed() }
            } else {
                MilestoneTracker.walletClick("1", balanceCents, 0)
                withContext(Dispatchers.Main) { LoginActivity.startAsDialog(activity, true) }
            }
        }
    }

    private fun showLoginPrompt(activity: Activity) {
        LoginActivity.startAsDialog(activity)
        StatisticsFactory.getLoginStatIns().addLogObject(
            LogObject(14712).putParam("status", 2),
            true
        )
    }

    // Guests may only use the features allowed by isGuestAllowedFeature.
    suspend fun isFeatureAvailable(feature: Feature): Boolean {
        return !DataStoreManager.isGuestUser() || isGuestAllowedFeature(feature)
    }

    /**
     * viewId holds a real resource id only for the first four constants; every other constant uses
     * -1.
     */
    enum class Feature(@IdRes val viewId: Int) {
        VIEW_CONTENT(R.id.live_layout),
        BROWSE_CATEGORIES(R.id.discover_layout),
        MESSAGE(R.id.messages_layout),
        PROFILE(R.id.me_layout),
        OPEN_LIVE(-1),
        SETTINGS(-1),
        FOLLOW_HOST(-1),
        FOLLOW_OTHERS(-1),
        COIN_TOPUP(-1),
        CLAIM_NEWBIE(-1),
        DAILY_TASK_CLICK(-1),
        GUARDIAN_KNIGHT_ADD(-1),
        MIC(-1),
        GUARDIAN_KNIGHT_BID(-1),
        OWN_PROFILE(-1),
        ONE_CLICK_PAY(-1),
        SEND_MESSAGE_IN_LIVE(-1),
        PROFILE_REPORT(-1),
        LIVE_HI(-1),
        SEND_GIFT(-1),
        PROFILE_MORE(-1),
        PRIVATE_MESSAGE(-1),
        LIVE_MORE_BTN(-1),
        MEMBER_CLUB(-1),
        TOPUP_LIVE_GAME(-1),
        RED_PACKET(-1),
        GUARDIAN_KNIGHT(-1);

        companion object {
            @JvmStatic
            fun fromViewId(@IdRes id: Int) = values().find { it.viewId == id } ?: VIEW_CONTENT
        }
    }
}
