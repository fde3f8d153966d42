/*
 * Runs a prize wheel inside a parent task dialog, from loading the ticket count to showing the won
 * prize. The presenter loads the task data into availableTickets, and updateSpinUI turns that
 * count into the button label and its enabled state. A tap spends one ticket locally, starts the
 * wheel and asks SpinRepositories for a result on the IO scheduler. The reply's slot index picks
 * the wheel's stop angle, and a failed request gives the ticket back. After the spin, the
 * congratulation card stays up for two seconds, then hides and re-enables spinning; a top-up prize
 * also opens the top-up page.
 */
package fentario.mchatcore.ui.gamification.oldSpin

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.gamification.model.OldTaskContent
import fentario.mchatcore.gamification.model.OldTaskData
import fentario.mchatcore.gamification.model.SpinResponse
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.profile.ProfileDataManager
import fentario.mchatcore.ui.gamification.ButtonState
import fentario.mchatcore.ui.gamification.GameTaskFragment
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.extension.splitPrizeTextFirst
import fentario.mchatcore.ui.gamification.model.SpinEnterSource
import fentario.mchatcore.ui.gamification.model.TaskEnterSource
import fentario.mchatcore.ui.gamification.presenter.DailyTaskPresenter
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.gamification.view.DailyTaskView
import fentario.mchatcore.ui.main.advertise.UrlActionHandler
import fentario.mchatcore.ui.view.spin.SpinAngle
import fentario.rings.R
import fentario.rings.databinding.LayoutSpinOldUserBinding
import org.greenrobot.eventbus.EventBus

class SpinOldUserFragment : GameTaskFragment(), View.OnClickListener, DailyTaskView {
    private val TAG = "SpinOldUserFragment"

    private lateinit var binding: LayoutSpinOldUserBinding
    /**
     * Local ticket count: replaced on each load, decremented as soon as a spin starts and
     * incremented again if the request fails.
     */
    private var availableTickets = 0
    /**
     * Mirrors the spin button's enabled state. It starts false, so taps do nothing until a load
     * reports tickets.
     */
    private var isSpinEnable: Boolean = false
    private var oldTaskResponse: OldTaskContent? = null
    /**
     * Runs the delayed hiding of the congratulation card; onDestroyView clears it so the callback
     * cannot reach a dead binding.
     */
    internal val handler = Handler(Looper.getMainLooper())
    private lateinit var dailyTaskpresenter: DailyTaskPresenter

    override fun getLayoutResId(): Int {
        return R.layout.layout_spin_old_user
    }

    override fun initViews(
        view: View,
    ) {
    }

    override fun setupListeners() {
    }

    override fun loadData() {
        // The presenter is lateinit and only created in onViewCreated, so calling this earlier
        // throws UninitializedPropertyAccessException.
        dailyTaskpresenter.getDailyTaskStatus(false, true)
    }

    override fun onClick(v: View) {
        val id = v.id
        // The text button and the wheel's center view both start a spin.
        if (id == binding.tvSpin.id || id == R.id.spin_center_view) {
            // All four checks must pass, so taps are ignored while the wheel turns, while a
            // request is pending (isSpinEnable is off), with zero tickets, or while the prize card
            // is showing.
            if (isSpinEnable &&
                !binding.viewSpin.isSpinning &&
                availableTickets > 0 &&
                binding.layoutCongratulation.visibility != View.VISIBLE
            ) {
                sendLog(2)
                // Spent before the server answers; with 3 tickets, the label reads "<spin> (2)"
                // right away.
                availableTickets--
                updateSpinUI()
                binding.viewSpin.startSpin()
                // Called after startSpin so the wheel is already turning while the request runs.
                startSpinRequest()
            }
        } else if (id == binding.tvRewardHistory.id) {
            sendLog(3)
            val dialogFragment = this.parentFragment as? BaseTaskDialogFragment
            // Asks the parent dialog to switch to its reward history state; does nothing when the
            // parent is not a BaseTaskDialogFragment.
            dialogFragment?.updateStateAndFragment(101, true)
        } else if (id == binding.ivClose.id) {
            val dialogFragment = this.parentFragment as? BaseTaskDialogFragment
            dialogFragment?.onBaseDialogCloseClicked()
        } else if (id == binding.llBack.id) {
            goToDailyTask()
        }
    }

