/*
 * Shows the gamification task flow inside a dialog and swaps a single child fragment according to
 * a numeric state. A milestone status response is read from the arguments in onCreate and applied
 * in onViewCreated. Applying it resets the local fields, picks a journey source, sets the state
 * and asks the base class to refresh the fragment. The override createFragmentByState maps
 * targetState to a background, a height fraction and the child fragment. Child screens call the
 * public methods to change fields that the next fragment build reads. Closing can redirect once to
 * the small-task page instead of dismissing.
 */
package fentario.mchatcore.ui.gamification.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.firebase.database.FireBaseConfigs
import fentario.mchatcore.gamification.model.GiftCardOption
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.logic.session.FeatureGate
import fentario.mchatcore.ui.gamification.EnterEmailFragment
import fentario.mchatcore.ui.gamification.GamificationFlowRouter
import fentario.mchatcore.ui.gamification.GamificationHostActivity
import fentario.mchatcore.ui.gamification.MyOrdersFragment
import fentario.mchatcore.ui.gamification.ProductListFragment
import fentario.mchatcore.ui.gamification.RewardsJourneyFragment
import fentario.mchatcore.ui.gamification.SpinManager
import fentario.mchatcore.ui.gamification.SpinNewUserFragment
import fentario.mchatcore.ui.gamification.TaskPageFragmentV2
import fentario.mchatcore.ui.gamification.TaskStatus4Fragment
import fentario.mchatcore.ui.gamification.TaskStatus6Fragment
import fentario.mchatcore.ui.gamification.WalletFragment
import fentario.mchatcore.ui.gamification.model.TaskEnterSource
import fentario.mchatcore.ui.gamification.oldSpin.OldRewardFragment
import fentario.mchatcore.ui.gamification.oldSpin.SpinOldUserFragment
import fentario.mchatcore.ui.gamification.oldSpin.TaskPageOldUserFragment
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog
import fentario.rings.R
import org.greenrobot.eventbus.EventBus

class GameTaskDialogFragment : BaseTaskDialogFragment() {

    /**
     * Null when the "task_data" argument is missing or is not a MilestoneStatusResponse; in that
     * case onViewCreated applies no state.
     */
    private var responseData: MilestoneStatusResponse? = null
    /**
     * Reset to 0 on every applied response and passed only to SpinNewUserFragment.
     */
    private var availableTickets = 0
    private var taskAllProgress = 0
    /**
     * Seconds left, taken from the response content (0 when absent) and handed to
     * TaskStatus6Fragment in state 6.
     */
    private var remainTime = 0L
    /**
     * Set to an empty string on each response, so the let blocks in states 4 and 5 pass "" rather
     * than being skipped.
     */
    private var commodityImg: String? = null
    private var productId = 0
    /**
     * Written only by setWalletBalanceValue; states 8 and 9 truncate it with toInt (12.9 becomes
     * 12), while state 10 passes the full Double.
     */
    private var walletBalance = 0.0

    /**
     * The claim fields are filled by openEnterEmail and read when states 8 and 9 build their
     * fragments.
     */
    private var claimTaskNumber = 0
    private var claimGiftCardType: String = ""
    private var claimRewardLabel: String = ""
    /**
     * Starts empty, and nothing in this class adds options; it is passed as-is to
     * ProductListFragment in state 9.
     */
    private var productOptions: java.util.ArrayList<GiftCardOption> = java.util.ArrayList()

    private val disposables = CompositeDisposable()

