/*
 * Shows a two-tab panel inside a task dialog: a reward history list loaded through
 * SpinRepositories, and a static rules layout. onViewCreated first reads an optional task array
 * from the arguments. It then wires the views, builds a task adapter and a reward adapter, and
 * selects the reward tab. Each onResume requests rewards again and refills the shared rewardList
 * on the main thread. A single RecyclerView serves both adapters, and switchTab swaps its adapter
 * and the visibility of the rules and empty views, while currentTab tells the response handler
 * whether it may touch those views.
 */
package fentario.mchatcore.ui.gamification.oldSpin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import fentario.mchatcore.event.EBSocial
import fentario.mchatcore.gamification.model.GameTask
import fentario.mchatcore.gamification.model.OldReward
import fentario.mchatcore.gamification.model.OldRewardData
import fentario.mchatcore.ui.gamification.GameTaskFragment
import fentario.mchatcore.ui.gamification.SpinManager
import fentario.mchatcore.ui.gamification.adapter.GameRewardAdapter
import fentario.mchatcore.ui.gamification.adapter.GameTaskAdapter
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.MoLog
import fentario.rings.R

import org.greenrobot.eventbus.EventBus

/**
 * The lateinit views are assigned only in initViews, so every method that touches them must run
 * after it.
 */
class OldRewardFragment : GameTaskFragment() {
    private lateinit var tabRules: TextView
    private lateinit var tabRewardHistory: TextView
    private lateinit var underlineReward: View
    private lateinit var underlineRules: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateView: View
    private lateinit var emptyStateIcon: ImageView
    private lateinit var emptyStateText: TextView
    private lateinit var layoutRules: View
    private lateinit var layoutRoot: LinearLayout
    private lateinit var taskAdapter: GameTaskAdapter
    private lateinit var rewardAdapter: GameRewardAdapter
    /**
     * Both lists are handed to the adapters at construction and are changed in place followed by
     * notifyDataSetChanged, so the adapters keep seeing them only as long as these same instances
     * are kept.
     */
    private val taskList = ArrayList<GameTask>()
    private val rewardList = ArrayList<OldReward>()
    private var currentTab = 0 // 0: Reward History, 1: Rules
    private var passedDailyTaskList: List<GameTask>? = null // 存储传递进来的任务数据

    companion object {
        private const val TAG = "OldRewardFragment"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_old_reward
    }

