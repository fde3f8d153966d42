/*
 * Shows the current gamified task inside a task dialog. loadTaskData fetches task status from
 * SpinRepositories on an IO thread and handles it on the main thread: state 4 opens a completed
 * page, state 6 opens an expired page, and any other state starts the countdown and draws the
 * first task in handleState3. The last task id, icon, percent and day are kept in
 * SharedPreferencesFactory, so the next load can find the bar's starting value and tell when a
 * task has just finished. A claimStatus of 1 plays a one-shot finish animation while launchNewTask
 * requests the next task; startBounceAnim then reloads when hasLoadedNextTask is set. onResume and
 * countdown expiry both reload.
 */
package fentario.mchatcore.ui.gamification

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicReference
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.gamification.model.GameTask
import fentario.mchatcore.gamification.model.GameTaskResponse
import fentario.mchatcore.gamification.ui.dialog.RewardCardDialog
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.mchatcore.logic.list.HomeDataManager
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.config.GameConfig
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.extension.IconPreloadManager
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.mchatcore.ui.gamification.presenter.DailyTaskPresenter
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.MoLog
import fentario.mchatcore.util.handleGamiTaskJumpType
import fentario.rings.R
import fentario.rings.databinding.FragmentTaskPageNewBinding
import org.greenrobot.eventbus.EventBus

/**
 * 新版任务页面V2
 */
class TaskPageFragmentV2 : GameTaskFragment(), View.OnClickListener {
    /**
     * Created only in onCreateView, when the parent GameTaskDialogFragment reports
     * needShowSmallTaskSpin; otherwise it stays null.
     */
    private var dailyTaskpresenter: DailyTaskPresenter? = null

    /**
     * Assigned in onCreateView, so any view access before inflation throws.
     */
    private lateinit var binding: FragmentTaskPageNewBinding

    // 数据管理
    private var gameTask: GameTask? = null
    
    // 任务相关变量
    private var currentDay = 0
    /**
     * Starting value passed to the progress bar next to the new percent; updateProgress recomputes
     * it from the stored percent.
     */
    private var previousTaskPercent = 0
    /**
     * Set only on the claimStatus 1 path in handleState3 and read by playTaskFinishAnim.
     */
    private var taskAllProgress = 0
    
    // 奖励相关变量
    private var currentProductId = 0
    /**
     * Reward image, tip text and product id are shared by the reward card, the completed page and
     * RewardCardDialog; both the state 4 path and handleState3 refresh them.
     */
    private var currentRewardImageUrl: String? = null
    private var tipsText: String? = null

    private var homeDataManager: HomeDataManager? = null

    // 缓存任务数据
    private var currentTasKData: GameTaskResponse? = null
    /**
     * setPreloadedData stores this value and resets hasLoadedPreloadedData to false.
     */
    private var preloadedData: GameTaskResponse? = null  // 预加载的数据
    /**
     * Last response drawn by handleState3; updateNextTaskUI reads this field rather than taking a
     * parameter.
     */
    private var nextTasKData: GameTaskResponse? = null
    private var hasLoadedPreloadedData = false
    /**
     * Internal so that code outside this class can set it; startBounceAnim clears it and reloads,
     * and the error path of launchNewTask clears it.
     */
    internal var hasLoadedNextTask = false

