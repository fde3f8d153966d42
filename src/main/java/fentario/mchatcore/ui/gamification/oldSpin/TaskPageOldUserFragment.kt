/*
 * Shows the current daily task for a returning user, with its spin ticket count or a countdown,
 * and plays a reward animation when a finished task gives way to a new one. Each resume asks
 * DailyTaskPresenter for the status, and the result comes back through onDailyTaskLoaded or
 * onDailyTaskError. onDailyTaskLoaded compares the response with the task id from the previous
 * load, and with the id and icon saved in SharedPreferences, to pick one of three paths: show the
 * task fresh, play the finish animation, or only refresh the progress tip. After the animation,
 * nextTasKData is held so updateNextTaskUI can show the queued task.
 */
package fentario.mchatcore.ui.gamification.oldSpin

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.gamification.model.GameTask
import fentario.mchatcore.gamification.model.OldTaskData
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.mchatcore.logic.list.HomeDataManager
import fentario.mchatcore.logic.session.FeatureGate
import fentario.mchatcore.ui.gamification.ButtonState
import fentario.mchatcore.ui.gamification.CountdownTimerStyle
import fentario.mchatcore.ui.gamification.GameTaskFragment
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.extension.IconPreloadManager
import fentario.mchatcore.ui.gamification.model.TaskEnterSource
import fentario.mchatcore.ui.gamification.model.TaskStatisticHelper
import fentario.mchatcore.ui.gamification.presenter.DailyTaskPresenter
import fentario.mchatcore.ui.gamification.view.DailyTaskView
import fentario.mchatcore.util.MoLog
import fentario.mchatcore.util.handleGamiTaskJumpType
import fentario.rings.R
import fentario.rings.databinding.FragmentTaskPageOldUserBinding

import org.greenrobot.eventbus.EventBus

class TaskPageOldUserFragment : GameTaskFragment(), View.OnClickListener, DailyTaskView {
    /**
     * lazy runs requireContext once, on first access, so that access must happen while the
     * fragment is attached; later reads reuse the cached Context.
     */
    val safeContext: Context by lazy {
        requireContext()
    }
    private lateinit var binding: FragmentTaskPageOldUserBinding
    /**
     * Set only by the countdown-expiry reload; while true, none of the four transition flags in
     * onDailyTaskLoaded can be true, so that reload only refreshes the view. It is cleared after
     * each handled response and on error.
     */
    private var triggerByTimeOut: Boolean = false
    /**
     * The task the play button acts on; it stays null until the first non-empty response, so
     * clicks before then do nothing.
     */
    private var gameTask: GameTask? = null
    private lateinit var dailyTaskpresenter: DailyTaskPresenter
    private var currentTasKData: OldTaskData? = null
    /**
     * The response held back while the finish animation plays; updateNextTaskUI copies it into
     * currentTasKData but never clears it.
     */
    private var nextTasKData: OldTaskData? = null
    /**
     * Zero means no response has been handled by this instance yet. onDestroyView does not reset
     * it, so it carries over when the view is recreated.
     */
    private var currentTaskId: Int = 0
    private var homeDataManager: HomeDataManager? = null

