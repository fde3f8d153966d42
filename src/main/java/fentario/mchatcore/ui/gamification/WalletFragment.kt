/*
 * Shows the user's wallet balance and a two-column grid of gift card denominations, and lets them
 * claim the selected card. Each fetch starts two independent requests: the Task1 lock state drives
 * a 24-hour countdown bar and can block claiming, and the wallet response rebuilds the card grid.
 * If the wallet call fails, the grid is built from the balance passed in the arguments. Every
 * async result, the countdown timer and each card tap end in updateClaimButton, which derives the
 * button from selectedCard, task1Locked, task1LockStateLoaded and isClaiming. A claim submission
 * branches on the server's error code into a processing dialog, a recharge guide, email entry or a
 * toast.
 */
package fentario.mchatcore.ui.gamification

import android.graphics.Color
import android.graphics.Rect
import android.os.CountDownTimer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import fentario.mchatcore.CoreApp
import fentario.mchatcore.gamification.model.MilestoneConfig
import fentario.mchatcore.gamification.model.WalletContent
import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.gamification.ui.dialog.RechargeGuideDialog
import fentario.mchatcore.gamification.ui.dialog.RulesDialog
import fentario.mchatcore.ui.gamification.customView.ActionBottomBarView
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog
import fentario.rings.R
import java.util.Locale

/**
 * Wallet page - shows balance + gift card grid + claim button.
 */
class WalletFragment : GameTaskFragment() {

    companion object {
        private const val TAG = "WalletFragment"
        private const val ARG_WALLET_BALANCE = "arg_wallet_balance"

        /**
         * The balance goes into the arguments Bundle so it survives fragment recreation. It is
         * used both as the first value shown and as the fallback when the wallet API fails.
         */
        fun newInstance(walletBalance: Double): WalletFragment {
            return WalletFragment().apply {
                arguments = Bundle().apply {
                    putDouble(ARG_WALLET_BALANCE, walletBalance)
                }
            }
        }
    }

    private lateinit var btnBack: ImageView
    private lateinit var layoutRoot: ConstraintLayout
    private lateinit var tvBalanceAmount: TextView
    private lateinit var layoutWalletCountdown: LinearLayout
    private lateinit var layoutWalletCountdownBar: FrameLayout
    private lateinit var layoutWalletCountdownChip: LinearLayout
    private lateinit var tvWalletCountdownChip: TextView
    private lateinit var progressWalletCountdown: ProgressBar
    private lateinit var rvWalletCards: RecyclerView
    private lateinit var actionBottomBar: ActionBottomBarView

    /**
     * Holds every repository subscription. It is cleared in onDestroyView so that no callback
     * touches views that have been released.
     */
    private val disposables = CompositeDisposable()
    private var walletCountdownTimer: CountDownTimer? = null
    private var pageOpenTimeMs: Long = 0
    /**
     * This is whole dollars from the last successful wallet response. It stays 0 until
     * renderWallet runs, because renderFallback never sets it, so tracking and balance-after
     * values use 0 in fallback mode.
     */
    private var currentWalletBalance: Int = 0
    /**
     * When true, the claim button is disabled and shows the unlock timer, whatever card is
     * selected.
     */
    private var task1Locked = false
    private var task1UnlockSeconds: Long = 0
    /**
     * The claim button can only become active once this is true. It guards against enabling a
     * claim before the lock state is known.
     */
    private var task1LockStateLoaded = false
    private var walletPageViewTracked = false
    /**
     * This is the last successful wallet payload. handleClaimClick requires it, and the processing
     * dialog reads claimEmail from it.
     */
    private var walletContent: WalletContent? = null
    private var selectedCard: FlatGiftCardItem? = null
    /**
     * Set while a claim request is in flight. It blocks both the click handler and the active
     * button state, so a second tap cannot submit twice.
     */
    private var isClaiming = false

    override fun getLayoutResId(): Int = R.layout.fragment_wallet

