/*
 * Shows the winners list inside a task dialog while fetching newbie task status in parallel.
 * Winner data comes from SpinRepositories on an IO thread and is delivered on the main thread into
 * WinnersAdapter; a shimmer placeholder stays up until a successful response swaps in the list.
 * The presenter reports the task status back through onNewbieTaskLoaded, which enables the action
 * button and wires it to dismiss the parent dialog and open the newbie lottery with that status.
 * The view binding only exists between onCreateView and onDestroyView, and onDestroyView also
 * drops any pending subscriptions.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.EBHome
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.adapter.WinnersAdapter
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.presenter.NewbieTaskPresenter
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.ui.gamification.view.NewbieTaskView
import fentario.mchatcore.util.LotteryHelper
import fentario.mchatcore.util.MoLog
import fentario.rings.databinding.FragmentWinnersBinding
import org.greenrobot.eventbus.EventBus

class WinnersFragment : PresenterBaseFragment<NewbieTaskView, NewbieTaskPresenter>(), NewbieTaskView {

    private var _binding: FragmentWinnersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Created once per fragment instance and reused if the view is recreated; it starts empty and
     * updateData replaces its rows.
     */
    private val adapter = WinnersAdapter(emptyList())

    /**
     * clear() rather than dispose() is used in onDestroyView, so the container still accepts
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    companion object {
        private val TAG = WinnersFragment::class.simpleName
    }

    override fun createPresenter(): NewbieTaskPresenter {
        return NewbieTaskPresenter()
    }

    /**
     * The cast yields null when the parent is not a BaseTaskDialogFragment, and then nothing
     * happens; if dismiss throws, the host activity is finished instead.
     */
    private fun dismissDialog() {
        try {
            (parentFragment as? BaseTaskDialogFragment)?.dismiss()
        } catch (e: Exception) {
            MoLog.e(TAG, "Failed to dismiss dialog: ${e.message}")
            activity?.finish()
        }
    }

    private fun loadData() {
        val disposable = SpinRepositories.getWinner()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.ok && response.content != null) {
                    adapter.updateData(response.content!!, binding.rvWinners)
                    binding.shimmerContainer.stopShimmer()
                    binding.shimmerContainer.visibility = View.GONE
                    binding.rvWinners.visibility = View.VISIBLE
                }
            }, { error ->
                MoLog.e(TAG, "winner data response error: ", error)
            })
        // Because it is added here, onDestroyView's clear() stops a late response from touching
        // the nulled binding.
        disposables.add(disposable)
    }

    private fun loadTaskStatus() {
        presenter.getNewbieTaskStatus()
    }

    private fun markWinnerboardShownOnce() {
        SharedPreferencesFactory.markWinnerShownOnce(requireContext(), true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Posted on every view creation, before inflation.
        EventBus.getDefault().post(EBHome.HomeCancelAutoEnterLiveEvent(true))
        _binding = FragmentWinnersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
    }

    override fun onNewbieTaskLoaded(
        milestoneStatus: MilestoneStatusResponse,
        enableDialog: Boolean,
        enableBadge: Boolean
    ) {
        // The presenter may answer after onDestroyView; then _binding is null and no listener is
        // wired.
        _binding?.let { binding ->
            binding.btnAction.setOnClickListener {
                (parentFragment as? BaseTaskDialogFragment)?.let {
                    // The parent dialog is dismissed before the lottery opens; without a
                    // task dialog parent the click does nothing.
                    dismissDialog()
                    StatisticsFactory.addLog(14690, 5, 0, 0)
                    // Each call replaces the click listener, so the button always uses the most
                    // recently loaded milestoneStatus.
                    LotteryHelper.openNewbieLottery(activity, "", "", null, null, milestoneStatus)
                }
            }
            binding.btnAction.isEnabled = true
        }
    }

    override fun onNewbieTaskError(throwable: Throwable) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays disabled until onNewbieTaskLoaded enables it; if the status never loads, the
        // button stays off.
        binding.btnAction.isEnabled = false

        loadTaskStatus()

        binding.rvWinners.layoutManager = LinearLayoutManager(context)
        binding.rvWinners.adapter = adapter

        // Show shimmer
        binding.shimmerContainer.startShimmer()
        binding.shimmerContainer.visibility = View.VISIBLE
        binding.rvWinners.visibility = View.GONE

        // Marked as shown when the view is created, whether or not the winner data loads.
        markWinnerboardShownOnce()

        binding.btnClose.setOnClickListener {
            dismissDialog()
        }

        // Runs after the shimmer is shown, so a successful response is what hides it.
        loadData()

        // Slightly smaller height
        (parentFragment as? BaseTaskDialogFragment)?.let { dialog ->
            dialog.updateDialogHeight(0.601f)
        }

        // Post a slight delay to restore the full height
        view.postDelayed({
            (parentFragment as? BaseTaskDialogFragment)?.let { dialog ->
                dialog.updateDialogHeight(1.0f)
            }
        }, 238)
    }
}