    private fun goToDailyTask() {
        val dialogFragment = this.parentFragment as? BaseTaskDialogFragment
        if (dialogFragment != null) {
            // Records where the daily task screen was entered from before the parent swaps
            // fragments.
            TaskEnterSource.set(1)
            dialogFragment.updateStateAndFragment(100)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        sendLog(1)
        binding = LayoutSpinOldUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Shown only once: the flag is set and the reward center event is posted on the first
        // teardown only.
        val hasShownDailyGamiIcon = SharedPreferencesFactory.getDailyGamiIconShown(CoreApp.getInst())
        if (!hasShownDailyGamiIcon) {
            SharedPreferencesFactory.setDailyGamiIconShown(CoreApp.getInst(), true)
            EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
        }

        dailyTaskpresenter.detachView()
        super.onDestroyView()
        // Removes the pending congratulation callback, which would otherwise touch the binding
        // after the view is gone.
        handler.removeCallbacksAndMessages(null)
        binding.viewSpin.stopCountdown()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Created and attached before super.onViewCreated so that the presenter exists before
        // loading can start.
        dailyTaskpresenter = DailyTaskPresenter()
        dailyTaskpresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
        // Turns the back arrow to point the other way when either the view or the app config uses
        // right-to-left layout.
        if (binding.ivBack.layoutDirection == View.LAYOUT_DIRECTION_RTL ||
            Configs.IsRTL()
        ) {
            binding.ivBack.rotation = 180f
        } else {
            binding.ivBack.rotation = 0f
        }
        binding.tvSpin.setOnClickListener(this)
        // The root is given this listener, but onClick has no branch for its id, so taps on it do
        // nothing.
        binding.layoutRoot.setOnClickListener(this)
        binding.viewSpin.centerView.setOnClickListener(this)
        binding.tvRewardHistory.setOnClickListener(this)
        binding.llBack.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)

        // expand the panel shortly after the view is shown
        viewLifecycleOwner.lifecycleScope.launch {
            delay(188L)
            updateHeightAnim()
        }
    }

    private fun updateHeightAnim() {
        val view: View = binding.layoutRoot
        // Grows the panel from 5% to 81.6% of the screen height over 280 ms; on a 2000 px screen
        // that is 100 px to 1632 px.
        val screenHeight = resources.displayMetrics.heightPixels
        val anim = ValueAnimator.ofInt(
            (screenHeight * 0.05).toInt(),
            (screenHeight * 0.816f).toInt(),
        )
        anim.duration = 280L
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = view.layoutParams
            // Layout params are reassigned on each frame so the new height triggers a layout pass.
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
        anim.start()
    }

    // maps the prize slot index returned by the server to the wheel's stop angle
    private fun indexToEndDegree(index: Int): SpinAngle {
        // Each index steps 60 degrees backwards around the wheel, so index 3 stops at 180 and
        // index 5 stops at 60.
        return when (index) {
            0 -> SpinAngle.ANGLE_0
            1 -> SpinAngle.ANGLE_300
            2 -> SpinAngle.ANGLE_240
            3 -> SpinAngle.ANGLE_180
            4 -> SpinAngle.ANGLE_120
            5 -> SpinAngle.ANGLE_60
            else -> {
                // An index outside 0 to 5 shows a note but still gives an angle, so the wheel can
                // stop.
                CoreApp.showNote("Spin failure")
                SpinAngle.ANGLE_240
            }
        }
    }