    /**
     * Loads through Glide with full disk caching and an 1800 ms cross-fade. handleState3 calls it
     * first with the stored icon and then with the new task's icon, so the old icon shows at once
     * and fades into the new one. requireContext throws if the fragment is detached.
     */
    fun showTaskIconInstantly(url: String) {
        Glide.with(requireContext())
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(1800))
            .into(binding.ivGameIcon)
    }

    /**
     * Layout used by the base fragment; the view itself is inflated through the view binding in
     * onCreateView.
     */
    override fun getLayoutResId(): Int = R.layout.fragment_task_page_new

    /**
     * The countdown title is hidden and the bar uses the green drawable before any data arrives.
     */
    override fun initViews(view: View) {
        // 初始化倒计时样式
        binding.countdownTimerView.setStyle(CountdownTimerStyle.STYLE_TASK_PAGE)

        // 默认隐藏title
        binding.countdownTimerView.setTitleVisibility(View.GONE)
        binding.progressBar.setProgressDrawable(resources.getDrawable(R.drawable.progress_horizontal_green))
    }

    /**
     * Left empty on purpose: task data is loaded from onResume and when the countdown ends.
     */
    override fun loadData() {
    }

    override fun setupListeners() {
        binding.closeButton.setOnClickListener(this)
        binding.layoutPlay.setOnClickListener(this)
        binding.questionMark.setOnClickListener(this)
        binding.layoutReward.setOnClickListener(this)
    }

    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.closeButton.id -> {
                // 点击X叉号按钮
                try {
                    // The parent task dialog handles the close when there is one. Any exception,
                    // like the case with no such parent, falls back to dismissDialog, so the X
                    // always tries to close.
                    val parent = parentFragment
                    if (parent is BaseTaskDialogFragment) {
                        parent.onBaseDialogCloseClicked()
                    } else {
                        // 兜底：如果没有父容器，直接关闭
                        dismissDialog()
                    }
                } catch (e: Exception) {
                    MoLog.d("TaskPageFragmentV2 onClick: dismissDialog ", e.message)
                    dismissDialog()
                }
            }
            binding.layoutPlay.id -> {
                // Taps are ignored until handleState3 or updateNextTaskUI has set gameTask.
                gameTask?.let { handleTaskButtonClick(it) }
            }
            // The question mark and the reward area open the same dialog.
            binding.questionMark.id, binding.layoutReward.id -> {
                showRewardCardDialog()
            }
        }
    }

    /**
     * 处理任务按钮点击事件
     * 
     * @description 根据任务的跳转类型执行相应的操作
     */
    private fun handleTaskButtonClick(gameTask: GameTask) {
        // LOADING disables the button first, since updateButtonState enables it only for ACTIVE,
        // and this blocks repeated taps during the jump. The completion callback restores ACTIVE
        // using the current gameTask's jumpType, which a reload may have changed.
        updateButtonState(ButtonState.LOADING, gameTask.jumpType)
        // 获取上下文，优先使用 Fragment 上下文，如果为 null 则使用 Activity 上下文
        val context = this.context ?: this.activity
        if (context == null) {
            MoLog.w("TaskPageFragmentV2", "Context 和 Activity 都为 null，无法处理任务按钮点击")
            return
        }
        // Type 4 marks a tap on the task button; it is sent before the jump runs.
        sendLog(gameTask.taskId, 4)
        context.handleGamiTaskJumpType(gameTask.jumpType, gameTask.progressRecord, "TaskPageFragmentV2")
        { this.updateButtonState(ButtonState.ACTIVE, this.gameTask?.jumpType) }
    }
    
    /**
     * True when a previous task id is stored and currentDay is nonzero. The result depends only on
     * those two values, not on the argument.
     */
    private fun isEnterNextTaskAfterFinishing(taskId: Int): Boolean {
        return SharedPreferencesFactory.getGamiTaskLastTaskId(requireContext()) != 0 && currentDay != 0
    }
    
    /**
     * The enter type is updated before the type 2 (finish) log is sent.
     */
    private fun logTaskFinish(taskId: Int) {
        if (isEnterNextTaskAfterFinishing(taskId)) {
            SpinManager.updateNewUserTaskEnterType(4)
        }
        sendLog(taskId, 2)
    }

    /**
     * Called from the finish animation's listener. When the bounce ends and the next task is
     * marked loaded, the flag is cleared before reloading, so one bounce leads to at most one
     * reload with newTask set to true.
     */
    internal fun startBounceAnim() {
        val bounce = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
        bounce.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                if (hasLoadedNextTask){
                    hasLoadedNextTask = false
                    loadTaskData(true)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationStart(animation: Animation) {}
        })
        binding.layoutPlay.startAnimation(bounce)
    }

    /**
     * The returned subscription is not kept, so a request in flight keeps running after the view
     * goes away.
     */
    @SuppressLint("CheckResult")
    private fun loadTaskData(newTask: Boolean=false) {
        // Posted before the request, so automatic entry into live rooms on the home screen is
        // cancelled while the task is loading.
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))  // loading 时显示
        SpinRepositories.taskStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ task ->
                val taskStatusParent = parentFragment as? BaseTaskDialogFragment
                
                // 更新标题
                if (task.content.taskList != null && !task.content.taskList.isEmpty() && !TextUtils.isEmpty((task.content.taskList[0] as GameTask).name)
                ) {
                    // The title is the first task's name with " %1$s" removed, then a space, then
                    // the money text. In RTL layouts the money has no sign. Example: "Win %1$s"
                    // with money "$5" gives "Win $5".
                    binding.titleText.setText(
                        task.content.taskList[0].name.replace(" %1\$s", "")+" "+if (Configs.isRTL()) (LocalizedGiftCardCache.getMoneyWithoutSign() ?: "") else (LocalizedGiftCardCache.getMoneyAndSign() ?: ""),
                    )
                } else {
                    // With an empty task list or a blank first name, the fallback string is
                    // formatted with the signed money.
                    binding.titleText.setText(
                        getString(R.string.play_to_win_100_1, LocalizedGiftCardCache.getMoneyAndSign()))
                }
                // 根据返回的状态调用不同的方法处理
                when (task.content.state) {
                    // State 4: the stored day is reset to 0, the completed animation flag is set
                    // and the final percent is stored before switching to the completed page.
                    4 -> {
                        SharedPreferencesFactory.setGamiTaskLastDay(requireContext(), 0)
                        SharedPreferencesFactory.setGamiTaskCompletedAnim(requireContext(), true);
                        taskStatusParent?.updateState(task.content.state)
                        SharedPreferencesFactory.setGamiTaskLastPercent(requireContext(), task.content.taskAllProgress)
                        
                        // 更新奖励相关数据
                        currentRewardImageUrl = task.content.product.commodityImg
                        // These must be set before navigateToTaskCompleted, which reads
                        // currentProductId.
                        tipsText = task.content.tipsText // 保存 tipsText
                        currentProductId = task.content.product.id // 保存当前产品ID
                        navigateToTaskCompleted(currentRewardImageUrl)
                    }
                    // State 6: the stored day is reset and the parent is told before the expired
                    // page replaces this one.
                    6 -> {
                        SharedPreferencesFactory.setGamiTaskLastDay(requireContext(), 0)
                        taskStatusParent?.updateState(6)
                        navigateToExpiredScreen()
                    }
                    else -> {
                        // Every other state is drawn as a running task; newTask is passed through
                        // to handleState3.
                        startCountdown(task.content.remainTime)
                        this.handleState3(task, newTask)
                    }
                }
            }, TaskPageFragmentV2LogTaskDataError)
    }

    
    /**
     * Persisted values are written only after the claimStatus check. On the finish path the stored
     * id, percent and icon still describe the previous load, and updateProgress uses that stored
     * percent as the bar's starting value.
     */
    private fun handleState3(nextTasKData: GameTaskResponse, newTask: Boolean) {// new task or not start task
        val iconUrl: String = SharedPreferencesFactory.getGamiTaskLastIcon(requireContext())
        showTaskIconInstantly(iconUrl)

        // The tip is cleared first, so a response with an empty task list leaves it blank.
        binding.tvTip.setText(null)
        if (nextTasKData.content.taskAllProgress == 100) {
            // 任务总进度已完成
            SharedPreferencesFactory.markWinnerShownOnce(requireContext(), true)

            // 保存的任务完成百分比尚未到 100 时记录完成
            if (SharedPreferencesFactory.getGamiTaskLastPercent(requireContext()) != 100) {
                // A finish log is sent for the stored task id only when the stored percent was not
                // already 100. Example: stored 80 and response 100 sends it; stored 100 and
                // response 100 does not.
                sendLog(SharedPreferencesFactory.getGamiTaskLastTaskId(requireContext()), 2)
            }
        }

        if ((nextTasKData.content.taskList != null) && (!(nextTasKData.content.taskList as Collection<*>).isEmpty())) {
            // check the task currently need to show.
            val gamiTaskstep1 = nextTasKData.content.taskList[0] as GameTask

            // progressRecord can be the literal text "null", which is skipped like a real null
            // before deriving the game id.
            if (gamiTaskstep1.progressRecord!= null && gamiTaskstep1.progressRecord!="null") {
                SharedPreferencesFactory.setGamiTaskLastGameId(CoreApp.getInst(), GameConfig.getGameID(gamiTaskstep1.progressRecord))
            }
            SharedPreferencesFactory.setGamiTaskLastDay(requireContext(), gamiTaskstep1.day)

            // 预加载远程图标
            val assetName = gamiTaskstep1.icon
            // Starts fetching the new task's icon early so the later Glide load can find it
            // cached.
            IconPreloadManager.INSTANCE.preload(assetName)

            // 更新奖励相关数据
            currentProductId = nextTasKData.content.product.id
            currentRewardImageUrl = nextTasKData.content.product.commodityImg
            tipsText = nextTasKData.content.tipsText // 保存 tipsText
            // A missing image URL is passed as an empty string; loadRewardCardImage
            // treats an empty string as "show the default image".
            loadRewardCardImage(currentRewardImageUrl ?: "")

            // claimStatus == 1 时播放完成动画
            if (gamiTaskstep1.claimStatus == 1) {
                taskAllProgress = nextTasKData.content.taskAllProgress
                logTaskFinish(gamiTaskstep1.taskId)
                currentDay = gamiTaskstep1.day
                playTaskFinishAnim()

                return
            }

            // 保存当前任务状态
            logTaskStart(gamiTaskstep1)
            currentDay = nextTasKData!!.content.currentDay
            previousTaskPercent = nextTasKData!!.content.taskAllProgress
            SharedPreferencesFactory.setGamiTaskLastTaskId(requireContext(), gamiTaskstep1.taskId)
            // The stored percent is written before updateProgress runs at the end of this block.
            // updateProgress then finds it equal to the new value and passes the same number for
            // both bar values.
            SharedPreferencesFactory.setGamiTaskLastPercent(requireContext(), nextTasKData!!.content.taskAllProgress)
            SharedPreferencesFactory.setGamiTaskLastIcon(requireContext(), gamiTaskstep1.icon)

            // Saved in the field because updateNextTaskUI reads the response from here.
            this.nextTasKData = nextTasKData
            this.gameTask = gamiTaskstep1
            showTaskIconInstantly(gamiTaskstep1.icon)
            updateProgress(nextTasKData.content.taskAllProgress)
            updateTaskProgressTip(gamiTaskstep1)
            updateNextTaskUI()
            // 进入待下任务
            currentDay = nextTasKData!!.content.currentDay
            previousTaskPercent = nextTasKData!!.content.taskAllProgress
            SharedPreferencesFactory.setGamiTaskLastTaskId(requireContext(),
                (nextTasKData!!.content.taskList[0] as GameTask).taskId
            )
            SharedPreferencesFactory.setGamiTaskLastPercent(requireContext(), nextTasKData!!.content.taskAllProgress)
            SharedPreferencesFactory.setGamiTaskLastIcon(requireContext(),
                (nextTasKData!!.content.taskList[0] as GameTask).icon
            )
        }
    }
    
    /**
     * The page is placed in the parent dialog's fragment_container when the parent view has one,
     * otherwise in the activity's container. If neither exists, nothing happens.
     * commitAllowingStateLoss lets this run from the async callback even after state has been
     * saved.
     */
    private fun navigateToExpiredScreen() {
        val taskStatus6Fragment = TaskStatus6Fragment()
        // The expired page gets a remaining time of 0.
        taskStatus6Fragment.setRemainTime(0)
        
        val fragmentContainer: View? = parentFragment?.view?.findViewById<View?>(R.id.fragment_container)
        if (fragmentContainer != null && parentFragment != null) {
            requireParentFragment().childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom
                )
                .replace(R.id.fragment_container, taskStatus6Fragment)
                .commitAllowingStateLoss()
        } else {
            val fragmentContainerActivity: View? = activity?.findViewById<View?>(R.id.fragment_container)
            if (fragmentContainerActivity != null) {
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom
                    )
                    .replace(R.id.fragment_container, taskStatus6Fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Posts the reward center request, builds the arguments from the inherited user fields, marks
     * legacyTaskPageFlow, and passes the product id and image to the completed page. The parent
     * dialog is resized to 60% before the transaction. The container lookup follows the same order
     * as navigateToExpiredScreen, but it logs an error when no container is found.
     */
    private fun navigateToTaskCompleted(imageUrl: String?) {
        // 发送奖励中心事件
        EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
        
        val bundle = createArguments(
            userId,
            token,
            language,
            country,
            zone
        )
        bundle.putBoolean("legacyTaskPageFlow", true)
        
        val taskStatus4Fragment = TaskStatus4Fragment()
        taskStatus4Fragment.setArguments(bundle)
        taskStatus4Fragment.setSelectedProductId(currentProductId)
        // A null URL is simply not passed, so the completed page keeps its own default.
        if (imageUrl != null){
            taskStatus4Fragment.setRewardImageUrl(imageUrl)
        }
        
        val fragmentContainer: View? = parentFragment?.view?.findViewById<View?>(R.id.fragment_container)
        val fragmentContainerFound = (fragmentContainer != null)
        
        // 调整父对话框高度为60%
        val taskStatusParent = parentFragment as? BaseTaskDialogFragment
        taskStatusParent?.updateDialogHeight(0.6f)
        
        if (fragmentContainerFound && parentFragment != null) {
            requireParentFragment().childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
                    R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom
                )
                .replace(R.id.fragment_container, taskStatus4Fragment)
                .commitAllowingStateLoss()
        } else {
            // Fallback: use the activity's container if there is one
            val fragmentContainerActivity: View? = activity?.findViewById<View?>(R.id.fragment_container)
            if (fragmentContainerActivity != null) {
                parentFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
                        R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom
                    )
                    .replace(R.id.fragment_container, taskStatus4Fragment)
                    .commitAllowingStateLoss()
            } else {
                MoLog.e("TaskPageFragmentV2", "navigateToTaskStatus4 fallback failed: no container with id fragment_container found")
            }
        }
    }
    
    /**
     * Shows the play state again (done icon hidden, play icon and text visible) and then fills the
     * button from nextTasKData.
     */
    private fun updateNextTaskUI() {
        // 隐藏完成图标
        binding.ivDone.visibility = View.GONE
        
        // 恢复播放图标
        binding.layoutPlayIcon.visibility = View.VISIBLE
        binding.tvPlay.visibility = View.VISIBLE
        
        // 设置按钮文本
        if (nextTasKData != null && nextTasKData!!.content != null) {
            // 保存任务数据
            currentTasKData = nextTasKData
            
            // 检查是否是第5天且状态为4
            if (nextTasKData!!.content.currentDay == 5 && nextTasKData!!.content.state == 4) {
                // Day 5 with state 4 sends the user to the completed page and skips drawing the
                // button.
                SharedPreferencesFactory.setGamiTaskCompletedAnim(requireContext(), true)
                val taskStatusParent = parentFragment as? BaseTaskDialogFragment
                taskStatusParent?.updateState(4)
                navigateToTaskCompleted(currentRewardImageUrl)
                return
            }
            
            // 正常处理任务
            if (nextTasKData!!.content.taskList != null) {
                // Assumes a non-empty list; handleState3 checks this before calling here.
                val task = nextTasKData!!.content.taskList[0] as GameTask
                gameTask = task
                binding.tvPlay.text = task.button
                updateButtonState(ButtonState.ACTIVE, task.jumpType)
                updateTaskProgressTip(task)
            }
        }
    }
    
    /**
     * Every occurrence of the highlight text is wrapped in a red font tag and rendered with
     * Html.fromHtml. Example: "Send 2/5 gifts" with highlight "2/5" shows "2/5" in red. If the
     * highlight is missing or not found, the plain text is shown.
     */
    private fun updateTaskProgressTip(task: GameTask) {
        // --- 设置 progressText，高亮文本标红 ---
        task.progressText?.let { progressText ->  // 这里 progressText 保证非 null
            val highlight = task.progressHighLineText
            if (highlight != null && progressText.indexOf(highlight) != -1) {
                binding.tvTip.setText(
                    Html.fromHtml(progressText.replace(highlight, "<font color='#FF2222'>$highlight</font>"))
                )
            } else {
                binding.tvTip.setText(task.progressText)
            }
        } ?: run {//  else 就是 progressText 为 null
            binding.tvTip.setText(null)
        }
    }

    /**
     * 更新任务按钮状态
     * @param state 按钮状态
     * @param jumpType 跳转类型（可选）
     * @param playToHide 是否隐藏播放图标
     */
    private fun updateButtonState(state: ButtonState, jumpType: Int? = null, playToHide:Boolean =false) {
        val button = binding.layoutPlay

        // 设置点击状态
        button.isEnabled = (state == ButtonState.ACTIVE)

        if (playToHide) {
            binding.layoutPlayIcon.visibility = View.GONE
        } else {
            binding.layoutPlayIcon.visibility = View.VISIBLE
        }

        // 设置背景和透明度
        when (state) {
            ButtonState.ACTIVE -> {
                button.setBackgroundResource(R.drawable.bg_guide_sign_in)
                button.alpha = 1.0f
            }
            ButtonState.INACTIVE -> {
                if (playToHide==false){
                    button.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                }
                button.alpha = 1.0f
            }
            ButtonState.LOADING -> {
                binding.ivTaskActionBtn.let { ImageLoader.load(it, R.drawable.rc_progress_sending_style) }
                binding.ivTaskActionBtn.visibility = View.VISIBLE
                button.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
            }
        }

        if (state!= ButtonState.LOADING) {
            // With Kotlin precedence this reads as (non-null and 4) or 6 or 7.
            if (jumpType != null && jumpType == 4 || jumpType == 6 || jumpType == 7) {
                // 这三个状态都隐藏
                binding.ivTaskActionBtn.visibility = View.GONE
            } else if (jumpType != null && jumpType == 5) {
                // 特殊状态，显示图标
                binding.ivTaskActionBtn.setImageResource(R.drawable.ic_game_play)
                binding.ivTaskActionBtn.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * 显示奖励卡片对话框
     * 
     * @description 显示礼品卡详情对话框，使用当前任务奖励的数据
     */
    private fun showRewardCardDialog() {
        // 获取上下文，优先使用 Fragment 上下文，如果为 null 则使用 Activity 上下文
        val context = this.context ?: this.activity

        // The dialog needs a context; without one it only logs a warning.
        if (context == null) {
            MoLog.w("TaskPageFragmentV2", "Context 和 Activity 都为 null，无法显示礼品卡详情弹窗")
            return
        }

        // Values from the last state 4 or handleState3 pass are used. Before any load they are
        // null and 0.
        RewardCardDialog.show(
            context = context,
            imageUrl = currentRewardImageUrl,
            description = tipsText,
            productId = currentProductId
        )
    }

    /**
     * Jump type 6 makes updateButtonState hide the action icon on the disabled button. The bar
     * goes to 100 when playToHide is set and to taskAllProgress otherwise, and then the finish
     * animation starts.
     */
    private fun playTaskFinishAnim(playToHide:Boolean=false) {
        updateButtonState(ButtonState.INACTIVE, 6, playToHide)
        if (playToHide){
            updateProgress(100)
        }else{
            updateProgress(taskAllProgress)
        }
        taskCompletedAnim()
    }


    @SuppressLint("CheckResult")
    private fun launchNewTask(enterType:Int) {
        SpinRepositories.toTask(currentDay,enterType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaskPageFragmentV2MarkNextTaskLoaded(enterType, this), Consumer { throwable ->
                    // 处理错误
                    hasLoadedNextTask = false
                })
    }

    /**
     * An enterType of 0 means the value comes from SpinManager, and a result that is still 0
     * becomes 5. Example: passing 0 when SpinManager returns 0 logs 5; passing 3 logs 3.
     */
    private fun sendLog(taskId: Int, type: Int, enterType:Int = 0) {
        StatisticsFactory.addLog(
            14703, type, taskId,
            (if (enterType == 0) SpinManager.getNewUserTaskEnterType_2() else enterType)
                    .let { if (it == 0) 5 else it }
        )
    }

    /**
     * A task with no progress yet (empty text or that exact sentence) logs type 5 once after a
     * card was selected, because the flag is cleared here, and type 1 otherwise. Any other
     * progress text logs type 3.
     */
    private fun logTaskStart(task: GameTask) {
        // 检查进度文本是否为空或无主播领取
        val progressText = task.progressText
        if (progressText.isNullOrEmpty() || task.progressText == "No hosts have received your gifts yet!") {
            // 如果 SpinManager.getNewUserTaskEnterAftSelectedCard() 为 true，使用类型5，否则使用类型1
            val logType = if (SpinManager.getNewUserTaskEnterAftSelectedCard()) {
                // 重置标志
                SpinManager.updateNewUserTaskEnterAftSelectedCard(false)
                5
            } else {
                1
            }
            sendLog(task.taskId, logType)
        } else {
            sendLog(task.taskId, 3)
        }
    }

    /**
     * When the stored percent differs, it becomes the starting value; otherwise both values match.
     * Example: stored 40 and new 60 passes 60 and 40. Both values are clamped to 0..100 before
     * reaching the bar.
     */
    private fun updateProgress(taskProgress: Int) {

        if (SharedPreferencesFactory.getGamiTaskLastPercent(requireContext()) != taskProgress) {
            previousTaskPercent = SharedPreferencesFactory.getGamiTaskLastPercent(requireContext())
        } else {
            previousTaskPercent = taskProgress
        }

        // 更新进度
        val clampedProgress = taskProgress.coerceIn(0, 100)
        val clampedPreviousProgress = previousTaskPercent.coerceIn(0, 100)
        binding.progressBar.setProgress(clampedProgress, clampedPreviousProgress)
        MoLog.d("TaskPageFragmentV2", "更新进度: ${clampedProgress}%")
    }

    /**
     * The next task request starts together with the animation, so it can finish while the
     * animation plays. The animated drawable is limited to one loop. Its listener gets a frame
     * holder and this fragment so that it can call startBounceAnim.
     */
    private fun taskCompletedAnim() {
        launchNewTask(1)
        binding.ivDone.visibility = View.VISIBLE
        FrescoProxy.autoPlayImageRes(binding.ivDone, R.drawable.ic_task_finished, object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                super.onFinalImageSet(id, imageInfo, anim)
                // Only an animated drawable gets the listener; a static image never starts the
                // bounce or the reload that follows it.
                if (anim is AnimatedDrawable2) {
                    val drawable = anim
                    drawable.setAnimationBackend(
                            FrescoProxy.AnimationBackendModifier.finiteLoop(
                                    drawable.animationBackend, 1))
                    val finalFrame = AtomicReference<Int?>(0)
                    drawable.setAnimationListener(TaskPageFragmentV2StartBounceOnLastFrame(finalFrame,this@TaskPageFragmentV2))
                    drawable.start()
                }
            }
        })
    }

    /**
     * The flag is reset so this response counts as not yet used.
     */
    fun setPreloadedData(responseData: GameTaskResponse) {
        preloadedData = responseData
        hasLoadedPreloadedData = false
        
        MoLog.d("TaskPageFragmentV2", "设置预加载数据")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val taskStatusParent = parentFragment as? GameTaskDialogFragment
        // The presenter is created and its daily status request made only for parents that report
        // the small task spin.
        if (taskStatusParent?.needShowSmallTaskSpin()==true){
            dailyTaskpresenter = DailyTaskPresenter()
            dailyTaskpresenter?.getDailyTaskStatus(true, false)
        }
        
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentTaskPageNewBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its completion callback, which reloads task data, does not keep
        // running without a view.
        binding.countdownTimerView.stopCountdown()
    }

    /**
     * Runs on every resume, including the return from a game opened through
     * handleGamiTaskJumpType: the button is first set back to ACTIVE, then the task is fetched
     * again.
     */
    override fun onResume() {
        super.onResume()
        updateButtonState(ButtonState.ACTIVE, gameTask?.jumpType)
        loadTaskData()
    }

    /**
     * Makes the parent dialog cancelable, fills the money texts, and sets this page to 60% of the
     * dialog height.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        (parentFragment as? BaseTaskDialogFragment)?.setCancelable(true);

        binding.tvMoney.text = LocalizedGiftCardCache.getMoneyAndSign()
        binding.tvWorth.text = getString(R.string.task_worth_100_s, LocalizedGiftCardCache.getMoneyAndSign())

        // 初始化数据管理器
        homeDataManager = HomeDataManager.getIns()

        // 设置60%高度
        val taskStatusParent = parentFragment as? BaseTaskDialogFragment
        taskStatusParent?.updateChildDialogHeight(binding.layoutRoot, 0.6f)
    }

    /**
     * Product id 99999 shows only the money text. Any other id shows only the card, which is
     * loaded from the URL with a fallback image used as placeholder and on error. An empty URL
     * shows the fallback directly.
     */
    private fun loadRewardCardImage(imageUrl: String) {
        // 根据 productId 决定显示方式
        if (currentProductId == 99999) {
            // productId = 99999: 隐藏 rewardCard，只显示 tvMoney
            binding.rewardCard.visibility = View.GONE
            binding.tvMoney.visibility = View.VISIBLE
        } else {
            // productId != 99999: 只显示 rewardCard，隐藏 tvMoney
            binding.rewardCard.visibility = View.VISIBLE
            binding.tvMoney.visibility = View.GONE
            
            if (imageUrl.isNotEmpty()) {
                ImageLoader.load(binding.rewardCard, imageUrl) {
                    placeholderRes = R.drawable.ic_prize_money_bg
                    errorRes = R.drawable.ic_prize_money_bg
                }
            } else {
                // URL 为空时显示默认图片
                binding.rewardCard.setImageResource(R.drawable.ic_prize_money_bg)
            }
        }
    }

    // 启动倒计时
    private fun startCountdown(remainTime: Long?) {
        // Only a positive time starts the timer and posts the reward center request. Null or a
        // value of 0 or less does neither. When the timer ends, loadTaskData runs again, which can
        // restart the countdown.
        if (remainTime != null && remainTime > 0) {
            // 发送奖励中心事件
            EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
            
            binding.countdownTimerView.startCountdown(remainTime) {
                // 倒计时结束，重新加载任务数据
                loadTaskData()
            }

            return
        }
    }

    companion object
}
