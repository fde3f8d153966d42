/*
 * Runs a one-spin prize wheel for new users inside a game-task dialog. On creation it fetches the
 * ticket count, reduces it to at most one spin, and enables the spin controls only while that spin
 * is available. Every tap sends the legacy spin request. When exactly two tickets were reported,
 * the first tap only plays an animation and gives the spin back. Any other tap, in the new flow,
 * also unlocks a milestone, then shows a congratulation panel and fireworks and hands off to the
 * parent dialog's next page. Network results arrive on the main thread, and failed spin calls
 * reload the ticket state and lock the controls.
 */
package fentario.mchatcore.ui.gamification

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.CoreApp
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.gamification.model.GameTaskResponse
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.gamification.model.SpinResponse
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.presenter.NewbieTaskPresenter
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.gamification.view.NewbieTaskView
import fentario.mchatcore.ui.view.spin.SpinAnimListener
import fentario.mchatcore.ui.view.spin.SpinNewUserView
import fentario.mchatcore.util.MoLog
import fentario.rings.R
import fentario.rings.databinding.LayoutSpinNewUserBinding
import org.greenrobot.eventbus.EventBus

/**
 * Hosts the wheel and also serves as the NewbieTaskView for its presenter. Navigation and
 * dismissal act only when the parent fragment is a GameTaskDialogFragment.
 */
class SpinNewUserFragment : PresenterBaseFragment<NewbieTaskView, NewbieTaskPresenter>(), NewbieTaskView, View.OnClickListener {

    /**
     * Log tag shared by every MoLog call below.
     */
    private val TAG = "StartSpinFragment"

    private var currTime: Long = 0
    private lateinit var binding: LayoutSpinNewUserBinding

    /**
     * Last ticket count from the server, or 1 when the milestone check grants a spin. Only
     * initParams turns it into spin state.
     */
    private var availableTickets: Int = 0
    /**
     * Spins the user can still start. It is at most 1 after initParams, drops on each tap and is
     * restored when the first-spin animation ends.
     */
    private var realSpinCount: Int  = 0
    /**
     * True only when two tickets were reported, so the next tap plays the restoring first spin
     * instead of the rewarding one.
     */
    private var firstSpin: Boolean = true