    private fun startSpinRequest() {
        // Blocks new spins until updateSpinUI runs again after the result or the error.
        updateSpinButtonState(ButtonState.INACTIVE)
        SpinRepositories.dailySpinRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: SpinResponse ->
                    val endDegree: SpinAngle = indexToEndDegree(response.content.index)
                    // Prizes of type 2 are labeled as coins, so the balance is fetched again.
                    if (response.content.type == 2) {
                        refeshCoinBalance()
                    }
                    // The wheel is handed its stop angle together with an object holding this
                    // fragment and the response.
                    binding.viewSpin.setEndDegree(endDegree, SpinOldUserFragmentShowCongratsOnSpinEnd(this, response))
                },
                { error ->
                    CoreApp.showNote(error.toString())
                    // recover ui
                    binding.viewSpin.setEndDegree(SpinAngle.ANGLE_300)
                    // Gives back the ticket spent in onClick.
                    availableTickets += 1
                    updateSpinUI()
                },
            )
    }

    private fun updateSpinUI() {
        // isAdded does not cover a view that is already destroyed, so callers still rely on the
        // binding being alive.
        if (!isAdded) return
        val baseText = getString(R.string.spin)
        // With tickets left, the label adds the count and the button is enabled; at zero, the
        // plain label shows and spinning is disabled.
        if (availableTickets > 0) {
            //          spin(3)
            binding.tvSpin.text = "$baseText ($availableTickets)"
            updateSpinButtonState(ButtonState.ACTIVE)
        } else {
            binding.tvSpin.text = baseText
            updateSpinButtonState(ButtonState.INACTIVE)
        }

        val event =
            RequestRewardCenterEvent(2, null)
        // Posted on every refresh, including each spin, load and failure.
        EventBus.getDefault().post(event)
    }

    private fun updateSpinButtonState(state: ButtonState) {
        when (state) {
            ButtonState.ACTIVE -> {
                isSpinEnable = true
                binding.tvSpin.isEnabled = true
            }
            ButtonState.INACTIVE -> {
                isSpinEnable = false
                binding.tvSpin.isEnabled = false
            }
            // Loading has no visual state here, so the current state is kept.
            ButtonState.LOADING -> {}
        }
    }

    /**
     * Internal rather than private so it can be called from outside this class once the spin ends.
     */
    internal fun showCongratsUI(response: SpinResponse) {
        val context = context ?: return
        val res = context.resources
        val type: Int = response.content.type
        val prizeName = response.content.prizeName

        val surprisePrize = res.getString(R.string.coins)
        val spinCashString = res.getString(R.string.spin_cash)
        val topUpBonusString = res.getString(R.string.in_app_top_up_bonus)
        val thankYouString = res.getString(R.string.thanks)
        showCongratsView()
        // Only the first part of the prize name, as split by splitPrizeTextFirst, goes in the main
        // text.
        binding.tvPrize.text = splitPrizeTextFirst(prizeName)

        // Types 2, 7 and 5 each get a label under the prize; any other type leaves it empty.
        var sideText = when (type) {
            2 -> {
                surprisePrize
            }
            7 -> {
                spinCashString
            }
            5 -> {
                topUpBonusString
            }
            else -> ""
        }
        binding.tvPrizeTip.text = sideText

        // Two seconds after the card appears it is hidden; this re-opens the click guard in
        // onClick, and updateSpinUI turns the button back on when tickets remain.
        handler.postDelayed({
            binding.layoutCongratulation.visibility = View.GONE
            if (type == 5) {
                // The fragment may have been removed during the delay, so navigation is skipped
                // then.
                if (!isAdded) return@postDelayed
                if (activity != null) {
                    val topUpRewardId = response.content.topUpRewardId
                    // The reward value is divided by 100 before it is put in the link.
                    val bonus = (response.content.topUpRewardValue / 100).toString()
                    navigateToTopUpActivity(topUpRewardId, bonus)
                }
            }
            updateSpinUI()
        }, 2000)
    }

    private fun showCongratsView() {
        binding.layoutCongratulation.visibility = View.VISIBLE
        // The card starts transparent at half size and grows to full size over 300 ms.
        binding.layoutCongratulation.alpha = 0f
        binding.layoutCongratulation.scaleX = 0.5f
        binding.layoutCongratulation.scaleY = 0.5f
        binding.layoutCongratulation.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .start()

        playFireworksAnim()
    }

    private fun playFireworksAnim() {
        // Starts the fireworks half a second after the card begins to appear.
        Handler(Looper.getMainLooper()).postDelayed({
            FrescoProxy.autoPlayImageRes(
                binding.ivFireWorks,
                R.drawable.ic_spin_fireworks_loop,
                FrescoProxy.GetAnimatableFiniteLoopControllerListener(1),
            )
        }, 500)
    }

    private fun refeshCoinBalance() {
        // Runs the balance request on the IO scheduler and ignores its result and errors.
        ProfileDataManager.getInstance()
            .balanceFromServer
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun navigateToTopUpActivity(
        topUpRewardId: Int,
        bonus: String,
    ) {
        val urlActionHandler = UrlActionHandler(context)
        // Builds an in-app deep link with the reward id, the bonus and a fixed source code of 18,
        // then hands it to UrlActionHandler.
        val url = "loopsmozat://util/openAppPage?pageName=topup&topupGameCardId=" +
            topUpRewardId +
            "&bonus=" +
            bonus +
            "&fromType=" +
            18
        urlActionHandler.handlerUrl(url)
    }

    override fun onDailyTaskLoaded(data: OldTaskData, fromServer: Boolean) {
        // Hides the placeholder whether or not the data came from the server.
        binding.loadingPlaceholder.visibility = View.GONE
        oldTaskResponse = data.content
        availableTickets = data.content.availableTickets
        updateSpinUI()
    }

    override fun onDailyTaskError(t: Throwable) {
        // The ticket count is not changed, so without an earlier successful load, spinning stays
        // disabled.
        binding.loadingPlaceholder.visibility = View.GONE
    }

    private fun sendLog(action: Int) {
        // Action 1 is sent when the view is created, 2 when a spin starts and 3 when reward
        // history is opened.
        StatisticsFactory.addLog(
            14705,
            action,
            0,
            SpinEnterSource.INSTANCE.get(),
        )
    }

    companion object
}