    override fun initViews(view: View) {
        layoutRoot = view.findViewById(R.id.layout_root)
        btnBack = view.findViewById(R.id.btn_back)
        tvBalanceAmount = view.findViewById(R.id.tv_balance_amount)
        layoutWalletCountdown = view.findViewById(R.id.layout_wallet_countdown)
        layoutWalletCountdownBar = view.findViewById(R.id.layout_wallet_countdown_bar)
        layoutWalletCountdownChip = view.findViewById(R.id.layout_wallet_countdown_chip)
        tvWalletCountdownChip = view.findViewById(R.id.tv_wallet_countdown_chip)
        progressWalletCountdown = view.findViewById(R.id.progress_wallet_countdown)
        rvWalletCards = view.findViewById(R.id.rv_wallet_cards)
        actionBottomBar = view.findViewById(R.id.action_bottom_bar)

        // Show cached data while loading API
        val cachedBalance = arguments?.getDouble(ARG_WALLET_BALANCE, 0.0) ?: 0.0
        // A Double such as 7.5 shows as "$7.50". Locale.US keeps the decimal point independent of
        // the device locale.
        tvBalanceAmount.text = String.format(Locale.US, "$%.2f", cachedBalance)

        // The cached lock state is considered loaded only when a cached experiment group exists.
        // Without one, the button stays inactive until fetchTask1LockState answers.
        task1LockStateLoaded = MilestoneRepository.getCachedExpGroup() != null
        // The lock applies only when GamificationFlowRouter.isCGroup accepts the group. Otherwise
        // the cached flag is ignored and the unlock seconds are forced to 0.
        task1Locked = GamificationFlowRouter.isCGroup(MilestoneRepository.getCachedExpGroup()) &&
            MilestoneRepository.getCachedTask1Locked()
        task1UnlockSeconds = if (task1Locked) MilestoneRepository.getCachedTask1UnlockSeconds() else 0L
        renderTask1Countdown()
        updateClaimButton()
    }

    override fun loadData() {
        // pageOpenTimeMs is recorded before the first fetch.
        pageOpenTimeMs = System.currentTimeMillis()
        fetchWalletData()
    }

    override fun setupListeners() {
        btnBack.setOnClickListener {
            // trackWalletClose has an empty body.
            trackWalletClose()
            // isFullscreen always returns true, so this branch finishes the host activity.
            if (isFullscreen) {
                activity?.finish()
            } else {
                parentFragmentManager.popBackStack()
            }
        }

        actionBottomBar.setOnActionClickListener {
            if (!isClaiming) {
                // This repeats the button's enablement rules as a guard: nothing happens unless a
                // card is selected, it is available and Task1 is not locked.
                selectedCard?.takeIf { it.isAvailable && !task1Locked }?.let { card ->
                    (card.denomination * 100).toString()
                    handleClaimClick(card)
                }
            }
        }

        actionBottomBar.setOnRulesClickListener {
            RulesDialog(requireContext(), "wallet_page").show()
        }
    }

    /** The wallet is always shown fullscreen. */
    private val isFullscreen: Boolean
        get() = true

    override fun onResume() {
        super.onResume()
        // Re-fetch wallet data every time we come back to this page
        fetchWalletData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isFullscreen fixed to true, this branch always runs. It hides the drag handle, the
        // back button and the title, and sets a white background.
        if (isFullscreen) {
            // Fullscreen activity mode: white bg, hide dialog-only elements
            layoutRoot.setBackgroundColor(Color.WHITE)
            view.findViewById<View>(R.id.drag_handle)?.visibility = View.GONE
            btnBack.visibility = View.GONE
            view.findViewById<View>(R.id.tv_wallet_title)?.visibility = View.GONE
        } else {
            // Dialog mode
            (parentFragment as? BaseTaskDialogFragment)?.setCancelable(true)
            (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(layoutRoot, 0.9f)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled before the views go away, because onTick and onFinish write to
        // views and call updateClaimButton.
        walletCountdownTimer?.cancel()
        walletCountdownTimer = null
        // clear() disposes the current subscriptions but leaves the CompositeDisposable reusable
        // if the view is created again, unlike dispose().
        disposables.clear()
    }

    private fun fetchTask1LockState() {
        disposables.add(
            MilestoneRepository.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    val payload = resp.content
                    // A response without expGroup falls back to the cached group, so the group
                    // check still works on a partial payload.
                    val expGroup = payload?.expGroup ?: MilestoneRepository.getCachedExpGroup()
                    val isCGroup = GamificationFlowRouter.isCGroup(expGroup)

                    task1LockStateLoaded = true
                    // Only an explicit true from the payload locks Task1. A null payload or a
                    // missing flag leaves it unlocked.
                    task1Locked = isCGroup && payload?.task1Locked == true
                    task1UnlockSeconds = if (isCGroup && payload != null) payload.task1UnlockSeconds else 0L

                    renderTask1Countdown()
                    updateClaimButton()
                }, { error ->
                    MoLog.e(TAG, "Failed to load Task1 lock state", error)
                    val isCGroup = GamificationFlowRouter.isCGroup(MilestoneRepository.getCachedExpGroup())
                    // Even on failure the state is marked loaded, using the cached values. This
                    // lets the claim button become active instead of staying inactive forever.
                    task1LockStateLoaded = true
                    task1Locked = isCGroup && MilestoneRepository.getCachedTask1Locked()
                    task1UnlockSeconds = if (isCGroup) MilestoneRepository.getCachedTask1UnlockSeconds() else 0L

                    renderTask1Countdown()
                    updateClaimButton()
                })
        )
    }

