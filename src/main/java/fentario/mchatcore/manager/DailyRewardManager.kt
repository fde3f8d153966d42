/*
 * Keeps process-wide daily reward state in StateFlows and owns one ReminderDialog reference shared
 * by the show, hide and show-again methods. The setters push values into the flows, and callers
 * read them through lifecycle-scoped observers or through LiveData. Before showing,
 * showRewardDialog checks the activity type, orientation and lottery dialog state, then logs a
 * statistic, marks the reward as shown in DataStore and records the show time. On the first close,
 * hideRewardDialogCondition uses that time to ignore close requests that arrive too soon.
 */
package fentario.mchatcore.manager

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.ui.activity.login.LoginActivity
import fentario.mchatcore.ui.activity.video.host.HostActivity
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity
import fentario.mchatcore.ui.gamification.dailyReward.DailyRewardStatistic
import fentario.mchatcore.ui.gamification.dailyReward.ReminderDialog
import fentario.mchatcore.ui.gamification.dailyReward.RewardCountdownManager
import fentario.mchatcore.ui.gamification.dailyReward.RewardState
import fentario.mchatcore.ui.webview.WebViewActivity
import fentario.mchatcore.util.LotteryHelper
import fentario.mchatcore.util.NotificationPermissionHost

object DailyRewardManager {

    /**
     * The Main dispatcher runs the DataStore callbacks on the UI thread, and SupervisorJob keeps
     * one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _showIcon = MutableStateFlow(false)
    val showIcon: StateFlow<Boolean> = _showIcon

    private val _countdownSeconds = MutableStateFlow(0L)
    val countdownSeconds: StateFlow<Long> = _countdownSeconds

    private val _coins = MutableStateFlow(0)
    val coins: StateFlow<Int> = _coins

    private val _uiState = MutableStateFlow(RewardState.EMPTY)
    val uiState: StateFlow<RewardState> = _uiState

    private val _autoPopup = MutableStateFlow(false)
    val autoPopup: StateFlow<Boolean> = _autoPopup

    private var mReminderDialog: ReminderDialog? = null

    /**
     * Holds the elapsedRealtime value from the last showRewardDialog, or whatever
     * setThreeSecDismiss was given, and is compared against the clock in
     * hideRewardDialogCondition.
     */
    private var _threeSecDismiss: Long = 0L

    /**
     * Returns false when no dialog is held, including after hideRewardDialog clears the reference.
     */
    @JvmStatic
    val isDialogOpen: Boolean
        get() = mReminderDialog?.let { it.isShowing } ?: false

    @JvmStatic
    fun setThreeSecDismiss(time: Long) {
        _threeSecDismiss = time
    }

    /**
     * The notification countdown starts before the flow updates, so collectors see the new value
     * only after it is running.
     */
    @JvmStatic
    fun setCountdown(context: Context, seconds: Long) {
        // Start notification countdown
        RewardCountdownManager.startCountdown(context, seconds)
        _countdownSeconds.value = seconds
    }

    @JvmStatic
    fun setShowIcon(show: Boolean) {
        _showIcon.value = show
    }

    @JvmStatic
    fun setCoins(coins: Int) {
        _coins.value = coins
    }

    @JvmStatic
    fun setUiState(uiState: RewardState) {
        _uiState.value = uiState
    }

    @JvmStatic
    fun setAutoPopup(autoPopup: Boolean) {
        _autoPopup.value = autoPopup
    }

    @JvmStatic
    @JvmOverloads
    fun showRewardDialog(context: Context, permissionHost: NotificationPermissionHost, openWay: Int = 1) {
        if (!showRewardDialogCondition(context)) return

        //if reward dialog is not null and isShowing then return
        if (mReminderDialog != null && mReminderDialog!!.isShowing) {
            // window: view exist
            if (mReminderDialog!!.window != null) {
                // A dialog that is showing but has a null window falls through, and a new dialog
                // is shown and assigned.
                return
            }
        }

        // The statistic records openWay (1 by default), whether the state is CLAIMABLE and the
        // current coin count.
        val redPacketReady = uiState.value == RewardState.CLAIMABLE
        DailyRewardStatistic.INSTANCE.log(openWay, redPacketReady, coins.value)

        // The write is launched without waiting, so the dialog appears before DataStore is
        // updated.
        scope.launch {
            DataStoreManager.setDailyRewardShown(true)
        }

        // The timestamp is taken before the dialog shows so the first-close guard measures from
        // this point.
        setThreeSecDismiss(SystemClock.elapsedRealtime())
        mReminderDialog = ReminderDialog.show(context, permissionHost)
        // The listener does nothing, so a dialog that dismisses itself stays referenced until it
        // is hidden or replaced, while isDialogOpen follows isShowing.
        mReminderDialog?.setOnDismissListener { }
    }

