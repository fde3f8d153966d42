/*
 * Hosts the main screen: it inflates the layout, builds MainViewImpl and MainPresenter, and hands
 * live entry, new intents, permission results and back presses to the presenter. It also decides
 * whether to show the newbie spin/lottery dialog. checkNewbieState may request the task status,
 * onNewbieTaskLoaded stores the response and its state, and openNewbieDialog then opens the
 * lottery, marks the campaign popup as shown, or waits for the coins-challenge popup check to
 * resolve. A single ActivityResult launcher serves both notification-permission paths, and a
 * static gInstance holds the live activity from onCreateCustom until onDestroy or onLogout.
 * EventBus subscribers remove each sticky event once they have handled it.
 */
package fentario.mchatcore.ui.main.v2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import io.branch.referral.util.BranchEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.event.EBUser
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.logic.UserManager
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.manager.DailyRewardManager
import fentario.mchatcore.model.statistics.LogObject
import fentario.mchatcore.ui.BaseActivity
import fentario.mchatcore.ui.activity.login.LoginActivity
import fentario.mchatcore.ui.activity.login.LoginPresenter
import fentario.mchatcore.ui.activity.newbie.SpinPopupUtil
import fentario.mchatcore.ui.gamification.GamificationFlowRouter
import fentario.mchatcore.ui.gamification.SpinManager
import fentario.mchatcore.ui.gamification.Task1V3GroupRouter
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.mchatcore.ui.gamification.repo.CoinsChallengeRepository
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.view.NewbieTaskView
import fentario.mchatcore.util.LotteryHelper
import fentario.mchatcore.util.MoLog
import fentario.mchatcore.util.NotificationPermissionHost
import fentario.rings.R
import fentario.rings.databinding.ActivityMainBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), Callback, NewbieTaskView, NotificationPermissionHost {
    private lateinit var mainViewImpl: MainContract.View
    private lateinit var mainPresenter: MainContract.Presenter
    /**
     * Until onNewbieTaskLoaded replaces it, this starting value is already >= 2, so
     * openNewbieDialog returns early unless the legacy flow applies.
     */
    private var newbieTaskStatus = 88
    /**
     * Last task response. showNewbieDialog schedules the dialog only when this is non-null, and
     * openNewbieDialog reads expGroup from it and passes it on to the lottery.
     */
    private var response: MilestoneStatusResponse? = null
    /**
     * A non-null, undisposed value means a wait on the challenge check is already running.
     * deferOpenNewbieDialogUntilChallengeResolved uses it to avoid subscribing twice, and
     * onDestroy disposes it.
     */
    private var deferredChallengeResolveDisposable: Disposable? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Only requestNotificationPermission sets this. The launcher callback clears it before
     * invoking it, so each stored callback runs at most once.
     */
    private var pendingNotificationResult: ((Boolean) -> Unit)? = null
    private lateinit var binding: ActivityMainBinding

    override fun getMainTitle(): String? = null

    override fun getCustomTitle(): View? = null

    companion object {
        /**
         * Set at the end of onCreateCustom and cleared in onDestroy and onLogout, so getInstance
         * returns null outside that window.
         */
        private var gInstance: MainActivity? = null

        @JvmStatic
        fun getInstance(): MainActivity? = gInstance

        @JvmStatic
        fun onLogout() {
            // Finishes the held activity only if it is not already finishing, then clears the
            // reference in every case.
            if (gInstance != null) {
                var finishedGlobal = gInstance
                if (gInstance!!.isFinishing) {
                    finishedGlobal = null
                }
                finishedGlobal?.finish()
            }
            gInstance = null
        }
    }

    fun goLive(sharedView: View) {
        // Shorthand for the presenter overload with type 0.
        mainPresenter.goLive(sharedView, 0)
    }

    fun goLive(sharedView: View?, type: Int, source: Int, extras: Map<String, String>) {
        mainPresenter.goLive(sharedView, type, source, extras)
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launchers must be registered before the activity is started, so this happens in
        // onCreate. If registration fails, the error is logged and permissionLauncher stays null,
        // so the later ?.launch calls do nothing.
        runCatching {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                // The callback always passes true to the daily reward icon and hands the grant
                // result to a pending caller, if any.
                showDailyRewardIcon(true)
                // The pending callback is copied and cleared before it is invoked, so a callback
                // that asks again can store a new pending result without it being wiped.
                val pending = pendingNotificationResult
                pendingNotificationResult = null
                pending?.invoke(granted)
            }
        }.onFailure { MoLog.e("MainActivity", "permissionLauncher register failed", it) }

        // init runs before gInstance is set, so getInstance still returns null while the view and
        // presenter are being built.
        init()
        gInstance = this
        // Branch tracking
        BranchEvent("branch_home_page")
            .addCustomDataProperty("user_id", Configs.GetUserId().toString())
            .logEvent(this)
    }

    private fun init() {
        // The newbie check runs before the view and presenter exist. It only reaches
        // newbieTaskPresenter and preferences.
        checkNewbieState()
        val rootView = findViewById<View>(R.id.root_view)
        mainViewImpl = MainViewImpl(this)
        mainViewImpl.bindView(rootView)
        mainPresenter = MainPresenter(this, mainViewImpl, lifecycle(), screenLifecycleProvider)
        showDailyRewardDialog()

        val cachedPrizes = LocalizedGiftCardCache.get()
        // Localized prizes are fetched only when the cache is null or empty.
        if (!cachedPrizes.isNullOrEmpty()) return
        newbieTaskPresenter.getLocalizedPrize()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainPresenter.onNewIntent(intent)
        // Passes false, unlike the onWindowFocusChanged path, which passes true.
        mainPresenter.dailyRewardInfoRequest(false)

        // Re-runs the same newbie check and prize fetch as init for the reused activity.
        checkNewbieState()
        val cachedPrizes = LocalizedGiftCardCache.get()
        if (!cachedPrizes.isNullOrEmpty()) return
        newbieTaskPresenter.getLocalizedPrize() 
    }

    override fun onResume() {
        super.onResume()
        mainViewImpl.onActivityResume()
        CoinsChallengeRepository.kickPopupCheckIfNotYet()
        maybePromptTask1V3NotificationPermission()

        // The flag is read asynchronously. Daily reward info is refreshed with false only once the
        // reward has been shown.
        DataStoreManager.isDailyRewardShown { isShown ->
            if (isShown) mainPresenter.dailyRewardInfoRequest(false)
        }

        // Runs when the task screen was entered from a push notification and the stored last
        // percent is not 101. Resetting the push-enter flag afterwards makes this fire once per
        // such entry.
        if (newbieTaskPresenter != null && SpinManager.getPushNotifTaskEnter()
            && SharedPreferencesFactory.getGamiTaskLastPercent(this@MainActivity) != 101
        ) {
            newbieTaskPresenter.getNewbieTaskStatus(true, false)
            StatisticsFactory.addLog(14690, 6, 0, 0)
            SpinManager.updatePushNotifTaskEnterType(false)
        }
    }

    override fun onStart() {
        super.onStart()
        LoginPresenter.showPendingKickoutDialogIfAny(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Called each time the window gains focus. showLoginDialog does something only while
            // the bypass-login prompt flag is set.
            showLoginDialog()
            if (SharedPreferencesFactory.getWinnerShownOnce(CoreApp.getInst())) {
                DataStoreManager.isDailyRewardShown { isShown ->
                    if (!isShown) mainPresenter.dailyRewardInfoRequest(!isShown)
                }
            }
        }
    }

    override fun onNewbieTaskLoaded(response: MilestoneStatusResponse, isLegacy: Boolean, updateState: Boolean) {
        val content = response.content
        // When content or its state is null, the status becomes 3, which counts as >= 2 in
        // openNewbieDialog.
        val contentState = content?.state ?: 3
        this.newbieTaskStatus = contentState
        this.response = response

        // The dialog is not opened while the bypass-login prompt is pending. showNewbieDialog can
        // open it later, after the login dialog is dismissed.
        if (!UserManager.getInstance().isShowBypassPromptLogin() && SpinManager.showDailyTaskEnter()) {
            openNewbieDialog()
        }
    }

    override fun onNewbieTaskError(e: Throwable) {
        // On failure the campaign popup counts as shown, and home auto-enter-live cancellation is
        // posted with false.
        SharedPreferencesFactory.setCampaignPopupShow(this, true)
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(false))
    }

    private fun checkNewbieState() {
        // Each check is wrapped so that an exception counts as false. For example, if showFromSpin
        // is true and pushEnter is false, the code logs 7 and fetches the status. If pushEnter is
        // true, it skips the fetch and marks the campaign popup shown, leaving the push case to
        // onResume.
        val showFromSpin = runCatching { SpinPopupUtil.shouldShowSpinPopup(this) }
            .onFailure { MoLog.e("checkNewbieState", "shouldShowSpinPopup failed", it) }
            .getOrDefault(false)
        val showAgain = runCatching { SpinPopupUtil.shouldShowSpinPopupAgain(this) }
            .onFailure { MoLog.e("checkNewbieState", "shouldShowSpinPopupAgain failed", it) }
            .getOrDefault(false)
        val pushEnter = runCatching { SpinManager.getPushNotifTaskEnter() }.getOrDefault(false)

        StatisticsFactory.addLog(14690, 19, 0, 0)
        if ((showFromSpin || showAgain) && !pushEnter) {
            StatisticsFactory.addLog(14690, 7, 0, 0)
            newbieTaskPresenter.getNewbieTaskStatus(true, false)
            return
        }

        SharedPreferencesFactory.setCampaignPopupShow(this, true)
    }

    private fun openNewbieDialog() {
        val isShowFirst = SpinPopupUtil.shouldShowSpinPopup(this)
        val isShowAgain = SpinPopupUtil.shouldShowSpinPopupAgain(this)
        // The first-popup mark wins over the second-popup mark. At most one is written per call.
        when {
            isShowFirst -> SpinPopupUtil.markSpinPopupShown(this)
            isShowAgain -> SpinPopupUtil.markNewbieSecondPopupShown(this)
        }
        val group = response?.content?.expGroup
        val useLegacy = GamificationFlowRouter.useLegacyTaskFlow(group)
        // Example: with status 2 and a non-legacy group, the code logs 8, marks the campaign popup
        // shown, and returns before the challenge check.
        if (newbieTaskStatus >= 2 && !useLegacy) {
            StatisticsFactory.addLog(14690, 8, 0, 0)
            SharedPreferencesFactory.setCampaignPopupShow(this, true)
            return
        }
        // Three-way result. true lets the coins-challenge popup take precedence, false opens the
        // lottery, and null means the check has not resolved, so opening is deferred.
        when (CoinsChallengeRepository.getCachedPopupShouldShow()) {
            true -> {
                StatisticsFactory.addLog(14690, 8, 0, 0)
                SharedPreferencesFactory.setCampaignPopupShow(this, true)
            }
            false -> {
                StatisticsFactory.addLog(14690, 4, 0, 0)
                LotteryHelper.openNewbieLottery(this, "555", null, null, null, response)
            }
            else -> deferOpenNewbieDialogUntilChallengeResolved()
        }
    }

    private fun deferOpenNewbieDialogUntilChallengeResolved() {
        // Returns while an earlier wait is still active, so repeated calls share one subscription.
        if (deferredChallengeResolveDisposable?.isDisposed == false) return
        CoinsChallengeRepository.kickPopupCheckIfNotYet()
        // Takes only the first resolved value and handles it on the main thread.
        deferredChallengeResolveDisposable = CoinsChallengeRepository.observePopupCheckResolved()
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shouldShow ->
                    deferredChallengeResolveDisposable = null
                    // The dialog is reopened only when the challenge popup will not show.
                    // openNewbieDialog then reads the cached value again.
                    if (!isFinishing && !isDestroyed && !shouldShow) {
                        openNewbieDialog()
                    }
                },
                {
                    // On error the dialog is reopened as well. If the cached value is still null,
                    // openNewbieDialog defers again.
                    deferredChallengeResolveDisposable = null
                    if (!isFinishing && !isDestroyed) openNewbieDialog()
                }
            )
    }

    override fun onBackPressed() {
        // The presenter may consume the back press by closing a visible preference panel.
        if (mainPresenter.dismissPreferenceIfShowing()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Clears the bypass-login flag so it does not outlive this screen.
        if (UserManager.getInstance().isShowBypassPromptLogin()) {
            UserManager.getInstance().setShowBypassPromptLogin(false)
        }
        newbieTaskPresenter.detachView()
        // Disposed before super.onDestroy so the deferred callback cannot reopen a dialog on a
        // destroyed activity.
        deferredChallengeResolveDisposable?.dispose()
        deferredChallengeResolveDisposable = null

        super.onDestroy()
        mainViewImpl.onActivityDestroyed()
        // Cleared unconditionally after the view has been told about the destroy.
        gInstance = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowNewUserFlow(event: EBUser.showNewUserFlow) {
        MoLog.s("show background alpha for user flow ")
        setAlphaWindow(event.show)
    }

    private fun setAlphaWindow(isNeedToShow: Boolean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onhowNudgeDimBackground(background: EBUser.ShowNudgeDimBackground?) {
        MoLog.s("show background alpha for user flow1 ")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mainPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun isRequestingLocationPermission(): Boolean {
        return mainPresenter.isRequestingLocationPermission()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showNewbieDialog(event: EBHome.CanShowNewbieDialogAfterLoginDismiss) {
        // Removing the sticky event first stops it from being redelivered when subscribers
        // register again. The dialog opens after a 166 ms delay, and only once a task response has
        // been stored.
        EventBus.getDefault().removeStickyEvent(event)
        if (response != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({openNewbieDialog()}, 166)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDailyRewardPushNotif(event: EBHome.EventShowDailyRewardPushNotif) {
        DailyRewardManager.showRewardDialog(this, this)
        // The sticky event is removed by class after the reward dialog is shown.
        EventBus.getDefault().removeStickyEvent(EBHome.EventShowDailyRewardPushNotif::class.java)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onGamiDialogDismissEvent(event: EBHome.DismissHomeSpinDialog) {
        // Every attached BaseTaskDialogFragment is dismissed. Dismissing with state loss allowed
        // keeps this working after the state has been saved.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is BaseTaskDialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
        EventBus.getDefault().removeStickyEvent(EBHome.DismissHomeSpinDialog::class.java)
    }

    override fun showDailyRewardIcon(isShow: Boolean) {
        DailyRewardManager.hideRewardDialogCondition(isShow)
    }

    override fun requestNotificationPermission(onResult: (Boolean) -> Unit) {
        // Below API 33, or when the permission is already granted, the result is delivered
        // synchronously as true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onResult(true)
                return
            }
            // The result arrives in the registered launcher callback, which forwards it to onResult.
            pendingNotificationResult = onResult
            // Stored before launch so the launcher callback can forward the grant result.
            permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            onResult(true)
        }
    }
    private fun showDailyRewardDialog() {
        // Collection runs in lifecycleScope and stops when the activity is destroyed.
        lifecycleScope.launch {
            DailyRewardManager.autoPopup.collect(DailyRewardFlowCollector(this@MainActivity))
        }
    }

    private fun showLoginDialog() {
        if (UserManager.getInstance().isShowBypassPromptLogin) {
            // Opens LoginActivity as a dialog 218 ms later on the main thread and logs event 14712
            // with status 1.
            AndroidSchedulers.mainThread()
                .scheduleDirect({
                    LoginActivity.startAsDialog(this)
                    StatisticsFactory.getLoginStatIns().addLogObject(
                        LogObject(14712).putParam(
                            "status",
                            1
                        ), true
                    )
                }, 218, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Main-screen POST_NOTIFICATIONS prompt for Task1 audience C users.
     * One-time per device (gated by [SharedPreferencesFactory.setTask1V3NotifPrompted]).
     */
    private fun maybePromptTask1V3NotificationPermission() {
        // Runtime permission required on API 33+.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        // Skips users whose id is not positive.
        if (Configs.GetUserId() <= 0) return

        // Read cached Task1Node synchronously; only audience C groups are prompted.
        val node = MilestoneRepository.getCachedTask1Node() ?: return
        if (!Task1V3GroupRouter.isAnyC(node.groupId)) return

        // Already granted → nothing to do
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED) return

        // One-time per device: prompted flag persists across launches
        if (SharedPreferencesFactory.getTask1V3NotifPrompted(this)) return

        // The flag is written before launching, so the prompt is not repeated on this device
        // whatever the user answers.
        SharedPreferencesFactory.setTask1V3NotifPrompted(this, true)
        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