    /** Source passed to RewardsJourneyFragment. */
    private var lastJourneySource: String = "2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null instead of throwing when the argument has another type.
        responseData = arguments?.getSerializable("task_data") as? MilestoneStatusResponse
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        responseData?.let {
            handleTaskStatusResponse(it)
        }
    }

    /**
     * Parse the status response and update object-fields + state, then refresh fragment.
     */
    private fun handleTaskStatusResponse(response: MilestoneStatusResponse?) {
        if (response == null) {
            MoLog.d(TAG, "Task status response is null")
            return
        }

        val content = response.content
        // A missing content or state falls back to 0, which selects the new-user spin screen.
        updateState(content?.state ?: 0)
        taskAllProgress = 0
        commodityImg = ""
        availableTickets = 0
        remainTime = content?.secondsRemaining ?: 0
        productId = 0

        // Recomputed on every response, so a source set earlier through the setJourneySource
        // methods is overwritten here.
        lastJourneySource = resolveJourneySource()

        // Update UI
        updateCurrentFragment()
    }

    /**
     * Enter type 1 or 2 gives "2", 3 gives "5", and any other value also gives "2".
     */
    private fun resolveJourneySource(): String {
        return when (SpinManager.getNewUserTaskEnterType()) {
            1, 2 -> "2"
            3 -> "5"
            else -> "2"
        }
    }

    override fun createFragmentByState(): Fragment {
        val isFromComingSoon = SharedPreferencesFactory.getCoinsChallengeActive(CoreApp.inst)
        val cachedMilestoneState = MilestoneRepository.getCachedMilestoneState()
        // When the coming-soon flag is on and the cached milestone state is 0 to 2, the flag is
        // cleared and normal state mapping follows. Any other cached value (negative or 3 and
        // above) returns the journey screen whatever targetState is, and leaves the flag set.
        // Example: cached state 4 with the flag on opens RewardsJourneyFragment.
        if (isFromComingSoon && cachedMilestoneState >= 0 && cachedMilestoneState < 3) {
            SharedPreferencesFactory.setCoinsChallengeActive(CoreApp.inst, false)
        } else if (isFromComingSoon) {
            setDialogBg(R.drawable.bg_shape_white_top_r20)
            setDialogHeightPerc(0.816f)
            return RewardsJourneyFragment.newInstance(lastJourneySource)
        }

        return when (targetState) {
            0 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                SpinNewUserFragment.newInstance(availableTickets)
            }

            1, 2 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                // Prefers the experiment group from the current response and falls back to the
                // cached one when the response or field is null.
                val expGroup = responseData?.content?.expGroup
                    ?: MilestoneRepository.getCachedExpGroup()
                if (GamificationFlowRouter.useLegacyTaskFlow(expGroup)) {
                    // Legacy path: keep TaskPageFragmentV2
                    setDialogHeightPerc(0.6f)
                    createLegacyTaskPageFragment()
                } else {
                    setDialogHeightPerc(0.816f)
                    RewardsJourneyFragment.newInstance(lastJourneySource)
                }
            }

            3 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                createLegacyTaskPageFragment()
            }

            // States 4 and 5 build the same fragment type and differ only in the state value
            // passed to it.
            4 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                TaskStatus4Fragment().apply {
                    commodityImg?.let { setRewardImageUrl(it) }
                    setState(targetState)
                    setSelectedProductId(productId)
                }
            }

            5 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                TaskStatus4Fragment().apply {
                    commodityImg?.let { setRewardImageUrl(it) }
                    setState(targetState)
                    setSelectedProductId(productId)
                }
            }

            6 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.6f)
                TaskStatus6Fragment().apply {
                    setRemainTime(this@GameTaskDialogFragment.remainTime)
                }
            }

            7 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                MyOrdersFragment()
            }

            8 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                // The email field always starts empty; the claim values come from the last
                // openEnterEmail callback.
                EnterEmailFragment.newInstance(
                    prefilledEmail = "",
                    taskNumber = claimTaskNumber,
                    giftCardType = claimGiftCardType,
                    rewardLabel = claimRewardLabel,
                    walletBalance = walletBalance.toInt()
                )
            }

            9 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                ProductListFragment.newInstance(
                    taskNumber = claimTaskNumber,
                    rewardLabel = claimRewardLabel,
                    walletBalance = walletBalance.toInt(),
                    options = productOptions
                )
            }

            10 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                WalletFragment.newInstance(walletBalance)
            }

            99 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.816f)
                SpinOldUserFragment()
            }

            100 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.6f)
                TaskPageOldUserFragment()
            }

            101 -> {
                setDialogBg(R.drawable.bg_shape_white_top_r20)
                setDialogHeightPerc(0.816f)
                OldRewardFragment()
            }

            11 -> {
                setDialogBg(R.drawable.bg_shape_black_top_r20)
                setDialogHeightPerc(0.6f)
                TaskPageOldUserFragment()
            }

            else -> {
                SpinNewUserFragment.newInstance(availableTickets)
            }
        }
    }

    /**
     * Creates the legacy TaskPageFragmentV2.
     */
    private fun createLegacyTaskPageFragment(): Fragment {
        return TaskPageFragmentV2()
    }

    override fun onCloseClicked() {
        dismissDialogOrShowLeaderboard()
    }

    private fun dismissDialogOrShowLeaderboard() {
        // The guard matters because requireContext below throws when the fragment is detached.
        if (!isAdded) return
        if (needShowSmallTask()) {
            TaskEnterSource.set(5)
            // The flag is saved before the page opens, so needShowSmallTask returns false
            // afterwards and the redirect happens only once.
            SharedPreferencesFactory.markSmallTaskShownOnce(requireContext(), true)
            openSmallTask()
        } else {
            dismissProperly()
        }
    }

    /**
     * The day limit comes from remote config; a missing value, zero or a negative value becomes
     * 999. The result is true only in state 3, when the stored last-day count reaches the limit
     * and the small task has not been shown. Example: limit 3, last day 4, not yet shown gives
     * true. It returns false when detached.
     */
    fun needShowSmallTask(): Boolean {
        val context = context ?: return false
        var showDayLimit = FireBaseConfigs.getInstance().settingGeneralConfig
            ?.showADForReview?.dailyTaskPopupDay ?: 999L
        if (showDayLimit.toInt() <= 0)
            showDayLimit = 999L
        return targetState == 3 &&
                SharedPreferencesFactory.getGamiTaskLastDay(CoreApp.inst) >= showDayLimit &&
                !SharedPreferencesFactory.getSmallTaskShownOnce(context)
    }

    /**
     * Applies exactly the same conditions as needShowSmallTask.
     */
    fun needShowSmallTaskSpin(): Boolean {
        val context = context ?: return false
        var showDayLimit = FireBaseConfigs.getInstance().settingGeneralConfig
            ?.showADForReview?.dailyTaskPopupDay ?: 999L
        if (showDayLimit.toInt() <= 0)
            showDayLimit = 999L
        return targetState == 3 &&
                SharedPreferencesFactory.getGamiTaskLastDay(CoreApp.inst) >= showDayLimit &&
                !SharedPreferencesFactory.getSmallTaskShownOnce(context)
    }

    fun openEnterEmail(milestone: Int, optionId: String, optionLabel: String, optionIcon: String? = null) {
        val act = activity ?: requireActivity()
        // The claim fields are assigned only inside the lambda passed to
        // FeatureGate.requireLoginForClaim, so they stay unchanged if it is never invoked.
        FeatureGate.requireLoginForClaim(act, 0L) {
            claimTaskNumber = milestone
            claimGiftCardType = optionId
            claimRewardLabel = optionLabel
            GamificationHostActivity.openEnterEmail(
                activity ?: requireActivity(),
                taskNumber = claimTaskNumber,
                giftCardType = claimGiftCardType,
                giftIcon = optionIcon
            )
        }
    }

    fun openSmallTask() {
        // State 11 shows TaskPageOldUserFragment with the black background at 0.6 height.
        updateStateAndFragment(11)
    }

    fun setJourneySourceSpin() {
        // Takes effect on the next journey fragment build, unless a new response is applied first
        // and overwrites it.
        lastJourneySource = "1"
    }

    fun setJourneySourceWalletReturn() {
        lastJourneySource = "4"
    }

    fun setWalletBalanceValue(walletBalance: Double) {
        this.walletBalance = walletBalance
    }

    /**
     * Pending disposables are cleared before the base teardown.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
        // Posted on every destroy, including after a dismiss through dismissProperly.
        EventBus.getDefault().post(EBHome.UpdateSpins())
    }

    companion object {
        private const val TAG = "GameTaskDialogFragment"
    }
}
