/*
 * Chooses and shows one of three task dialogs from the caller's data, and reacts when any of them
 * is dismissed. handleTaskStatus ignores calls within one second of the last one and rejects
 * activities that cannot host a fragment dialog. It then stores any non-null callbacks and routes
 * the call: milestone data goes to the legacy or milestone dialog, and its absence goes to the
 * daily dialog. The legacy path fetches its data off the main thread first. This object is the
 * dismiss listener of every dialog it shows, so onDialogDismissed updates stored home icon flags
 * and posts refresh events.
 */
package fentario.mchatcore.ui.gamification

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.DialogDismissEvent
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.gamification.model.GameTaskResponse
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.gamification.model.OldTaskContent
import fentario.mchatcore.ui.fragments.live.HomeLiveContract
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.DailyTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.extension.showTaskDialog
import fentario.mchatcore.ui.gamification.legacy.LegacyGameTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import org.greenrobot.eventbus.EventBus

/**
 * Central entry point that decides which gamification task dialog should be presented.
 */
object TaskStatusManager : BaseTaskDialogFragment.OnDialogDismissListener {

    /**
     * Holds only the pending legacy status request; showLegacyTaskDialog clears it before each new
     * fetch.
     */
    private val disposables = CompositeDisposable()
    
    // 内部维护的回调引用
    private var view: HomeLiveContract.View? = null
    /**
     * Kept in the singleton so they outlive a single call; rememberCallbacks replaces them only
     * with non-null values.
     */
    private var refreshRewardCenterCallback: Runnable? = null

    // Timestamp of the last handleTaskStatus call, used for debouncing
    private var lastInvokeTimestampMs: Long = 0L

    /**
     * 缓存回调引用到内部变量
     */
    private fun rememberCallbacks(
        view: HomeLiveContract.View?,
        refreshRewardCenterCallback: Runnable?
    ) {
        // A null argument keeps the previously stored reference instead of clearing it.
        if (view != null) {
            this.view = view
        }
        if (refreshRewardCenterCallback != null) {
            this.refreshRewardCenterCallback = refreshRewardCenterCallback
        }
    }

