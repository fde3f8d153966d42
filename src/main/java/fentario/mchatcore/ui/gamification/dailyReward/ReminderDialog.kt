/*
 * Shows the daily login reward as a dialog where the user can ask for a reminder or claim coins.
 * After onCreate sizes and places the window, coroutines in a main-thread scope collect
 * DailyRewardManager's UI state and coin flows and hand each value to helper collectors that
 * update the views, with state drawn through refreshUI. The action button acts on its current
 * label: the reminder label asks the permission host for notification permission, and the claim
 * label sends an Rx claim request whose result feeds back into the manager's state. onStart reads
 * a stored flag to choose between the reminder state and observing the countdown. onStop cancels
 * the scope, and any later launch on that cancelled scope does not run.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import fentario.mchatcore.CoreApp
import fentario.mchatcore.DataStoreManager
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.manager.DailyRewardManager
import fentario.mchatcore.util.NotificationPermissionHost
import fentario.rings.R
import fentario.rings.databinding.DialogDailyRewardRemindBinding
import org.greenrobot.eventbus.EventBus

class ReminderDialog(context: Context,
                     private val permissionHost: NotificationPermissionHost): Dialog(context) {

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and the Main
     * dispatcher lets every collector touch views directly.
     */
    private val dialogScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Assigned in onCreate, so calling refreshUI or the click paths before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: DialogDailyRewardRemindBinding
    private val _coinAmt = MutableStateFlow(0)
    private val coinAmt: StateFlow<Int> = _coinAmt



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogDailyRewardRemindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set dialog width to 90% of screen width

        window?.apply {
            // Worked example: on a 1080 px wide screen at density 3, the width is 972 px and the
            // window moves up by 114 px.
            val metrics = this@ReminderDialog.context.resources.displayMetrics
            setLayout((metrics.widthPixels * 0.9f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // center the dialog and shift it up by 38dp
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                // negative value => move up; positive => move down
                y = (-38 * metrics.density).toInt()
            }
            // make the window background transparent
            setBackgroundDrawableResource(android.R.color.transparent)

        }
        // Must come after setContentView, because the collectors started here write into binding
        // as soon as a value arrives.
        initViews()
        setupListeners()

    }

    private fun initViews(){
        // Both collectors run until dialogScope is cancelled in onStop.
        dialogScope.launch {
            DailyRewardManager.uiState.collect(ReminderDialogRefreshOnRewardState(this@ReminderDialog))
        }
        dialogScope.launch {
            DailyRewardManager.coins.collect(ReminderDialogShowCoins(this@ReminderDialog))
        }
    }

    /**
     * Called only from dailyRewardInfoRequest, when the reminder has already been shown once.
     */
    private fun observeRewardState() {
        dialogScope.launch {
            // Observe remaining time from manager
            RewardCountdownManager.remainingTimeFlow
                .collect(ReminderDialogShowRemainingTime(this@ReminderDialog))
        }
    }

    private fun stopCountdownLogic(){
    }

    /**
     * The button label set here also decides what a click does in setupListeners, so a changed
     * label changes the click behaviour.
     */
    internal fun refreshUI(state: RewardState) {
        when (state) {
            RewardState.REMINDER -> {
                // user hasn’t tapped “Remind me” yet
                binding.rewardTitle.text = context.getString(R.string.log_in_tomorrow_to_claim)
                binding.rewardNote.text = context.getString(R.string.dont_miss_it_daily_login)
                binding.btnAction.text = context.getString(R.string.remind_me)
                binding.btnAction.background = context.getDrawable(R.drawable.bg_guide_sign_in)
                binding.btnAction.isEnabled = true
            }
            // The button text is not set here, so the button keeps whatever label the previous
            // state gave it.
            RewardState.COUNTDOWN -> {
                binding.rewardTitle.text = context.getString(R.string.your_daily_login_reward)
                binding.rewardNote.text  = ""
                binding.btnAction.background = context.getDrawable(R.drawable.btn_claim_disabled_bg)
                binding.btnAction.isEnabled = false
            }
            RewardState.CLAIMABLE -> {
                binding.rewardTitle.text = context.getString(R.string.your_daily_login_reward)
                binding.rewardNote.text = ""
                binding.btnAction.background = context.getDrawable(R.drawable.bg_guide_sign_in)
                binding.btnAction.isEnabled = true
                binding.btnAction.text = context.getString(R.string.claim_str)

            }
            RewardState.CLAIMED -> {
                binding.rewardTitle.text = context.getString(R.string.your_daily_login_reward)
                binding.rewardNote.text = ""
                binding.btnAction.background = context.getDrawable(R.drawable.btn_claim_disabled_bg)
                binding.btnAction.isEnabled = false
                binding.btnAction.text = context.getString(R.string.claim_str)
            }
            RewardState.EMPTY -> {
                binding.rewardTitle.text = ""
                binding.rewardNote.text = ""
                binding.btnAction.background = context.getDrawable(R.drawable.btn_claim_disabled_bg)
                binding.btnAction.isEnabled = false
                binding.btnAction.text = ""
            }
        }
    }


    private fun requestPermissionFromHost() {
        // Simply delegate to the permission host
        permissionHost.requestNotificationPermission {
            permissionHost.showDailyRewardIcon(true)
        }
    }

    private fun setupListeners() {
        binding.btnAction.setOnClickListener {
            // Compares the visible label with the resource strings. A disabled button gets no
            // clicks, and any other label falls through and does nothing.
            when (binding.btnAction.text) {
                context.getString(R.string.remind_me) -> requestPermissionFromHost()
                context.getString(R.string.claim_str) -> dailyRewardClaimRequest()
            }
        }
        binding.closeButton.setOnClickListener {
            // Only tells the host to show the reward icon. No dismiss call is made here.
            permissionHost.showDailyRewardIcon(true)
        }
    }
    fun blinkDialog() {
        // Switches the state to REMINDER, then after 628 ms asks the manager to show the dialog
        // again with the same host.
        DailyRewardManager.setUiState(RewardState.REMINDER)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            DailyRewardManager.showRewardDialogAgain(context, permissionHost)
        }, 628L)

    }

    /**
     * super.cancel() is not called, so this path only asks the host to show the icon.
     */
    override fun cancel() {
        permissionHost.showDailyRewardIcon(true)
    }


    /**
     * Like cancel, this skips the default back handling and only asks the host to show the icon.
     */
    override fun onBackPressed() {
        permissionHost.showDailyRewardIcon(true)

    }

    fun dailyRewardClaimRequest() {
        // Logs the current coin value, then sets CLAIMED before the request starts. That disables
        // the button, so repeated taps cannot send a second claim.
        DailyRewardStatistic.INSTANCE.logClaimClick(DailyRewardManager.coins.value)
        DailyRewardManager.setUiState(RewardState.CLAIMED)
        // The request runs on the io scheduler, and its result comes back on the main thread
        // because it writes to views.
        DailyRewardRepositories.dailyRewardClaimRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The success banner appears only for a positive amount. For example, 50 shows
                    // "+50 Coins".
                    if (it.content != null && it.content?.claimedAmount!! > 0) {
                        binding.tvSuccessClaimAmt.text = "+" + it.content?.claimedAmount + " Coins"
                        binding.clSuccessClaimed.visibility = View.VISIBLE
                    }
                    // The finished flag and the full response go to a block launched in
                    // dialogScope, so it stops if the dialog has stopped.
                    if (it.content != null) {
                        dialogScope.launch(
                            block = ReminderDialogApplyClaimResult(
                                this@ReminderDialog, it.content!!.finished, it
                            )
                        )
                    }
                    // With no content the state returns to CLAIMABLE so the user can try again,
                    // and the server message is shown.
                    if (it.content == null) {
                        DailyRewardManager.setUiState(RewardState.CLAIMABLE)
                        CoreApp.showNote(it.msg)
                    }
                },
                ReminderDialogIgnoreClaimError
            )
    }



    fun dailyRewardInfoRequest(){
        // The answer arrives through a callback. If the reminder was already shown, the dialog
        // observes the countdown. Otherwise it sets REMINDER and launches the
        // ReminderDialogMarkReminderShown block.
        DataStoreManager.isDailyRewardReminderShown { isReminded ->
            if (isReminded) {
                val remainingTime: Long = DailyRewardManager.countdownSeconds.value
                observeRewardState()
            } else {
                DailyRewardManager.setUiState(RewardState.REMINDER)
                dialogScope.launch(block = ReminderDialogMarkReminderShown())
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Runs on every start, and afterwards posts a HomeCancelAutoEnterLiveEvent with true on
        // the default EventBus.
        dailyRewardInfoRequest()
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))
    }

        override fun onStop(){
            super.onStop()
            stopCountdownLogic()
            // Cancelling here stops every collector and pending block launched in dialogScope.
            dialogScope.cancel()
        }

        companion object {
            /**
             * The window animation is set before show() so the entrance uses it.
             */
            fun show(context: Context ,permissionHost: NotificationPermissionHost): ReminderDialog {
                return ReminderDialog(context,permissionHost).apply {
                    window?.setWindowAnimations(R.style.DialogAnimationFadeScale) // 应用动画
                    show()
                }
            }
        }

}