    override fun getLayoutResId(): Int = R.layout.fragment_task_page_old_user

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTaskPageOldUserBinding.inflate(inflater, container, false)
        // Sets this preference flag to true every time the view is created.
        SharedPreferencesFactory.setDailyGamiFirstBackPressed(CoreApp.getInst(), true)
        return binding.root
    }

    override fun initViews(view: View) {
        binding.countdownTimerView.setStyle(CountdownTimerStyle.STYLE_SPIN_OLD_USER)
        ImageLoader.load(binding.ivSpin, R.drawable.ic_yellow_spin_m)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeDataManager = HomeDataManager.getIns()
        dailyTaskpresenter = DailyTaskPresenter()
        dailyTaskpresenter.attachView(this)
        // The arrow keeps rotation 0 only when neither the view's layout direction nor Configs
        // reports RTL; either one flips it 180 degrees.
        if (binding.tvSpinNum.layoutDirection != View.LAYOUT_DIRECTION_RTL && !Configs.IsRTL()) {
            binding.ivNext.rotation = 0F
        } else {
            binding.ivNext.rotation = 180F
        }
        val parent = parentFragment
        // Only a BaseTaskDialogFragment parent is asked to size the dialog around this root with
        // 0.6f; any other parent leaves the size alone.
        val dialogFragment = if(parent is BaseTaskDialogFragment) parent else null
        dialogFragment?.updateChildDialogHeight(binding.root, 0.6f)
    }

    override fun onDestroyView() {
        // The first teardown with the icon-shown flag still false sets the flag and posts the
        // reward-center event; later teardowns skip both.
        val isShown = SharedPreferencesFactory.getDailyGamiIconShown(CoreApp.getInst())
        if (!isShown) {
            SharedPreferencesFactory.setDailyGamiIconShown(CoreApp.getInst(), true)
            EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
        }
        dailyTaskpresenter.detachView()
        super.onDestroyView()
        // Stops the countdown of the view being torn down, so its expiry callback does not start a
        // reload later.
        binding.countdownTimerView.stopCountdown()
    }

    /**
     * Left empty; loading happens in onResume instead, so the status is fetched again on every
     * resume, including the return from a task jump.
     */
    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        loadTaskData()
    }

    private fun loadTaskData() {
        // The answer arrives asynchronously in onDailyTaskLoaded or onDailyTaskError.
        dailyTaskpresenter.getDailyTaskStatus(true, true)
    }

    override fun setupListeners() {
        binding.layoutTop.setOnClickListener(this)
        binding.layoutPlay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.layoutTop.id -> {
                currentTasKData?.apply{
                    // first() cannot throw here, because currentTasKData is only ever set from a
                    // response whose task list is non-empty.
                    TaskStatisticHelper.clickSpin(content.dailyTaskList.first().taskId, content.availableTickets > 0)
                }
                val dailyTaskDialog = parentFragment as? BaseTaskDialogFragment
                dailyTaskDialog?.openDailyTaskSpin(3)
            }
            binding.layoutPlay.id -> {
                gameTask?.let { task ->
                    handleTaskButtonClick(task)
                }
            }
        }
    }

    private fun handleTaskButtonClick(task: GameTask) {
        val activity = activity ?: requireActivity()
        // The statistic, the jump and the button reset all run inside the block handed to
        // FeatureGate.requireLogin, not directly.
        FeatureGate.requireLogin(activity, FeatureGate.Feature.DAILY_TASK_CLICK) {
            TaskStatisticHelper.clickDoTask(task.taskId)
            // The trailing block resets the button to ACTIVE with the same jump type after the
            // jump is handled.
            safeContext.handleGamiTaskJumpType(task.jumpType, task.progressRecord, "TaskPageOldUserFragment"){
                updateButtonState(ButtonState.ACTIVE, task.jumpType)
            }
        }
    }

    override fun onDailyTaskLoaded(data: OldTaskData, isFastLevel: Boolean) {
        // A null or empty list returns before any state changes, so triggerByTimeOut, the stored
        // ids and the saved preferences all keep their previous values.
        if (data.content.dailyTaskList.isNullOrEmpty()) return
        currentTasKData = data
        // This local shadows the field; the field (this.currentTaskId) still holds the previous
        // response's id until the end of the method.
        val currentTaskId = data.content.dailyTaskList[0].taskId
        val taskIcon = SharedPreferencesFactory.getDailyTaskLastIcon(safeContext)
        val newTaskIcon = data.content.dailyTaskList[0].icon
        val cacheTaskId = SharedPreferencesFactory.getDailyTaskLastTaskId(safeContext)
        // True when the response's lastTask has claimStatus 1.
        val allTaskFinished = currentTasKData?.content?.lastTask?.claimStatus == 1

        // Clears the tip first; only the progress-only branch or updateGameTaskUI fill it again,
        // so it stays empty during the finish animation.
        updateTaskProgressTip(null, null)

        // The icon saved by the previous load is shown at once, before the new response is
        // compared.
        if (taskIcon!!.isNotEmpty()) {
            updateGameIcon(taskIcon)
        }

        val nextTaskIcon = currentTasKData?.content?.dailyTaskList?.get(0)?.icon

        IconPreloadManager.INSTANCE.preload(nextTaskIcon)
        // tap finish play game
        val tapGameFinished = this.currentTaskId != 0 && currentTaskId != this.currentTaskId && !triggerByTimeOut && allTaskFinished

        // already finished last time when enter
        val firstTimeAlreadyFinished = this.currentTaskId == 0 && cacheTaskId != 0 && !triggerByTimeOut && cacheTaskId != currentTaskId && allTaskFinished

        // task changed while the page is shown, last task not finished
        val startNewTaskFromCompletedTaskIcon = this.currentTaskId != 0 && currentTaskId != this.currentTaskId && !triggerByTimeOut && allTaskFinished.not()

        // first load with a task other than the cached one, last task not finished
        val justGetStatusFailed = this.currentTaskId == 0 && cacheTaskId != currentTaskId && !triggerByTimeOut && allTaskFinished.not()

        if (tapGameFinished || firstTimeAlreadyFinished) {
            // Kept so updateNextTaskUI can show this response once the animation is over.
            nextTasKData = data
        }

        // if has spin
        if (data.content.availableTickets > 0) {
            binding.tvSpinNum.visibility = View.VISIBLE
            // Example: 2 tickets gives "2 " followed by the spin string.
            binding.tvSpinNum.text = data.content.availableTickets.toString() + " " + getString(R.string.spin)
            binding.countdownTimerView.visibility = View.GONE
            binding.countdownTimerView.stopCountdown()
        } else {
            binding.tvSpinNum.visibility = View.GONE
            binding.countdownTimerView.visibility = View.VISIBLE
            val time = data.content.remainTime
            // A remaining time of zero or less leaves the countdown view visible but not started.
            if (time > 0) {
                binding.countdownTimerView.startCountdown(time) {
                    // On expiry, waits 888 ms, then reloads with triggerByTimeOut set, so the
                    // response only refreshes the view, and posts the reward-center event.
                    Handler(Looper.getMainLooper()).postDelayed({
                        triggerByTimeOut = true
                        loadTaskData()
                        EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
                    }, 888L)
                }
            }
        }
        // update list or finished
        if ((this.currentTaskId == 0 && !firstTimeAlreadyFinished) || startNewTaskFromCompletedTaskIcon || justGetStatusFailed) {
            gameTask = data.content.dailyTaskList[0]
            updateGameTaskUI(gameTask ?: return)
        } else if (tapGameFinished || firstTimeAlreadyFinished) {
            playTaskFinishAnim(firstTimeAlreadyFinished)
        } else {
            // update new progress
            updateTaskProgressTip(
                data.content.dailyTaskList[0].progressText,
                data.content.dailyTaskList[0].progressHighLineText
            )
        }
        if (data.content.dailyTaskList[0].progressHighLineText.isNullOrEmpty()) {
            // The entry statistic uses the response's task id, and the choice depends on whether
            // the progress highlight text is empty.
            TaskStatisticHelper.enterPageNotStarted(currentTaskId)
        } else {
            TaskStatisticHelper.enterTaskInProgress(currentTaskId)
        }
        // Saved so the next instance can tell on its first load whether the task changed; the
        // field is updated last because every flag above reads its old value.
        SharedPreferencesFactory.setDailyTaskLastTaskId(safeContext, currentTaskId)
        SharedPreferencesFactory.setDailyTaskLastIcon(safeContext, newTaskIcon)
        this.currentTaskId = currentTaskId
        triggerByTimeOut = false
    }

    private fun playTaskFinishAnim(firstTimeAlreadyFinished: Boolean) {
        // Falls back to 0 when nothing is queued, as when checkPlayButton calls this for a claimed
        // task.
        val lastTaskId = nextTasKData?.content?.lastTask?.taskId ?: 0

        TaskStatisticHelper.enterAfterTaskFinished(lastTaskId)
        if (!firstTimeAlreadyFinished) {
            // The enter source is set to 3 only when the task was finished while the page was
            // shown.
            TaskEnterSource.set(3)
        }
        EventBus.getDefault().post(RequestRewardCenterEvent(2, null))

        binding.ivTaskActionBtn.visibility = View.GONE
        binding.layoutPlayIcon.visibility = View.GONE
        binding.tvPlay.visibility = View.GONE
        // The play area stays unclickable until updateNextTaskUI runs.
        binding.layoutPlay.isClickable = false
        binding.tvSpinTitle.setTextColor(ContextCompat.getColor(safeContext, R.color.color_FFBA18))
        binding.tvSpinTitle.textSize = 32F
        binding.tvSpinTitle.text = "+1 " + getString(R.string.spin)
        // The title starts at half scale and grows to full size over 200 ms, in step with the
        // animator below.
        binding.tvSpinTitle.scaleX = 0.5f
        binding.tvSpinTitle.scaleY = 0.5f
        AnimatorSet().also {
            it.playTogether(
                ObjectAnimator.ofFloat(binding.tvSpinTitle, View.SCALE_X, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.tvSpinTitle, View.SCALE_Y, 0.5f, 1f)
            )
            it.duration = 200
            it.start()
        }
        binding.tvSpinNum.translationX = 0F
        // Shakes the ticket count sideways by these pixel offsets over 800 ms, ending back at 0.
        ObjectAnimator.ofFloat(
            binding.tvSpinNum, View.TRANSLATION_X, 0F, 6F, -6F, 5F, -5F, 3F, -3F, 0F
        ).also {
            it.duration = 800
            it.start()
        }
        // A zero delay still defers the done image to a later pass of the main looper, after the
        // animations have started. This fragment is passed to
        // TaskPageOldUserFragmentShowNextTaskAfterFinishAnim.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.ivDone.visibility = View.VISIBLE
            FrescoProxy.autoPlayImageRes(binding.ivDone, R.drawable.ic_task_finished, TaskPageOldUserFragmentShowNextTaskAfterFinishAnim(this))
        }, 0)
    }

    internal fun updateNextTaskUI() {
        // Clickability returns and the done image hides even when no response is queued.
        binding.layoutPlay.isClickable = true
        binding.ivDone.visibility = View.GONE
        if (nextTasKData == null) {
            return
        }
        currentTasKData = nextTasKData
        val task = nextTasKData!!.content.dailyTaskList[0]
        gameTask = task
        binding.tvPlay.text = task.button
        updateButtonState(ButtonState.ACTIVE, task.jumpType)
        updateGameTaskUI(task)
    }

    override fun onDailyTaskError(t: Throwable) {
        triggerByTimeOut = false
        MoLog.e("TaskPageOldUserFragment", "task data response error: ", t)
    }

    private fun updateTaskProgressTip(taskProgress: String?, progressHighLine: String?) {
        taskProgress?.apply {
            if ((progressHighLine != null) && this.contains(progressHighLine)) {
                // An empty highlight leaves the text plain, since contains("") is true. Example:
                // "Win 2/3" with highlight "2/3" becomes "Win <font color='#FF2222'>2/3</font>";
                // replace wraps every occurrence.
                val finalTaskName = if (progressHighLine.isNotEmpty()) Html.fromHtml(
                    this.replace(progressHighLine, "<font color='#FF2222'>$progressHighLine</font>")
                ) else this
                binding.tvTip.text = finalTaskName
            } else {
                binding.tvTip.text = this
            }
        } ?: run {
            binding.tvTip.text = null
        }
    }

    private fun updateGameTaskUI(gameTask: GameTask) {
        updateGameIcon(gameTask.icon)
        binding.tvSpinTitle.textSize = 22F
        binding.tvSpinTitle.setTextColor(ContextCompat.getColor(safeContext, R.color.white))
        // Every occurrence of nameHighLine in the name is wrapped in a font tag coloured from the
        // resource.
        binding.tvSpinTitle.text = if (gameTask.nameHighLine.isNullOrEmpty()) gameTask.name else Html.fromHtml(
            gameTask.name.replace(gameTask.nameHighLine,
                "<font color='${ContextCompat.getColor(safeContext, R.color.color_FFBA18)}'>${gameTask.nameHighLine}</font>")
        )
        updateTaskProgressTip(gameTask.progressText, gameTask.progressHighLineText)
        checkPlayButton(gameTask)
    }

    private fun updateGameIcon(iconUrl: String?) {
        ImageLoader.load(binding.ivGameIcon, iconUrl)
    }

    private fun checkPlayButton(task: GameTask) {
            binding.tvPlay.text = task.button
            // claimStatus 1 goes straight to the finish animation; any other value enables the
            // button in ACTIVE state.
            when (task.claimStatus) {
                0 -> {
                    binding.layoutPlay.isEnabled = true
                    updateButtonState(ButtonState.ACTIVE, task.jumpType, false)
                }
                // claimed: show the finish animation
                1 -> {
                    playTaskFinishAnim(true)
                }
                else -> {
                    binding.layoutPlay.isEnabled = true
                    updateButtonState(ButtonState.ACTIVE, task.jumpType, false)
                }
            }
    }

    private fun updateButtonState(
        state: ButtonState,
        gameTaskJumpType: Int? = null,
        hasSpin: Boolean = false
    ) {
        // Every call in this class passes ACTIVE, so the INACTIVE and LOADING branches are never
        // reached from here.
        binding.layoutPlay.isEnabled = state == ButtonState.ACTIVE

        // hasSpin hides the play icon layout and, for INACTIVE, also keeps the disabled background
        // from being set.
        if (hasSpin) {
            binding.layoutPlayIcon.visibility = View.GONE
        } else {
            binding.layoutPlayIcon.visibility = View.VISIBLE
        }

        when (state) {
            ButtonState.ACTIVE -> {
                binding.tvPlay.visibility = View.VISIBLE
                binding.layoutPlay.setBackgroundResource(R.drawable.selector_shape_yellow_r40)
                binding.layoutPlay.alpha = 1.0f
            }
            ButtonState.INACTIVE -> {
                if (!hasSpin) {
                    binding.layoutPlay.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                }
                binding.layoutPlay.alpha = 1.0f
            }
            ButtonState.LOADING -> {
                binding.tvPlay.visibility = View.GONE
                ImageLoader.load(binding.ivTaskActionBtn, R.drawable.rc_progress_sending_style)
                binding.ivTaskActionBtn.visibility = View.VISIBLE
                binding.layoutPlay.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
            }
        }

        if (state != ButtonState.LOADING) {
            // Jump type 5 shows the play icon on the action button; any other type or null hides
            // it. LOADING skips this step so its progress image stays visible.
            if (gameTaskJumpType != null && gameTaskJumpType == 5) {
                ImageLoader.load(binding.ivTaskActionBtn, R.drawable.ic_game_play)
                binding.ivTaskActionBtn.visibility = View.VISIBLE
            } else {
                binding.ivTaskActionBtn.visibility = View.GONE
            }
        }
    }

    companion object
}