    @JvmStatic
    fun hideRewardDialogCondition(showIcon: Boolean) {
        scope.launch {
            // The guard applies only while the first-close flag is true, and every later close
            // hides at once.
            DataStoreManager.isDailyRewardFirstClose { isFirstClose ->
                // on the first close, only hide once more than 2828ms have passed since the dialog was shown
                if (isFirstClose) {
                    //hide directly if over 2.828s
                    if (_threeSecDismiss >= SystemClock.elapsedRealtime() - 2828) {
                        // Example: shown at 10000 ms and closed at 12000 ms gives 10000 >= 9172,
                        // so the close is ignored; at 13000 ms, 10000 >= 10172 is false and the
                        // dialog hides.
                        return@isDailyRewardFirstClose
                    }

                    // Blocks until the flag is stored, so the next close skips the guard.
                    runBlocking {
                        DataStoreManager.setDailyRewardFirstClose(false)
                    }
                }

                hideRewardDialog(showIcon)
            }
        }
    }

    /**
     * The icon flag is set even when no dialog is held.
     */
    private fun hideRewardDialog(showIcon: Boolean) {
        mReminderDialog?.let {
            it.dismiss()
            mReminderDialog = null
        }
        setShowIcon(showIcon)
    }

    @JvmStatic
    fun showRewardDialogAgain(context: Context, permissionHost: NotificationPermissionHost) {
        //if reward dialog is not null then hide it
        if (mReminderDialog != null) {
            hideRewardDialog(true)
            // After hiding, the reference is null, so this call takes the else branch and recurses
            // only one level. This path skips the condition check, logging, the DataStore write
            // and the timestamp.
            showRewardDialogAgain(context, permissionHost)
        } else {
            mReminderDialog = ReminderDialog.show(context, permissionHost)
            mReminderDialog?.setOnDismissListener { }
        }
    }

    // showRewardDialog()condition:
    // x not showing gamification dialog      V
    // x in portrait mode                     V
    // x not in HostActivity/WatcherActivity V
    // x not in LoginActivity and WebViewActivity  V
    private fun showRewardDialogCondition(context: Context): Boolean {
        //if Gami dialog exist then return false
        val gamiDialogIsOpen = LotteryHelper.isGamiDialogOpen(context as Activity)

        //if orientation != portrait then return false
        val isPortrait = context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT

        //if activity is one of "HostActivity", "WatcherActivity", "WebViewActivity", "LoginActivity" then return false
        val isContextCorrectActivity = context !is HostActivity && context !is WatcherActivity
        // True means the context is neither WebViewActivity nor LoginActivity.
        val isDeniedActivity = context !is WebViewActivity && context !is LoginActivity

        // All four checks must pass. Because of the earlier cast to Activity, a Context that is
        // not an Activity throws ClassCastException before any check runs.
        return !gamiDialogIsOpen &&
            isPortrait &&
            isContextCorrectActivity &&
            isDeniedActivity
    }

    @JvmStatic
    fun observeShowIcon(lifecycleOwner: LifecycleOwner, callback: (Boolean) -> Unit) {
        // Collection lasts until the owner's lifecycleScope is cancelled, and StateFlow delivers
        // the current value first and then only changed values.
        lifecycleOwner.lifecycleScope.launch {
            showIcon.collect { callback(it) }
        }
    }

    @JvmStatic
    fun observeCountdown(lifecycleOwner: LifecycleOwner, callback: (Long) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            countdownSeconds.collect { callback(it) }
        }
    }

    /**
     * Each call creates a new LiveData that collects the flow while it has active observers.
     */
    @JvmStatic
    fun countdownLiveData(): LiveData<Long> = countdownSeconds.asLiveData()
}