    override fun initViews(view: View) {
        tabRules = view.findViewById(R.id.tab_rules)
        tabRewardHistory = view.findViewById(R.id.tab_reward_history)
        underlineReward = view.findViewById(R.id.underline_tasks)
        underlineRules = view.findViewById(R.id.underline_reward_history)
        recyclerView = view.findViewById(R.id.recycler_view)
        emptyStateView = view.findViewById(R.id.empty_state_view)
        emptyStateIcon = view.findViewById(R.id.iv_empty_icon)
        emptyStateText = view.findViewById(R.id.tv_empty_text)
        layoutRules = view.findViewById(R.id.layout_rules)
        layoutRoot = view.findViewById(R.id.layout_root)

        // 设置父 Dialog 的高度
        val parnetFrag = parentFragment as? BaseTaskDialogFragment
        // The height is only adjusted when the parent fragment is a BaseTaskDialogFragment; with
        // any other parent, or none, the as? cast yields null and the call is skipped.
        parnetFrag?.updateChildDialogHeight(layoutRoot, 0.816f)

        // 返回按钮
        view.findViewById<View>(R.id.btn_back)?.setOnClickListener {
            sendLog(11) // 返回点击
            // Back pops the back stack of the manager hosting this fragment and leaves the dialog
            // open, whereas the close button below dismisses the whole dialog.
            parentFragmentManager.popBackStack()
        }

        // 关闭按钮
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            sendLog(4)
            dismissDialog()
        }
    }

    override fun setupListeners() {
        // Listeners are set in initViews, setupRecyclerView and setupTabs
    }

    /**
     * Uses taskAdapter, so it must run after setupRecyclerView; a null or empty passed list leaves
     * taskList as it was.
     */
    override fun loadData() {
        // 检查是否有外部传入的任务数据
        passedDailyTaskList?.let { tasks ->
            if (tasks.isNotEmpty()) {
                MoLog.d(TAG, "使用传递的任务数据，共${tasks.size}个任务")
                taskList.clear()
                taskList.addAll(tasks)
                taskAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rewards are re-requested on every resume, so coming back to this fragment refreshes the
        // history.
        loadRewardData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 首先尝试从 arguments 中获取任务数据
        MoLog.d(TAG, "onViewCreated - arguments: $arguments")
        if (arguments != null) {
            MoLog.d(TAG, "arguments 不为空，尝试获取 dailyTaskList")
            // The entry must be a serialized GameTask array; a missing key or a value of another
            // type casts to null and leaves passedDailyTaskList null.
            val taskArray = arguments?.getSerializable("daily_task_list") as? Array<GameTask>
            MoLog.d(TAG, "taskArray: $taskArray")
            passedDailyTaskList = taskArray?.toList()
            MoLog.d(TAG, "passedDailyTaskList: $passedDailyTaskList")
            MoLog.d(TAG, "passedDailyTaskList size: ${passedDailyTaskList?.size}")
        } else {
            MoLog.d(TAG, "arguments 为空")
        }

        sendLog(1) // 首次打开
        // Order matters: initViews assigns the views, setupRecyclerView creates both adapters, and
        // only then can setupTabs call switchTab, which reads all of them.
        initViews(view)
        setupRecyclerView()
        setupTabs()
    }

    private fun setupRecyclerView() {
        // 任务列表适配器
        taskAdapter = GameTaskAdapter(taskList) { task, extra ->
            onTaskItemClick(task, extra.toInt())
        }

        // 奖励历史适配器
        rewardAdapter = GameRewardAdapter(rewardList) { reward ->
            onRewardItemClick(reward)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        // This default lasts only until setupTabs runs switchTab(0), which puts rewardAdapter on
        // the list.
        recyclerView.adapter = taskAdapter // 默认使用 taskAdapter
    }

    private fun setupTabs() {
        tabRules.setOnClickListener {
            sendLog(2) // Rules点击
            switchTab(1) // Rules Tab
        }

        tabRewardHistory.setOnClickListener {
            sendLog(3) // Reward History点击
            switchTab(0) // Reward History Tab
        }

        // 默认选中 Reward History Tab
        switchTab(0)
    }

    /**
     * A position other than 0 or 1 only records currentTab and leaves every view as it was.
     */
    private fun switchTab(position: Int) {
        currentTab = position

        when (position) {
            0 -> {
                // Reward History Tab
                tabRewardHistory.setTextColor(
                    resources.getColor(
                        R.color.Black,
                        null
                    )
                )
                underlineReward.visibility = View.VISIBLE
                tabRules.setTextColor(
                    resources.getColor(
                        R.color.color_9e9e9e,
                        null
                    )
                )
                underlineRules.visibility = View.GONE
                layoutRules.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                recyclerView.adapter = rewardAdapter
                // Before the first response arrives rewardList is empty, so opening the fragment
                // shows the empty view first.
                if (rewardList.isEmpty()) {
                    showEmptyState(true)
                } else {
                    showEmptyState(false)
                }
            }

            1 -> {
                // Rules Tab
                tabRules.setTextColor(
                    resources.getColor(
                        R.color.Black,
                        null
                    )
                )
                underlineRules.visibility = View.VISIBLE
                tabRewardHistory.setTextColor(
                    resources.getColor(
                        R.color.color_9e9e9e,
                        null
                    )
                )
                underlineReward.visibility = View.GONE
                layoutRules.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                // The empty view is hidden as well so that it cannot show over the rules layout.
                emptyStateView.visibility = View.GONE
            }
        }
    }

    private fun showEmptyState(show: Boolean) {
        if (show) {
            emptyStateView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyStateView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
        // Because this always hides the rules layout, callers check that currentTab is 0 before
        // calling it.
        layoutRules.visibility = View.GONE
    }

    private fun loadRewardData() {
        // The request runs on the IO scheduler and the result arrives on the main thread, where
        // views may be changed; a failure is only logged, so the current list and views stay as
        // they were.
        SpinRepositories.getOldReward(1, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleRewardResponse(response) },
                { error -> MoLog.e(TAG, "Reward request failed", error) }
            )
    }

    private fun handleRewardResponse(response: OldRewardData?) {
        if (response == null) {
            MoLog.e(TAG, "Reward response is null")
            // Only the reward tab's views are touched; on the rules tab, showEmptyState would hide
            // the rules layout.
            if (currentTab == 0) {
                showEmptyState(true)
            }
            return
        }

        try {
            val content = response.content
            
            // When content is null or empty, rewardList is not cleared, so earlier entries stay in
            // the adapter while the empty view hides the list on the reward tab.
            if (content != null && content.isNotEmpty()) {
                rewardList.clear()
                rewardList.addAll(content)
                rewardAdapter.notifyDataSetChanged()
                
                if (currentTab == 0) {
                    showEmptyState(false)
                }
                
                MoLog.d(TAG, "奖励数据加载成功，共${content.size}个奖励")
            } else {
                MoLog.w(TAG, "reward content is null or empty")
                if (currentTab == 0) {
                    showEmptyState(true)
                }
            }
        } catch (e: Exception) {
            // Any exception while copying the content is logged and handled like an empty result.
            MoLog.e(TAG, "Error handling reward response", e)
            if (currentTab == 0) {
                showEmptyState(true)
            }
        }
    }

    private fun onTaskItemClick(task: GameTask, position: Int) {
        MoLog.d(TAG, "Task clicked: ${task.name}, position: $position")
        handleTaskButtonClick(task, position)
    }

    /**
     * 处理任务按钮点击
     * @param task 任务对象
     * @param position 任务位置
     */
    private fun handleTaskButtonClick(task: GameTask, position: Int) {
        // Returns early only when both context and activity are null; the non-null value itself is
        // not used.
        context ?: activity ?: run {
            MoLog.w(TAG, "Context 和 Activity 都为 null，无法处理任务按钮点击")
            return
        }

        // Only jumpType 1 and 4 act, and only when SpinManager.roomType is 1: type 1 dismisses the
        // dialog, and type 4 posts ShowGiftScreen on the default EventBus before dismissing;
        // values outside 1 to 6 are just logged.
        when(task.jumpType) {
            1 -> {
                if (SpinManager.roomType == 1) {
                    dismissDialog()
                }
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
                // 送礼
                if (SpinManager.roomType == 1) {
                    EventBus.getDefault().post(EBSocial.ShowGiftScreen())
                    dismissDialog()
                    return
                }
            }
            5 -> {
            }
            6 -> {
            }
            else -> {
                MoLog.w(TAG, "未知的jumpType: ${task.jumpType}")
            }
        }
    }

    private fun onRewardItemClick(reward: OldReward) {
        MoLog.d(TAG, "Reward clicked: ${reward.name}")

        // 根据奖励状态处理
        when (reward.status) {
            0 -> {

            }
            1 -> { // 已领取
                MoLog.d(TAG, "Reward already claimed: ${reward.name}")
            }

            else -> {
                MoLog.d(TAG, "Reward status: ${reward.status}")
            }
        }
    }

    private fun sendLog(action: Int) {
    }
}
