/*
 * Runs a one-shot spin wheel for new users. Each spin sends a spin request in the background while
 * the wheel animates. When the last spin ends, the fragment shows a congratulation overlay and
 * fireworks, then hands control back to the parent dialog. The spin count, the first-spin flag and
 * the request-failure flag are shared between the click handler, the animation callbacks and the
 * Rx callbacks. On a request error the fragment reloads task status and rebuilds those values
 * through initParams.
 */
package fentario.mchatcore.ui.gamification.legacy

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.CoreApp
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.BezierInterpolator
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.view.spin.SpinAnimListener
import fentario.mchatcore.ui.view.spin.SpinNewUserView
import fentario.mchatcore.util.MoLog
import fentario.rings.R
import fentario.rings.databinding.LayoutLegacySpinNewUserBinding
import org.greenrobot.eventbus.EventBus

class LegacySpinNewUserFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * The ticket count is stored under the same argument key that onCreate reads back.
         */
        fun newInstance(availableTickets: Int): LegacySpinNewUserFragment {
            val fragment = LegacySpinNewUserFragment()
            val args = Bundle()
            args.putInt("key_available_tickets", availableTickets)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: LayoutLegacySpinNewUserBinding
    /**
     * Spins the button offers; initParams caps it at 1, and it drops to 0 while a spin is in
     * progress.
     */
    private var realSpinCount = 0
    /**
     * True only when exactly two tickets were passed, so the first spin takes the refunding path
     * in spinClicked.
     */
    private var firstSpin = true
    private var availableTickets = 0
    /**
     * Set by the request error callback and read when the wheel stops, so the congratulation step
     * is skipped after a failure.
     */
    private var spinRequestFailed = false
    /**
     * Cleared in onDestroyView, which disposes pending requests before their callbacks can reach
     * the binding.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments count as 0 tickets, which leaves both spin controls disabled.
        availableTickets = arguments?.getInt("key_available_tickets", 0) ?: 0
        initParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLegacySpinNewUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvSpin.setOnClickListener { spinClicked() }
        binding.layoutRoot.setOnClickListener(this)
        binding.viewSpin.centerView.setOnClickListener(this)

        updateSpinUI()
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(binding.layoutRoot, 0.816f)
    }

    private fun initParams() {
        // Examples: 2 tickets gives count 1 and firstSpin true; 1 ticket gives 1 and false; 3
        // gives 1 and false; 0 gives 0 and false.
        realSpinCount = if (availableTickets >= 1) 1 else 0
        firstSpin = availableTickets == 2
    }

    private fun spinClicked() {
        // Both the text button and the wheel centre route here, so taps during an animation are
        // ignored.
        if (binding.viewSpin.isSpinning) return
        StatisticsFactory.addLog(14690, 10, 0, 0)
        // Decrementing before updateSpinUI disables the controls for the duration of the spin; a
        // count of 1 becomes 0 and the label loses its number.
        realSpinCount--
        spinRequestFailed = false
        legacySpinRequest()
        updateSpinUI()
        // On the first spin the count is refunded when the wheel stops. With 2 tickets the count
        // goes 1, then 0, then back to 1, and the next tap takes the else branch.
        if (firstSpin) {
            firstSpin = false
            binding.viewSpin.startSpin(true, 0f, 4000, DecelerateInterpolator(), object : SpinAnimListener {
                override fun onSpinEnd() {
                    realSpinCount++
                    updateSpinUI()
                }
            })
        } else {
            // Only this path leads to the congratulation overlay. It is skipped when the request
            // has already failed, because resetSpinState then restores the controls.
            binding.viewSpin.startSpin(false, 2157f, 4000, BezierInterpolator(0.23f, 1.0f, 0.32f, 1.0f), object : SpinAnimListener {
                override fun onSpinEnd() {
                    if (spinRequestFailed) return
                    // The centre stays disabled, so the wheel cannot be spun again while the
                    // overlay plays.
                    binding.viewSpin.centerView.isEnabled = false
                    showCongratsUI()
                }
            })
        }
    }

    private fun updateSpinUI() {
        // Guards calls that come from asynchronous callbacks, which can arrive after detachment or
        // before the view exists.
        if (isDetached || !::binding.isInitialized) return
        // Every refresh posts the event that cancels automatic live entry on the home screen.
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))
        val tag = getString(R.string.spin)
        // With a count of 1 the label reads like "Spin (1)"; with 0 it shows only the plain
        // string.
        binding.tvSpin.text = if (realSpinCount > 0) "$tag ($realSpinCount)" else tag
        binding.tvSpin.isEnabled = realSpinCount > 0
        binding.viewSpin.centerView.isEnabled = realSpinCount > 0
    }

    private fun legacySpinRequest() {
        disposables.add(
            SpinRepositories.spinRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    // The failure path shows the error, flags it for the running animation,
                    // changes the wheel's end angle and reloads task status.
                    CoreApp.showNote(it.toString())
                    spinRequestFailed = true
                    binding.viewSpin.setEndDegree(6930f)
                    resetSpinState()
                })
        )
    }

    /**
     * Recomputes the spin count and firstSpin from the server's current ticket total. If that
     * request fails, the controls stay disabled.
     */
    private fun resetSpinState() {
        disposables.add(
            SpinRepositories.taskStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    availableTickets = it.content.availableTickets
                    initParams()
                    updateSpinUI()
                }, { e ->
                    MoLog.e("LegacySpinNewUserFragment", "Failed to reset legacy spin state", e)
                })
        )
        // These run immediately, before the status response arrives, so nothing can be spun in
        // between.
        binding.tvSpin.isEnabled = false
        binding.viewSpin.centerView.isEnabled = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the wheel centre triggers a spin; taps on the root layout are consumed with no
            // action.
            R.id.spin_center_view -> spinClicked()
            binding.layoutRoot.id -> {

            }
        }
    }

    private fun showCongratsUI() {
        binding.layoutCongratulation.visibility = View.VISIBLE
        binding.layoutCongratulation.alpha = 0f
        binding.layoutCongratulation.scaleX = 0.5f
        binding.layoutCongratulation.scaleY = 0.5f
        // The overlay fades in from invisible while growing from half size to slightly above full
        // size over 300 ms.
        binding.layoutCongratulation.animate()
            .alpha(1f)
            .scaleX(1.1f)
            .scaleY(1.1f)
            .setDuration(300)
            .start()

        playFireworksAnim()
    }

    private fun playFireworksAnim() {
        // The fireworks start 500 ms after the overlay begins to appear.
        Handler(Looper.getMainLooper()).postDelayed({
            FrescoProxy.autoPlayImageRes(binding.ivFireWorks, R.drawable.ic_spin_fireworks_loop, object: BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Only an AnimatedDrawable2 gets the frame listener that moves the flow on.
                    if (animatable is AnimatedDrawable2) {
                        animatable.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(drawable: AnimatedDrawable2) {}
                            override fun onAnimationStop(drawable: AnimatedDrawable2) {}
                            override fun onAnimationRepeat(drawable: AnimatedDrawable2) {}
                            override fun onAnimationReset(drawable: AnimatedDrawable2) {}
                            override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
                                // Move on once the last frame of the fireworks has been shown
                                if (frameNumber == drawable.frameCount - 1) {
                                    gotoNextStep()
                                }
                            }
                        })
                        animatable.start()
                    }
                }
                // If the fireworks image fails to load, the flow continues straight to the next
                // step.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    gotoNextStep()
                }
            })
        }, 500)
    }

    private fun gotoNextStep() {
        // The overlay is hidden before the parent dialog switches content.
        binding.layoutCongratulation.visibility = View.GONE
        openProductList()
    }

    private fun openProductList() {
        try {
            // If the parent is not a LegacyGameTaskDialogFragment, the safe cast yields null and
            // no navigation takes place.
            val parent = parentFragment as? LegacyGameTaskDialogFragment
            parent?.updateStateAndFragment(2, true)
        } catch (e: Exception) {
            MoLog.e("LegacySpinNewUserFragment", "Failed to navigate to legacy product list: ${e.message}")
        }
    }
}