    /**
     * Entry point used by callers to trigger the appropriate dialog.
     * 
     * @param activity 宿主Activity
     * @param view HomeLiveContract.View implementation
     * @param refreshRewardCenterCallback Runnable to refresh reward center UI
     * @param statusData 里程碑状态数据
     * @param oldTaskData 旧任务数据（无里程碑数据时走每日任务弹窗）
     * 
     */
    fun handleTaskStatus(
        activity: Activity?,
        view: HomeLiveContract.View?,
        refreshRewardCenterCallback: Runnable?,
        statusData: MilestoneStatusResponse? = null,
        oldTaskData: OldTaskContent? = null
    ) {
        // 简单防抖：1000ms 内的重复调用直接忽略
        val now = System.currentTimeMillis()
        // The timestamp is stored before the activity checks, so a call rejected below for a null
        // or finishing activity still blocks others for the next second. For example, with calls
        // at 5000 ms and 5800 ms only the first runs.
        if (now - lastInvokeTimestampMs < 1_000L) {
            Log.w("TaskStatusManager", "handleTaskStatus suppressed due to debounce (< 1000ms)")
            return
        }
        lastInvokeTimestampMs = now

        if (activity == null) {
            Log.e("TaskStatusManager", "Activity is null, cannot handle task status")
            return
        }

        if (activity !is FragmentActivity) {
            Log.e("TaskStatusManager", "Activity is not FragmentActivity, cannot show dialog")
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            Log.e("TaskStatusManager", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        // Catches only failures raised synchronously while choosing or showing a dialog; errors
        // from the legacy fetch arrive later in its own error handler.
        try {
            // 每次调用都更新非空的回调引用
            rememberCallbacks(view, refreshRewardCenterCallback)

            // Prefers the group carried in the response and falls back to the cached one when the
            // response or its content lacks it.
            val targetExpGroup = statusData?.content?.expGroup
                ?: MilestoneRepository.getCachedExpGroup()

            var coinsActive = SharedPreferencesFactory.getCoinsChallengeActive(activity)
            val currentMilestoneLevel = MilestoneRepository.getCachedMilestoneState()
            // Cached milestone states 0, 1 and 2 cancel an active coins challenge, and the false
            // flag is also written back to preferences so later calls read it as off.
            if (coinsActive && currentMilestoneLevel in 0..2) {
                coinsActive = false
                SharedPreferencesFactory.setCoinsChallengeActive(activity, false)
            }
            when {
                statusData != null -> {
                    // A legacy experiment group leads to the legacy dialog only while no coins
                    // challenge is active; with the challenge active, the milestone dialog is
                    // shown even for legacy groups.
                    if (GamificationFlowRouter.useLegacyTaskFlow(targetExpGroup) && !coinsActive) {
                        showLegacyTaskDialog(activity)
                    } else {
                        showMilestoneTaskDialog(activity, statusData)
                    }
                }
                else -> {
                    // oldTaskData may be null here; it is passed to the daily dialog unchanged.
                    showDailyTaskDialog(activity, oldTaskData)
                }
            }
        } catch (e: Exception) {
            Log.e("TaskStatusManager", "Failed to show GameTaskDialog", e)
        }
    }

    private fun showMilestoneTaskDialog(activity: FragmentActivity, data: MilestoneStatusResponse) {
        val supportFragmentManager = activity.supportFragmentManager
        // The response is handed to the dialog under the key task_data and tagged GameTaskDialog,
        // the same tag and key the legacy dialog uses.
        showTaskDialog(supportFragmentManager,
            GameTaskDialogFragment(),
            "GameTaskDialog",
            "task_data",
            data,
            this
        )
    }

    private fun showDailyTaskDialog(activity: FragmentActivity, oldTaskData: OldTaskContent?) {
        val supportFragmentManager = activity.supportFragmentManager
        showTaskDialog(supportFragmentManager,
            DailyTaskDialogFragment(),
            "DailyTaskDialog",
            "old_task_data",
            oldTaskData,
            this
        )
    }

    private fun showLegacyTaskDialog(activity: FragmentActivity) {
        // Clearing disposes an earlier request that is still running, so a quick repeat call
        // cannot make two legacy dialogs appear.
        disposables.clear()
        disposables.add(
            SpinRepositories.taskStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { legacyData: GameTaskResponse ->
                        if (activity.isFinishing || activity.isDestroyed) {
                            // The response arrives asynchronously, so the activity may have gone
                            // away since handleTaskStatus checked it.
                            Log.e(
                                "TaskStatusManager",
                                "Activity destroyed before legacy task dialog could be shown"
                            )
                            return@subscribe
                        }

                        val supportFragmentManager = activity.supportFragmentManager
                        showTaskDialog(supportFragmentManager,
                            LegacyGameTaskDialogFragment(),
                            "GameTaskDialog",
                            "task_data",
                            legacyData,
                            this
                        )
                    },
                    { error: Throwable ->
                        Log.e("TaskStatusManager", "Failed to load legacy task status", error)
                    }
                )
        )
    }

    /**
     * 弹窗关闭回调：刷新小红点 + 通知首页刷新奖励中心角标。
     */
    override fun onDialogDismissed() {
        // 更新小红点状态
        if (!SharedPreferencesFactory.getShowingNewbieIcon(CoreApp.getInst())) {
            SharedPreferencesFactory.isShowingNewbieIcon(CoreApp.getInst(), true)
        }
        // The start time is recorded only on the first dismissal after the winner flag is set,
        // while the stored value is still -1; later dismissals leave it unchanged.
        if (SharedPreferencesFactory.getWinnerShownOnce(CoreApp.getInst())) {
            if (SharedPreferencesFactory.getGamiHomeIcon1HStartTime(CoreApp.getInst()) == -1L) {
                SharedPreferencesFactory.setGamiHomeIcon1HStartTime(
                    CoreApp.getInst(),
                    SystemClock.elapsedRealtime()
                )
            }
        }
        
        // 关闭弹窗后通知首页刷新奖励中心角标
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(false))
        // Requests a reward center refresh with code 2 and false, whereas the status fragment in
        // this package posts code 5 with null.
        EventBus.getDefault().post(RequestRewardCenterEvent(2, false))
        EventBus.getDefault().post(DialogDismissEvent())
    }
}