    private fun fetchWalletData() {
        // The lock-state and wallet requests run in parallel and write separate fields. Either may
        // finish first, and each calls updateClaimButton on its own.
        fetchTask1LockState()
        disposables.add(
            MilestoneRepository.getWallet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    val data = resp.content
                    // Only code 0 with a non-null payload counts as success. Any other code, or an
                    // empty payload, falls back to the argument balance.
                    if (resp.code == 0 && data != null) {
                        walletContent = data
                        renderWallet(data)
                    } else {
                        MoLog.w(TAG, "Wallet API returned code=${resp.code}")
                        renderFallback()
                    }
                }, { error ->
                    MoLog.e(TAG, "Failed to load wallet", error)
                    renderFallback()
                })
        )
    }

    private fun renderFallback() {
        val cachedBalance = arguments?.getDouble(ARG_WALLET_BALANCE, 0.0) ?: 0.0
        tvBalanceAmount.text = String.format(Locale.US, "$%.2f", cachedBalance)
        // The cached balance is truncated toward zero, so 7.9 becomes 7. For a denomination of 10
        // that card is unavailable with needMore 3, and one of 5 is available with needMore 0.
        val balance = cachedBalance.toInt()
        // Fallback cards have an empty optionId and no icon, and walletContent is not updated. A
        // claim therefore still depends on an earlier successful wallet load.
        val items = MilestoneConfig.DENOMINATIONS.map { d ->
            FlatGiftCardItem(
                denomination = d, optionId = "", optionName = "$${d} Gift Card", optionIcon = null,
                isAvailable = balance >= d, needMore = (d - balance).coerceAtLeast(0),
                label = "$${d} Gift Card"
            )
        }
        // Pre-selects the first claimable card. If none is claimable it selects the first card,
        // and if the list is empty it selects nothing.
        selectedCard = items.firstOrNull { it.isAvailable } ?: items.firstOrNull()
        setupCardGrid(items)
        updateClaimButton()
    }

    private fun flattenCards(content: WalletContent): List<FlatGiftCardItem> {
        // Each server card maps one-to-one onto a grid item; availability and shortfall come from
        // the server unchanged.
        return content.cards.map { card ->
            FlatGiftCardItem(
                denomination = card.denomination, optionId = card.id, optionName = card.name,
                optionIcon = card.icon, isAvailable = card.available, needMore = card.needMore, label = card.label
            )
        }
    }

    private fun renderWallet(content: WalletContent) {
        currentWalletBalance = content.walletBalance
        // walletBalance is an integer number of dollars, so 12 is shown as "$12.00".
        tvBalanceAmount.text = String.format(Locale.US, "$%d.00", content.walletBalance)

        if (!isFullscreen) {
            (parentFragment as? GameTaskDialogFragment)?.setWalletBalanceValue(content.walletBalance.toDouble())
        }

        val flatCards = flattenCards(content)
        // The wallet view is tracked once per fragment instance, even though onResume and each
        // countdown finish trigger further fetches.
        if (!walletPageViewTracked) {
            walletPageViewTracked = true
            val availableCount = content.cards.count { it.available }.toLong()
            val dollars = content.walletBalance
            val cents = dollars * 100L
            // The balance is reported in cents, for example 12 dollars becomes 1200. The flag is 1
            // once the balance reaches 5 dollars.
            MilestoneTracker.walletView(cents, if (dollars >= 5) 1 else 0, availableCount, "1")
        }
        selectedCard = flatCards.firstOrNull { it.isAvailable } ?: flatCards.firstOrNull()
        setupCardGrid(flatCards)
        updateClaimButton()
    }

    private fun setupCardGrid(items: List<FlatGiftCardItem>) {
        // The adapter is rebuilt on every render and receives the pre-selected card's uniqueId, or
        // an empty id when there is none.
        val adapter = FlatGiftCardAdapter(items, selectedCard?.uniqueId ?: "") { card ->
            val dollars = card.denomination
            val cents = dollars * 100
            val balanceCents = currentWalletBalance.toLong() * 100L
            if (card.isAvailable) {
                // Example: a card of 25 with a balance of 12 reports cents "2500" and a balance of
                // 1200. If it is unavailable with needMore 13, the shortfall of 1300 is reported
                // with status 0.
                MilestoneTracker.cardClick(cents.toString(), balanceCents, 1, reason = card.optionId)
            } else {
                MilestoneTracker.cardClick(cents.toString(), balanceCents, 0, card.needMore.toLong() * 100L, card.optionId)
            }
            selectedCard = card
            updateClaimButton()
        }
        val lm = GridLayoutManager(context, 2)
        rvWalletCards.layoutManager = lm
        // setupCardGrid runs after every fetch. This check adds the spacing decoration only once,
        // so the gaps do not grow with each refresh.
        if (rvWalletCards.itemDecorationCount == 0) {
            // The gap is 8dp converted to pixels. At density 2.75 it is 22px, which gives 11px on
            // every side of each cell.
            val gap = (8 * resources.displayMetrics.density).toInt()
            rvWalletCards.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Half the gap on each side gives a full gap between neighbours
                    val half = gap / 2
                    outRect.set(half, half, half, half)
                }
            })
        }
        rvWalletCards.adapter = adapter
    }

    private fun updateClaimButton() {
        val card = selectedCard
        when {
            // The lock check comes first, so a locked Task1 overrides any card selection and shows
            // the remaining time instead of the amount.
            task1Locked -> {
                actionBottomBar.setActionBackground(R.drawable.bg_wallet_claim_inactive)
                actionBottomBar.setActionText(getString(R.string.claim_in_timer, formatCountdownText(task1UnlockSeconds)))
                actionBottomBar.setActionTextColor(Color.parseColor("#9CA3AF"))
                actionBottomBar.setActionIcon(R.drawable.ic_journey_card_grey)
                actionBottomBar.setActionEnabled(false)
            }
            // The button is active only when every condition holds: an available card, a known
            // lock state, no lock and no claim in flight.
            card != null && card.isAvailable && task1LockStateLoaded && !task1Locked && !isClaiming -> {
                actionBottomBar.setActionBackground(R.drawable.bg_wallet_claim_active)
                actionBottomBar.setActionText(getString(R.string.wallet_claim_button, card.denomination))
                actionBottomBar.setActionTextColor(Color.BLACK)
                actionBottomBar.setActionIcon(R.drawable.ic_journey_card_black)
                actionBottomBar.setActionEnabled(true)
            }
            else -> {
                actionBottomBar.setActionBackground(R.drawable.bg_wallet_claim_inactive)
                // With no card selected, the inactive label falls back to 5 as the denomination.
                actionBottomBar.setActionText(getString(R.string.wallet_claim_button, card?.denomination ?: 5))
                actionBottomBar.setActionTextColor(Color.parseColor("#9CA3AF"))
                actionBottomBar.setActionIcon(R.drawable.ic_journey_card_grey)
                actionBottomBar.setActionEnabled(false)
            }
        }
    }

    private fun handleClaimClick(card: FlatGiftCardItem) {
        // Claiming needs a successful wallet load. When walletContent is null, the user is asked
        // to try again and no request is sent.
        if (walletContent != null) {
            submitClaimDirectly(card)
        } else {
            CoreApp.showNote("Please Try Again.")
        }
    }

    private fun submitClaimDirectly(card: FlatGiftCardItem, afterRecharge: Boolean = false) {
        // Setting isClaiming before the request and refreshing the button disables it right away
        // for the request's duration.
        isClaiming = true
        updateClaimButton()
        val claimSource = if (afterRecharge) "after_recharge" else "direct"
        // The balance after the claim is floored at zero. A balance of 12 and a card of 10 give
        // 200 cents, while a balance of 3 and a card of 5 give 0.
        val balanceAfterCents = ((currentWalletBalance - card.denomination).coerceAtLeast(0)) * 100L
        disposables.add(
            MilestoneRepository.claim(card.denomination, card.optionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    isClaiming = false
                    val claimData = resp.content
                    // A request counts as successful only when the code or ok flag passes and the
                    // payload reports success true. Any other case continues to the error handling
                    // below.
                    if (resp.code == 0 || resp.ok) {
                        val c = resp.content
                        if (c?.success == true) {
                            val claimCents = card.denomination * 100L
                            MilestoneTracker.claimConfirm(card.optionId, claimCents, 1, balanceAfterCents)
                            // The reported balance after the claim prefers the server's
                            // walletBalance and otherwise uses the locally computed floored value.
                            MilestoneTracker.claimSubmit(card.optionId, claimCents, 1, claimSource,
                                (resp.content?.walletBalance ?: (currentWalletBalance - card.denomination).coerceAtLeast(0)) * 100L,
                                resp.content?.claimId ?: 0L)
                            updateClaimButton()
                            val claimEmail = walletContent?.claimEmail
                            showProcessingDialog(card, claimEmail ?: "")
                            return@subscribe
                        }
                    }
                    updateClaimButton()
                    // The error code is taken from the payload, then from msg, then "Claim
                    // failed". The toast text prefers msg over that code, so a blank msg shows the
                    // error string itself.
                    val error = claimData?.error ?: resp.msg.ifEmpty { "Claim failed" }
                    val message = resp.msg.ifEmpty { error }
                    // "no_topup_record" opens the recharge guide. Its recharge action resubmits
                    // the same card with afterRecharge set, so the claim source becomes
                    // "after_recharge".
                    if (error == "no_topup_record") {
                        MilestoneTracker.claimConfirm(card.optionId, card.denomination * 100L, 2, balanceAfterCents)
                        MilestoneTracker.claimSubmit(card.optionId, card.denomination * 100L, 2, claimSource, currentWalletBalance.toLong() * 100L, 0L)
                        showRechargeGuide(card)
                        return@subscribe
                    }
                    if (error == "email_not_verified") {
                        MilestoneTracker.claimConfirm(card.optionId, card.denomination * 100L, 1, balanceAfterCents)
                        MilestoneTracker.claimSubmit(card.optionId, card.denomination * 100L, 2, claimSource, currentWalletBalance.toLong() * 100L, 0L)
                        // A claim rejected with "email_not_verified" sends the user to email
                        // entry, carrying the card's denomination, id, label and icon so the claim
                        // can continue there.
                        if (isFullscreen) {
                            GamificationHostActivity.openEnterEmail(
                                requireContext(), taskNumber = card.denomination, giftCardType = card.optionId,
                                rewardLabel = card.label, walletBalance = currentWalletBalance,
                                giftIcon = card.optionIcon
                            )
                        } else {
                            (parentFragment as? GameTaskDialogFragment)?.openEnterEmail(
                                milestone = card.denomination, optionId = card.optionId,
                                optionLabel = card.label, optionIcon = card.optionIcon
                            )
                        }
                        return@subscribe
                    }
                    MilestoneTracker.claimConfirm(card.optionId, card.denomination * 100L, 1, balanceAfterCents)
                    MilestoneTracker.claimSubmit(card.optionId, card.denomination * 100L, 3, claimSource, currentWalletBalance.toLong() * 100L, 0L)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }, { error ->
                    isClaiming = false
                    updateClaimButton()
                    MoLog.e(TAG, "Claim failed", error)
                    MilestoneTracker.claimConfirm(card.optionId, card.denomination * 100L, 1, balanceAfterCents)
                    MilestoneTracker.claimSubmit(card.optionId, card.denomination * 100L, 3, claimSource, currentWalletBalance.toLong() * 100L, 0L)
                    Toast.makeText(requireContext(), error.message ?: "Claim failed", Toast.LENGTH_SHORT).show()
                })
        )
    }

    private fun showProcessingDialog(card: FlatGiftCardItem, email: String) {
        val rewardAmount = "$${card.denomination}"
        disposables.add(
            MilestoneRepository.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    val pending = resp.content?.milestones?.firstOrNull { it.status == 1 || it.status == 2 }
                    val taskReward = pending?.let { "$${it.reward}" }
                    // coinsRemaining is grouped with US separators, so 12500 becomes "12,500".
                    val coinsRemaining = pending?.coinsRemaining?.let { String.format(Locale.US, "%,d", it) }
                    GiftProcessingDialog.show(
                        requireContext(), rewardAmount = rewardAmount, email = email,
                        nextRewardAmount = taskReward, nextCoinsNeeded = coinsRemaining,
                        isLastTask = pending == null, giftIcon = card.optionIcon
                    ) { fetchWalletData() }
                }, {
                    // If the status request fails, the dialog still opens, without next-task
                    // details and marked as the last task.
                    GiftProcessingDialog.show(
                        requireContext(), rewardAmount = rewardAmount, email = email,
                        nextRewardAmount = null, nextCoinsNeeded = null,
                        isLastTask = true, giftIcon = card.optionIcon
                    ) { fetchWalletData() }
                })
        )
    }

    private fun showRechargeGuide(card: FlatGiftCardItem) {
        // Returns without showing the dialog when the fragment is no longer attached to a context.
        val ctx = context ?: return
        val balanceCents = currentWalletBalance.toLong() * 100L
        MilestoneTracker.rechargePopup("1", balanceCents, 0)
        RechargeGuideDialog(ctx)
            .setWalletMode(true)
            .setWalletPopupMilestoneContext("1", balanceCents)
            .setRewardAmount("$${card.denomination}")
            .setOnRechargeClickListener { submitClaimDirectly(card, true) }
            .setOnDismissClickListener { }
            .show()
    }

    private fun renderTask1Countdown() {
        // Any running timer is cancelled first, so repeated fetches never leave two timers
        // updating the same views.
        walletCountdownTimer?.cancel()
        // A lock with 0 seconds left hides the bar. The button stays disabled, showing "00:00:00",
        // until a fetch reports the lock is gone.
        if (task1Locked && task1UnlockSeconds > 0) {
            layoutWalletCountdown.visibility = View.VISIBLE
            startWalletCountdown(task1UnlockSeconds)
        } else {
            layoutWalletCountdown.visibility = View.GONE
            progressWalletCountdown.progress = 0
        }
    }

    private fun startWalletCountdown(seconds: Long) {
        walletCountdownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            // millisUntilFinished is truncated to whole seconds; 5999 ms shows as 5 seconds.
            override fun onTick(millisUntilFinished: Long) {
                updateWalletCountdown(millisUntilFinished / 1000L)
            }
            // When the timer ends, the lock is cleared locally and the bar hidden. The refetch
            // then confirms the lock state with the server.
            override fun onFinish() {
                task1Locked = false
                task1UnlockSeconds = 0L
                renderTask1Countdown()
                updateClaimButton()
                fetchWalletData()
            }
        }.also { it.start() }
        // Paints the starting value immediately, so the chip and label do not sit empty until the
        // first tick.
        updateWalletCountdown(seconds)
    }

    private fun updateWalletCountdown(seconds: Long) {
        val safeSeconds = seconds.coerceAtLeast(0L)
        // Each tick writes the remaining seconds back to the field, so any later updateClaimButton
        // call shows the current time rather than the starting value.
        task1UnlockSeconds = safeSeconds
        tvWalletCountdownChip.text = String.format(Locale.US, "%02d:%02d:%02d",
            safeSeconds / 3600, (safeSeconds % 3600) / 60, safeSeconds % 60)
        if (task1Locked) {
            actionBottomBar.setActionText(getString(R.string.claim_in_timer, formatCountdownText(safeSeconds)))
        }
        // Progress is time elapsed in a 24-hour window, on a 0 to 10000 scale. With 21600 seconds
        // left, elapsed is 64800 and progress is 7500.
        val elapsed = (86400L - safeSeconds).coerceIn(0L, 86400L)
        val progressValue = ((elapsed * 10000L) / 86400L).toInt()
        progressWalletCountdown.progress = progressValue
        // Posting waits until layout has run, so the bar and chip have real widths. Before that,
        // the widths are 0 and the update is skipped.
        layoutWalletCountdownBar.post {
            val trackWidth = layoutWalletCountdownBar.width
            val chipWidth = layoutWalletCountdownChip.width
            if (trackWidth <= 0 || chipWidth <= 0) return@post
            // The ratio is clamped to 0.06–0.94 so the chip never sits flush at either end. With a
            // 400px track, an 80px chip and progress 7500, tx is 300 − 40 = 260, within 0–320.
            val progressRatio = (progressValue / 10000f).coerceIn(0.06f, 0.94f)
            val tx = (trackWidth * progressRatio) - (chipWidth / 2f)
            layoutWalletCountdownChip.translationX = tx.coerceIn(0f, (trackWidth - chipWidth).toFloat())
        }
    }

    private fun formatCountdownText(seconds: Long): String {
        val s = seconds.coerceAtLeast(0L)
        // 3725 seconds format as "01:02:05". Hours are not wrapped, so values of 100 hours or more
        // print with three digits.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60)
    }

    private fun trackWalletClose() { }
}
