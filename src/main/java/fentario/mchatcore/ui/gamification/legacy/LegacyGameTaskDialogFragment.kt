/*
 * Hosts the legacy gamification task dialog and picks which child page it shows from a task-status
 * response passed in the arguments. onCreate reads the response, onViewCreated copies its state,
 * tickets, remaining time, progress and product into fields, then asks the base class to refresh
 * the page. createFragmentByState turns the current targetState into a child fragment and sets the
 * dialog background and height as a side effect, reading the fields stored earlier. Closing either
 * switches to the small-task page once, recorded in shared preferences, or dismisses the dialog.
 * queryGiftCard fetches products on an IO thread, updates the shared gift-card cache and calls
 * back on the main thread.
 */
package fentario.mchatcore.ui.gamification.legacy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.firebase.database.FireBaseConfigs
import fentario.mchatcore.gamification.model.GameProduct
import fentario.mchatcore.gamification.model.GameTaskResponse
import fentario.mchatcore.net.retrofit.RetrofitManager
import fentario.mchatcore.ui.gamification.TaskPageFragmentV2
import fentario.mchatcore.ui.gamification.TaskStatus4Fragment
import fentario.mchatcore.ui.gamification.TaskStatus6Fragment
import fentario.mchatcore.ui.gamification.WinnersFragment
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.model.GiftCardCache
import fentario.mchatcore.ui.gamification.model.TaskEnterSource
import fentario.mchatcore.ui.gamification.oldSpin.OldRewardFragment
import fentario.mchatcore.ui.gamification.oldSpin.SpinOldUserFragment
import fentario.mchatcore.ui.gamification.oldSpin.TaskPageOldUserFragment
import fentario.mchatcore.util.MoLog
import fentario.rings.R

class LegacyGameTaskDialogFragment : BaseTaskDialogFragment() {

    /**
     * Set once in onCreate; stays null when the argument is missing or not a GameTaskResponse, and
     * then no page refresh is triggered from onViewCreated.
     */
    private var responseData: GameTaskResponse? = null
    /**
     * Holds the gift-card request so that clearing it in onDestroy stops a late response from
     * touching a dead fragment or running onSuccess.
     */
    private val disposables = CompositeDisposable()
    private var commodityImg: String? = null
    private var productId: Int = 0

    private var availableTickets: Int = 0
    private var remainTime: Long = 0L
    private var taskAllProgress: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null for a wrong type as well as for an absent key, so a bad
        // argument never throws here.
        responseData = arguments?.getSerializable("task_data") as? GameTaskResponse
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        responseData?.let { handleTaskStatusResponse(it) }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Reached from the close button; the isAdded check guards requireContext, which throws once
     * the fragment is detached.
     */
    private fun dismissDialogOrShowLeaderboard() {
        if (!isAdded) return
        if (needShowSmallTask()) {
            TaskEnterSource.set(5)
            // The flag is written before switching pages, so needShowSmallTask returns false on
            // the next close and the dialog dismisses instead.
            SharedPreferencesFactory.markSmallTaskShownOnce(requireContext(), true)
            openSmallTask()
        } else {
            dismissProperly()
        }
    }

    private fun handleTaskStatusResponse(response: GameTaskResponse?) {
        if (response == null) {
            MoLog.d("LegacyGameTaskDialogFragment", "Task status response is null")
            return
        }
        // Every field is assigned before updateCurrentFragment runs, because createFragmentByState
        // reads availableTickets, remainTime, commodityImg and productId. A response without a
        // product leaves an empty image URL and id 0.
        val content = response.content
        val product: GameProduct? = content.product
        updateState(content.state)
        taskAllProgress = content.taskAllProgress
        availableTickets = content.availableTickets
        remainTime = content.remainTime
        commodityImg = product?.commodityImg ?: ""
        productId = product?.id ?: 0
        updateCurrentFragment()
    }

    /**
     * Each branch sets the dialog background and height before returning its page. The else branch
     * sets neither, so an unlisted state keeps whatever look the previous state left and shows the
     * new-user spin page.
     */
    override fun createFragmentByState(): Fragment {
        return when (targetState) {
            0 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                WinnersFragment()
            }
            1 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                LegacySpinNewUserFragment.newInstance(availableTickets)
            }
            2 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                LegacyProductListFragment()
            }
            3 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                createTaskPageFragment()
            }
            // States 4 and 5 share one page; the exact state is handed on through setState so that
            // page can tell them apart.
            4, 5 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                createTaskStatus4Fragment()
            }
            6 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                TaskStatus6Fragment().apply {
                    setRemainTime(this@LegacyGameTaskDialogFragment.remainTime)
                }
            }
            99 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                SpinOldUserFragment()
            }
            101 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                OldRewardFragment()
            }
            11, 100 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.6f)
                TaskPageOldUserFragment()
            }
            else -> {
                LegacySpinNewUserFragment.newInstance(availableTickets)
            }
        }
    }

    private fun createTaskPageFragment(): TaskPageFragmentV2 {
        val fragment = TaskPageFragmentV2()
        // Hands the already-fetched response to the page; with no response the page gets nothing
        // preloaded.
        responseData?.let { fragment.setPreloadedData(it) }
        return fragment
    }

    private fun createTaskStatus4Fragment(): TaskStatus4Fragment {
        val fragment = TaskStatus4Fragment()
        // The legacyTaskPageFlow argument is set before any other setter and before the fragment
        // is attached.
        fragment.arguments = Bundle().apply {
            putBoolean("legacyTaskPageFlow", true)
        }
        // commodityImg is never null after a response has been handled (at worst it is empty), so
        // the URL is set whenever a response was handled.
        commodityImg?.let { fragment.setRewardImageUrl(it) }
        fragment.setState(targetState)
        fragment.setSelectedProductId(productId)
        return fragment
    }

    override fun onCloseClicked() = dismissDialogOrShowLeaderboard()

    /**
     * Open Small Task
     */
    fun openSmallTask() {
        // State 11 maps to TaskPageOldUserFragment in createFragmentByState.
        updateStateAndFragment(11)
    }

    /**
     * Not show task for
     *      - not ready for showing task month
     *      - task already shown
     */
    fun needShowSmallTask(): Boolean {
        // Example: config day 7, stored last day 10, targetState 3 and the flag unset gives true;
        // a config of 0 or below, or a missing config, falls back to 999, which a typical stored
        // value will not reach.
        val context = context ?: return false
        val generalConfig = FireBaseConfigs.getInstance().settingGeneralConfig
        val configDay = generalConfig?.showADForReview?.dailyTaskPopupDay ?: 999L
        val dailyTaskXDays = if (configDay.toInt() > 0) configDay else 999L

        var showMonth: Long
        showMonth = SharedPreferencesFactory.getGamiTaskLastDay(CoreApp.getInst()).toLong()

        return targetState == 3 && showMonth >= dailyTaskXDays
                && !SharedPreferencesFactory.getSmallTaskShownOnce(context)
    }

    fun queryGiftCard(onSuccess: () -> Unit) {
        disposables.add(
            RetrofitManager.getApiService()
                .reportAllProduct(Configs.GetUserId(), Configs.getCountry(), Configs.getLanguage(), Configs.getZone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        GiftCardCache.update(response.content)
                        // Runs only on success; a failure is just logged, and onSuccess is never
                        // called.
                        onSuccess()
                    },
                    { error ->
                        MoLog.e("LegacyGameTaskDialogFragment", "Failed to query gift card", error)
                    }
                )
        )
    }

    companion object
}