    companion object {
        /**
         * Stores the count in the arguments bundle under "key_available_tickets".
         */
        fun newInstance(availableTickets: Int): SpinNewUserFragment {
            return SpinNewUserFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_available_tickets", availableTickets)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fetch starts before the binding exists. Its callback is posted to the main thread,
        // so it cannot run until this method has assigned the lateinit binding.
        loadLegacyData()

        binding = LayoutSpinNewUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currTime = System.currentTimeMillis()

        binding.actionBottomBar.setActionText(R.string.spin)
        binding.actionBottomBar.setOnActionClickListener{ spinClicked() }
        binding.layoutRoot.setOnClickListener(this)
        binding.viewSpin.centerView.setOnClickListener(this)

        binding.actionBottomBar.apply {
            setActionIconVisibility(false)
            setRootBgColor(R.color.Black)
            setActionBackground(R.drawable.selector_shape_green_r40)
            setNoteText(R.string.spin_to_see_your_reward)
            setChevronEndIconVisibility(false)
            setNoteTextColor(Color.parseColor("#FFFFFF"))
        }

        // On the first pass this runs with availableTickets still 0, so the controls start
        // disabled with plain text. The fetch callback later recomputes them.
        initParams()
        updateSpinUI()
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(binding.layoutRoot, 0.816f)
    }

    private fun initParams() {
        // For example, 3 tickets give one spin with firstSpin false, 2 tickets give one spin with
        // firstSpin true, and 0 tickets give no spin.
        realSpinCount = if (availableTickets >= 1) 1 else 0
        firstSpin = (availableTickets == 2)
    }

    private fun updateSpinUI () {
        // Async callbacks may land after the fragment has left its host, so they are ignored then.
        if (isDetached) return
        // Every refresh posts this event, including refreshes after each spin and each fetch.
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))
        val baseText = getString(R.string.spin)
        // With one spin left the label reads like "Spin (1)". At zero it shows the bare string and
        // the controls below are disabled.
        binding.actionBottomBar.setActionText(if (realSpinCount > 0) "$baseText (${realSpinCount})" else baseText)
        binding.actionBottomBar.setActionEnabled(realSpinCount > 0)
        binding.viewSpin.centerView.isEnabled = realSpinCount > 0
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Closes the whole parent dialog when the result for this request code comes back.
        if (requestCode == 32910) {
            dismissDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.spin_center_view -> {
                spinClicked()
            }
            // Root clicks are taken here and do nothing.
            R.id.layout_root -> {
            }
        }
    }

    private fun spinClicked() {
        // Ignores taps on the action bar while the wheel turns, because the centre view may still
        // be enabled then.
        if (binding.viewSpin.isSpinning) return
        StatisticsFactory.addLog(14690, 10, 0, 0)
        // Decrementing first makes the next updateSpinUI disable both controls for the duration of
        // the spin.
        realSpinCount--

        legacySpinRequest()
        updateSpinUI()

        if (firstSpin) {
            firstSpin = false
            // When this animation ends the count goes back to 1 and the controls re-enable, so a
            // second tap reaches the rewarding branch.
            binding.viewSpin.startSpin(true, 0f, 4000, DecelerateInterpolator(), object : SpinAnimListener {
                override fun onSpinEnd() {
                    realSpinCount++
                    updateSpinUI()
                }
            })
        } else {
            // In the legacy flow spinRequest returns at once, so only the legacy call above is
            // sent.
            spinRequest()
            binding.viewSpin.startSpin(false, 2157f, 4000, BezierInterpolator(0.23f, 1f, 0.32f, 1f), object : SpinAnimListener {
                override fun onSpinEnd() {
                    // The count is already 0 here. Disabling the centre view keeps it off while
                    // the panel and fireworks play.
                    binding.viewSpin.centerView.isEnabled = false
                    showCongratsUI()
                }
            })
        }
    }

    private fun showCongratsUI() {
        binding.layoutCongratulation.visibility = View.VISIBLE
        // The panel starts transparent at half size and grows to 1.1 times size over 300 ms.
        binding.layoutCongratulation.alpha = 0f
        binding.layoutCongratulation.scaleX = 0.5f
        binding.layoutCongratulation.scaleY = 0.5f

        binding.layoutCongratulation.animate()
            .alpha(1f)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(300)
            .start()

        playFireworksAnim()
    }

    private fun playFireworksAnim() {
        // Fireworks start 500 ms after the panel animation begins.
        Handler(Looper.getMainLooper()).postDelayed({
            FrescoProxy.autoPlayImageRes(binding.ivFireWorks, R.drawable.ic_spin_fireworks_loop, object: BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    val anim = animatable
                    if (anim is AnimatedDrawable2) {
                        anim.setAnimationListener(object: AnimationListener {
                            override fun onAnimationStart(drawable: AnimatedDrawable2) {
                            }

                            override fun onAnimationStop(drawable: AnimatedDrawable2) {
                            }

                            override fun onAnimationReset(drawable: AnimatedDrawable2) {}

                            override fun onAnimationRepeat(drawable: AnimatedDrawable2) {
                            }

                            override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
                                // Frame numbers run from 0, so the last frame is frameCount - 1.
                                // Reaching it moves the flow on.
                                if (frameNumber == drawable.frameCount - 1) {
                                    gotoNextStep()
                                }
                            }
                        })
                        anim.start()
                    }
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // A failed load still advances, so the user is not left on the panel.
                    gotoNextStep()

                }
            })
        }, 500)
    }

    /**
     * Hides the panel before handing off, so it is not visible if the user returns to this page.
     */
    fun gotoNextStep() {
        binding.layoutCongratulation.visibility = View.GONE
        goToNextStep()
    }

    private fun goToNextStep() {
        // The check is repeated because this path runs from delayed Fresco callbacks.
        if (isDetached) return
        openTaskPage()
    }

    private fun openTaskPage() {
        try {
            val parentFragmentRef = parentFragment
            if (parentFragmentRef is GameTaskDialogFragment) {
                // The router picks the parent's next state, and the new flow also marks the
                // journey as coming from the spin. Both numbers are passed through as given.
                if (GamificationFlowRouter.useLegacyTaskFlow()) {
                    parentFragmentRef.updateStateAndFragment(3, true)
                } else {
                    parentFragmentRef.setJourneySourceSpin()
                    parentFragmentRef.updateStateAndFragment(1, true)
                }
            }
        } catch (e: Exception) {
            MoLog.e(TAG, "Failed to navigate to Rewards Journey: ${e.message}")
        }
    }

    private fun dismissDialog() {
        try {
            val parentFragmentRef = parentFragment
            if (parentFragmentRef is GameTaskDialogFragment) {
                parentFragmentRef.dismiss()
            }
        } catch (e: Exception) {
            MoLog.e(TAG, "Failed to dismiss dialog: ${e.message}")
            // If dismissing the parent throws, the host activity is closed instead.
            activity?.finish()
        }
    }

    // --- Milestone API ---

    private fun checkNewMilestoneState() {
        // State 0 grants one spin. Any other state, or an error, leaves the count at 0.
        MilestoneRepository.getStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
            .subscribe(
                { response: MilestoneStatusResponse ->
                    if (response.content?.state == 0) {
                        availableTickets = 1
                        initParams()
                        updateSpinUI()
                    }
                },
                { error: Throwable ->
                    MoLog.e(TAG, "Failed to load journey data", error)
                }
            )
    }

    private fun spinRequest() {
        // Milestone unlocking belongs only to the new flow.
        if (GamificationFlowRouter.useLegacyTaskFlow()) return
        unlockMilestone()
    }

    private fun loadLegacyData() {
        SpinRepositories.taskStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
            .subscribe(
                { response: GameTaskResponse ->
                    availableTickets = response.content.availableTickets

                    // The milestone is consulted only when the task status gives no tickets and
                    // the new flow is active.
                    if (availableTickets == 0 && !GamificationFlowRouter.useLegacyTaskFlow()) {
                        checkNewMilestoneState()
                    } else {
                        initParams()
                        updateSpinUI()
                    }
                },
                { error: Throwable ->
                    MoLog.e(TAG, "Failed to load journey data", error)
                }
            )
    }

    private fun legacySpinRequest() {
        // A success result is ignored, and the wheel animation continues regardless.
        SpinRepositories.spinRequest()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _: SpinResponse -> },
                { e: Throwable ->
                    CoreApp.showNote(e.toString())
                    // Both failure paths set this same end degree on the wheel before resetting.
                    binding.viewSpin.setEndDegree(6930f)
                    resetSpinState()
                }
            )
    }

    fun unlockMilestone() {
        MilestoneRepository.unlock()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DETACH))
            .subscribe(
                { _ -> },
                { e ->
                    MoLog.e(TAG, "Milestone unlock failed", e)
                    // Falls back to a fixed text when the error carries no message.
                    CoreApp.showNote(e.message ?: "Unlock failed")
                    binding.viewSpin.setEndDegree(6930f)
                    resetSpinState()
                }
            )
    }

    private fun resetSpinState() {
        // Controls stay off until the reload's callback runs updateSpinUI with a spin above zero.
        loadLegacyData()
        binding.actionBottomBar.setActionEnabled(false)
        binding.viewSpin.centerView.isEnabled = false
    }

    override fun onNewbieTaskLoaded(
        response: MilestoneStatusResponse,
        alreadyCompletedAllTasks: Boolean,
        showGuestView: Boolean
    ) {
        // The presenter's arguments are ignored. State is rebuilt from the current
        // availableTickets.
        initParams()
        updateSpinUI()
    }

    /**
     * Presenter load errors leave the wheel unchanged.
     */
    override fun onNewbieTaskError(e: Throwable) {
    }


    /**
     * A fresh presenter is created for each fragment instance.
     */
    override fun createPresenter(): NewbieTaskPresenter = NewbieTaskPresenter()
}
