/*
 * Renders the rewards journey page inside a parent task dialog: a row of milestone steps with
 * connectors and labels, a task progress section, a main countdown, the wallet balance, a coins
 * challenge card that can replace the legacy milestone card, per-group Task-1 overlay cards and
 * Task-1 claim popups. Each UI state emitted by the ViewModel goes through renderUi, which draws
 * the page, and then through rebindChallengeWithGuard, which re-checks the cached milestone state
 * before binding the challenge card. The `/coinsChallenge/status` reply takes a parallel path
 * through lastRawChallengeContent into the same guard, and applyChallengeOverrideLayout has the
 * final say on whether the legacy card is shown. onResume starts both loads again, and
 * onDestroyView cancels every timer and animator the page started and clears the Rx subscriptions.
 * Shared fields such as currentState, currentChallengeStatus, previousStepStates and the countdown
 * timers carry state from one render to the next.
 */
package fentario.mchatcore.ui.gamification

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.math.max

import fentario.mchatcore.CoreApp
import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.gamification.model.ChallengeStatusContent
import fentario.mchatcore.gamification.model.MilestoneConfig
import fentario.mchatcore.gamification.model.Task1Node
import fentario.mchatcore.gamification.ui.dialog.RulesDialog
import fentario.mchatcore.logic.UserManager
import fentario.mchatcore.logic.session.FeatureGate
import fentario.mchatcore.ui.gamification.customView.ActionBottomBarView
import fentario.mchatcore.ui.gamification.customView.ChallengeCardView
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.Task1ExpiringDialogFragment
import fentario.mchatcore.ui.gamification.repo.CoinsChallengeRepository
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog
import fentario.mchatcore.util.handleGamiTaskJumpType
import fentario.rings.R

/**
 * Rewards Journey page. This is a GameTaskFragment that gets embedded inside
 * the gamification task dialog.
 */
class RewardsJourneyFragment : GameTaskFragment() {

    /**
     * Assigned in onCreateView before the base view is built, so the lateinit is set before any
     * view code reads it; reading it earlier throws UninitializedPropertyAccessException.
     * ViewModelProvider(this) scopes it to this fragment. It is internal rather than private, so
     * other code in the same module can reach it.
     */
    internal lateinit var viewModel: RewardsJourneyViewModel

    // Views
    private lateinit var layoutRoot: ConstraintLayout
    /**
     * The title is rewritten on every render, and the subtitle switches text and colour between
     * the expired and the active layout.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    
    /**
     * Three capsules that show the main countdown as two-digit hours, minutes and seconds.
     * updateCountdownDisplay writes their text, and applyUrgencyStyling and renderExpiredUi change
     * their background, text size and flashing.
     */
    private lateinit var countdownH: TextView
    private lateinit var countdownM: TextView
    private lateinit var countdownS: TextView
    /**
     * Drives the three capsules. startCountdown cancels the old instance before it creates a new
     * one. The milestone countdown and the challenge countdown share it, so whichever called
     * startCountdown last owns the capsules.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Drives the task progress text and bar while the Task-1 unlock countdown is shown.
     * startTask1UnlockCountdown does not cancel a previous instance itself, so callers cancel
     * first, as renderUi and renderExpiredUi do.
     */
    private var task1UnlockCountdownTimer: CountDownTimer? = null
    /**
     * Checked on every tick by applyTask1UnlockCountdownUi. renderUi sets it before it starts the
     * timer, and the expired and normal paths clear it, so a tick that arrives after the mode has
     * switched leaves the task row untouched.
     */
    private var activeTask1UnlockCountdownMode: Boolean = false

    // ── Per-C-group Task-1 overlays ─────────────────
    /** C2 pending card */
    private var task1V3PendingCardC2: View? = null
    /** C2 claimable card */
    private var task1V3ClaimableCardC2: View? = null
    /** Expired card */
    private var task1V3ExpiredCard: View? = null
    /** Live countdown for the C2 chip pill (window_expires_at - now). */
    private var task1V3C2CountdownTimer: CountDownTimer? = null
    /** Live countdown for the C2 pending body (window_opens_at - now). */
    private var task1V3PendingCountdownTimer: CountDownTimer? = null

    /**
     * Circles and connectors go into layoutSteps, while labels and weight-1 spacers go into
     * layoutStepLabels, so the two rows line up column by column. buildStepViews rebuilds both
     * rows from scratch on every render.
     */
    private lateinit var layoutSteps: LinearLayout
    private lateinit var layoutStepLabels: LinearLayout
    private lateinit var ivTaskIcon: ImageView
    private lateinit var tvTaskDesc: TextView
    private lateinit var tvTaskProgressText: TextView
    private lateinit var tvTaskPercent: TextView
    private lateinit var progressBarTask: ProgressBar
    /**
     * Its button becomes "OK" in the expired state and "Play Now" otherwise. The expired path also
     * replaces the click listener that setupListeners installs.
     */
    private lateinit var actionBottomBar: ActionBottomBarView

    /**
     * Taps on these open the orders screen through the parent dialog and the wallet behind the
     * login gate, both wired in setupListeners.
     */
    private lateinit var btnMyOrders: TextView
    private lateinit var layoutMyWallet: LinearLayout
    private lateinit var tvWalletAmount: TextView

    // ── Coins Challenge card ──
    // The challenge card (challenge_card) and the legacy milestone card
    // (card_journey) are mutually exclusive; this is done by toggling
    // View.GONE between the two views.
    private var challengeCard: ChallengeCardView? = null
    /**
     * Legacy milestone card. Its visibility is written by applyChallengeOverrideLayout and
     * applyTask1V3CardOverlay and read by isChallengeCountdownActive, so which of the two ran last
     * decides whether the milestone countdown is suppressed.
     */
    private var cardJourney: View? = null
    /**
     * The status that survived the milestone guard, or the direct result of accepting from the
     * card. It is null when the card is suppressed, whereas lastRawChallengeContent keeps the
     * unfiltered payload.
     */
    private var currentChallengeStatus: ChallengeStatusContent? = null
    /** Last raw payload from `/status` — kept so renderUi can re-bind after a milestone fetch. */
    private var lastRawChallengeContent: ChallengeStatusContent? = null

    /**
     * Holds every Rx subscription on this page. onDestroyView calls clear, not dispose, so the
     * container stays usable when the view is recreated and observeViewModel subscribes again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Latest state from the ViewModel. Click handlers, the wallet event, page tracking, step
     * tracking and the C2 chip countdown all read it. It stays null until the first emission, so
     * those paths fall back to defaults or return early until then.
     */
    private var currentState: JourneyUiState? = null
    /**
     * Set just before the wallet is opened. onResume uses it to switch journeyViewType and re-arm
     * the page-view event.
     */
    private var navigatedToWallet = false
    /**
     * Set by the Play Now tap and consumed by onResume in the same way as navigatedToWallet. The
     * wallet flag is checked first.
     */
    private var navigatedToGame = false
    /**
     * Step states from the previous buildStepViews call, indexed like the steps. It is null before
     * the first build, and that makes every already completed step animate on first render.
     */
    private var previousStepStates: List<StepState>? = null

    // Guards against showing the Task-1 claim dialog twice.
    private var task1ClaimAlertShowing = false

    // Journey page tracking
    private var journeyPageViewTracked = false
    /**
     * Makes journeyExpire fire at most once per fragment instance, however many expired states
     * arrive.
     */
    private var expireTracked = false
    /**
     * Last percent the progress bar animated to. -1 means there is no earlier value, so the next
     * animation starts from 0. The countdown branch of renderUi resets it to -1 when it takes over
     * the bar.
     */
    private var previousProgressPercent = -1
    /**
     * Kept so that the next render or onDestroyView can cancel a running animation before a new
     * one starts.
     */
    private var progressAnimator: ObjectAnimator? = null
    private var percentAnimator: ValueAnimator? = null

    // Countdown urgency styling
    private var currentUrgencyLevel = -1 // track to avoid redundant style updates
    /**
     * Shared infinite alpha animation for the capsules. It is cancelled when the urgency level
     * changes, when startCountdown restarts and when the page expires.
     */
    private var flashAnimation: AlphaAnimation? = null

    // journey_view type depends on entry point
    private var journeyViewType: String = "2"

    /**
     * Only the expired path writes to it, hiding it; nothing here shows it again.
     */
    private lateinit var tvPlayersJoined: TextView

    companion object {
        /**
         * Bundle key carrying the view type from newInstance into onCreate.
         */
        private const val ARG_JOURNEY_VIEW_TYPE = "arg_journey_view_type"

        /**
         * The view type is stored in the arguments, so it survives fragment re-creation. onCreate
         * copies it into journeyViewType, which is passed unchanged to
         * MilestoneTracker.journeyView.
         */
        fun newInstance(viewType: String): RewardsJourneyFragment {
            val fragment = RewardsJourneyFragment()
            val args = Bundle()
            args.putString(ARG_JOURNEY_VIEW_TYPE, viewType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_rewards_journey

    /**
     * Keeps the default "2" when there are no arguments or the key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_JOURNEY_VIEW_TYPE)?.let { viewType -> journeyViewType = viewType }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before super.onCreateView, so the property is already set for anything that runs
        // while the base class builds the view.
        viewModel = ViewModelProvider(this)[RewardsJourneyViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * All lateinit views must exist in the layout, because findViewById returns null and assigning
     * null to a non-null lateinit throws. The card and overlay views are nullable and later code
     * handles their absence with safe calls. The method ends with applyChallengeOverrideLayout, so
     * the first card visibility follows the cached milestone state and the stored flag before any
     * network data arrives.
     */
    override fun initViews(view: View) {
        layoutRoot = view.findViewById(R.id.layout_root)
        tvTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        
        countdownH = view.findViewById(R.id.countdown_h)
        countdownM = view.findViewById(R.id.countdown_m)
        countdownS = view.findViewById(R.id.countdown_s)
        tvPlayersJoined = view.findViewById(R.id.tv_players_joined)
        
        layoutSteps = view.findViewById(R.id.layout_steps)
        layoutStepLabels = view.findViewById(R.id.layout_step_labels)
        
        ivTaskIcon = view.findViewById(R.id.iv_task_icon)
        tvTaskDesc = view.findViewById(R.id.tv_task_desc)
        tvTaskProgressText = view.findViewById(R.id.tv_task_progress_text)
        tvTaskPercent = view.findViewById(R.id.tv_task_percent)
        progressBarTask = view.findViewById(R.id.progress_bar_task)
        actionBottomBar = view.findViewById(R.id.action_bottom_bar)
        
        btnMyOrders = view.findViewById(R.id.btn_my_orders)
        layoutMyWallet = view.findViewById(R.id.layout_my_wallet)
        tvWalletAmount = view.findViewById(R.id.tv_wallet_amount)

        challengeCard = view.findViewById(R.id.challenge_card)
        // challengeCardListener is declared below this method but is a property initialiser, so it
        // already holds its object when the view is bound.
        challengeCard?.setListener(challengeCardListener)
        cardJourney = view.findViewById(R.id.card_journey)

        // ── C2 Task-1 overlays ───────────────────
        task1V3PendingCardC2 = view.findViewById(R.id.layout_task1_v3_pending_c2)
        task1V3ClaimableCardC2 = view.findViewById(R.id.layout_task1_v3_claimable_c2)
        task1V3ExpiredCard = view.findViewById(R.id.layout_task1_v3_expired)

        applyChallengeOverrideLayout()
    }

    // ── Challenge card listener ──────────────────────────────────────────
    // Forwards start/claim taps from the challenge card.
    private val challengeCardListener = object : ChallengeCardView.Listener {
        // The tapped content is not used; the accept reply from the server replaces the card
        // state.
        override fun onChallengeStartClick(content: ChallengeStatusContent) {
            acceptChallengeFromCard()
        }
        // Passes the content the user tapped on to the claim handlers.
        override fun onChallengeClaimClick(content: ChallengeStatusContent)  { claimChallengeReward(content) }
    }

    /**
     * Handle "Start" tap from the card directly. Calls the accept endpoint,
     * then re-binds the card and re-applies the card / legacy card layout.
     */
    private fun acceptChallengeFromCard() {
        // The reply counts as success when either code is 0 or ok is true, and content is
        // non-null. It is then stored directly and bound, without going through
        // lastRawChallengeContent or the milestone guard, and the layout is re-applied so the
        // legacy card hides. Results are observed on the main thread because they touch views, and
        // the subscription is tracked so it ends with the view.
        val d = CoinsChallengeRepository.accept()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    val content = resp.content
                    if ((resp.code == 0 || resp.ok) && content != null) {
                        currentChallengeStatus = content
                        challengeCard?.bind(content)
                        applyChallengeOverrideLayout()
                    } else {
                        // ifEmpty only replaces an empty message; a message of spaces is shown as
                        // is.
                        CoreApp.showNote(resp.msg.ifEmpty { getString(R.string.challenge_accept_failed) })
                    }
                },
                { t ->
                    MoLog.e("RewardsJourneyFragment", "Coins Challenge accept (card) failed", t)
                    // Falls back to the generic failure text when the throwable carries no
                    // message.
                    CoreApp.showNote(t.message ?: getString(R.string.challenge_accept_failed))
                }
            )
        disposables.add(d)
    }

    /**
     * Success and failure are handed to two separate handler objects, each given the tapped
     * content, 0L and this fragment; the subscription is kept in disposables like the others.
     */
    private fun claimChallengeReward(content: ChallengeStatusContent) {
        val d = CoinsChallengeRepository.claim()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RewardsJourneyFragmentHandleChallengeClaim(content, 0L, this),
                RewardsJourneyFragmentHandleChallengeClaimError(content, 0L, this)
            )
        disposables.add(d)
    }

    /* ── Coins Challenge data + binding ─────────────────────────────────── */

    /**
     * Returns true when a challenge status is bound, the legacy journey card is
     * hidden and the challenge still has time left. The legacy milestone
     * countdown is suppressed in that case.
     */
    private fun isChallengeCountdownActive(): Boolean {
        // All three conditions must hold. For example, a bound status with 120 seconds left but a
        // visible legacy card still returns false, so renderUi keeps running the milestone
        // countdown.
        val status = currentChallengeStatus ?: return false
        val card = cardJourney ?: return false
        if (card.visibility != View.GONE) return false
        return computeChallengeRemainingSeconds(status) > 0L
    }

    /**
     * Fire `/coinsChallenge/status`, cache the raw payload, and re-bind the card
     * with the milestone-state guard.
     */
    internal fun loadChallengeStatus() {
        MoLog.d("RewardsJourneyFragment", "[ChallengeCard] firing /coinsChallenge/status request")
        // A successful reply stores its content even when it is null, and a failed request clears
        // the cache. Both then go through the guard, so a failed request hides the challenge card
        // rather than leaving stale data on it.
        val d = CoinsChallengeRepository.getStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { resp ->
                    val content = resp.content
                    MoLog.d("RewardsJourneyFragment", "[ChallengeCard] /status response: code=${resp.code} ok=${resp.ok} content=$content")
                    lastRawChallengeContent = content
                    rebindChallengeWithGuard("status-loaded")
                },
                { t ->
                    MoLog.e("RewardsJourneyFragment", "Coins Challenge status fetch failed", t)
                    lastRawChallengeContent = null
                    rebindChallengeWithGuard("status-failed")
                }
            )
        disposables.add(d)
    }

    /**
     * Apply layout-level mutual exclusion between the new challenge card and the
     * legacy milestone card — without destroying either. Idempotent.
     */
    private fun applyChallengeOverrideLayout() {
        // Does nothing when the layout has no legacy card. Calling it repeatedly with the same
        // inputs gives the same visibility.
        val card = cardJourney ?: return
        // While Task 1 is in progress (milestoneState 0..2) the legacy card is always
        // shown; a stale `coinsChallengeActive=true` flag in SharedPreferences is cleared.
        val cachedState = MilestoneRepository.getCachedMilestoneState()
        // States 0, 1 and 2 force the legacy card visible and the challenge card gone, whatever
        // data is cached. -1 and anything from 3 upward fall through to the checks below.
        if (cachedState in 0..2) {
            val context = context
            // The stored coinsChallengeActive flag is reset to false here, so it cannot hide the
            // legacy card on a later pass while Task 1 is in progress.
            if (context != null && SharedPreferencesFactory.getCoinsChallengeActive(context)) {
                MoLog.w(
                    "RewardsJourneyFragment",
                    "[ChallengeCard] HARD STOP applied: milestoneState=$cachedState (Task1 in progress, < 3) " +
                        "— clearing stale coinsChallengeActive=true SP flag and forcing legacy milestone card VISIBLE"
                )
                SharedPreferencesFactory.setCoinsChallengeActive(context, false)
            }
            card.visibility = View.VISIBLE
            challengeCard?.visibility = View.GONE
            return
        }
        // The legacy card is also hidden while any Task-1 overlay card
        // (pending / claimable / expired) is visible.
        val hasChallengeData = currentChallengeStatus != null
        val ctx = context
        // The stored flag alone only hides the legacy card when GamificationFlowRouter.isDGroup()
        // also returns true. A missing context counts as flag off.
        val flagActive = ctx != null && SharedPreferencesFactory.getCoinsChallengeActive(ctx)
        val flagSafeForD = flagActive && GamificationFlowRouter.isDGroup()
        // Views that are absent count as not visible, so missing overlays never hide the legacy
        // card.
        val task1V3SuppressingLegacy = listOf(
            task1V3PendingCardC2,
            task1V3ClaimableCardC2,
            task1V3ExpiredCard
        ).any { it?.visibility == View.VISIBLE }
        // Any one reason hides the legacy card. For example, with no challenge status and the flag
        // off, a visible expired overlay still sets it to GONE.
        val hideLegacy = hasChallengeData || flagSafeForD || task1V3SuppressingLegacy
        MoLog.d(
            "RewardsJourneyFragment",
            "[ChallengeCard] applyChallengeOverride: milestoneState=$cachedState hasChallengeData=$hasChallengeData " +
                "flagActive=$flagActive flagSafeForD=$flagSafeForD hideLegacy=$hideLegacy uiStatus='${currentChallengeStatus?.uiStatus}'"
        )
        // On this path only the legacy card's visibility is written; the challenge card keeps
        // whatever visibility its last bind gave it.
        card.visibility = if (hideLegacy) View.GONE else View.VISIBLE
        // Restarts the shared main countdown from the bound status, so the capsules track the
        // challenge and not the milestone timer.
        if (hideLegacy && hasChallengeData) {
            // Refresh JUST the countdown so the visible seconds tick down between
            // rebinds, without re-binding the whole card.
            refreshChallengeCountdown()
        }
    }

    /**
     * Bind raw status response with milestone-state guard. The card is only bound
     * for D-group payloads once the milestone state is known and >= 3; while the
     * milestone state is unknown (-1) the card is hidden and binding is deferred.
     */
    private fun rebindChallengeWithGuard(reason: String) {
        // The when is checked top to bottom: no payload, then a non-D expGroup, then an unknown
        // milestone state, then a state below 3. Only a D-group payload with a known state of 3 or
        // more is bound as is.
        val raw = lastRawChallengeContent
        val milestoneState = MilestoneRepository.getCachedMilestoneState()
        val effective: ChallengeStatusContent? = when {
            raw == null -> null
            !GamificationFlowRouter.isDGroup(raw.expGroup) -> {
                MoLog.d(
                    "RewardsJourneyFragment",
                    "[ChallengeCard] rebind($reason): non-D coinsChallenge group " +
                        "(expGroup='${raw.expGroup}') → suppressing card"
                )
                null
            }
            // Unlike the other branches, this one returns without updating currentChallengeStatus
            // or calling bind. The previous effective status stays, and only the card's visibility
            // drops to GONE until a later rebind.
            milestoneState == -1 -> {
                MoLog.d(
                    "RewardsJourneyFragment",
                    "[ChallengeCard] rebind($reason): milestone state UNKNOWN (cache=-1) — " +
                        "deferring challenge bind until milestone arrives"
                )
                challengeCard?.visibility = View.GONE
                applyChallengeOverrideLayout()
                return
            }
            milestoneState < 3 -> {
                MoLog.d(
                    "RewardsJourneyFragment",
                    "[ChallengeCard] rebind($reason): milestone state=$milestoneState (Task1 in " +
                        "progress, < 3) → suppressing challenge card; legacy milestone takes precedence"
                )
                null
            }
            else -> raw
        }
        // Must be set before applyChallengeOverrideLayout, which reads it to decide
        // hasChallengeData. bind receives null when the guard suppressed the payload.
        currentChallengeStatus = effective
        challengeCard?.bind(effective)
        challengeCard?.logExposeIfVisible()
        applyChallengeOverrideLayout()
        MoLog.d(
            "RewardsJourneyFragment",
            "[ChallengeCard] rebind($reason) done: card visibility=" +
                "${challengeCard?.visibility ?: -1} (0=VISIBLE, 4=INVISIBLE, 8=GONE); " +
                "milestoneState=$milestoneState"
        )
    }

    /**
     * Restart only the countdown side-effect using the current status, without
     * re-running card.bind().
     */
    private fun refreshChallengeCountdown() {
        // Does nothing without a bound status or with no time left, so an expired challenge leaves
        // the capsules as the last countdown drew them.
        val status = currentChallengeStatus ?: return
        val remain = computeChallengeRemainingSeconds(status)
        if (remain <= 0) {
            MoLog.d(
                "RewardsJourneyFragment",
                "[ChallengeCard] countdown override skipped: remain<=0 " +
                    "(secondsRemaining=${status.secondsRemaining} expiresAt='${status.expiresAt}')"
            )
            return
        }
        MoLog.d(
            "RewardsJourneyFragment",
            "[ChallengeCard] countdown override: remain=${remain}s " +
                "(expiresAt='${status.expiresAt}' secondsRemaining=${status.secondsRemaining})"
        )
        startCountdown(remain)
    }

    /**
     * Compute remaining seconds for the active challenge, preferring the
     * `expires_at` UTC timestamp and falling back to `secondsRemaining`.
     */
    private fun computeChallengeRemainingSeconds(content: ChallengeStatusContent): Long {
        // Each pattern is tried in order with a fresh formatter set to UTC. The quoted 'Z'
        // patterns match a trailing literal Z and take the zone from the formatter. XXX accepts
        // offsets like +08:00, and Z accepts offsets like +0800. A parse that returns null or
        // throws moves on to the next pattern. If no pattern matches, or the string is blank or
        // null, secondsRemaining is used. Both results are clamped at 0.
        val expiresAtStr = content.expiresAt?.takeIf { it.isNotBlank() }
        if (expiresAtStr != null) {
            val formats = listOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ssZ"
            )
            for (pattern in formats) {
                try {
                    val sdf = SimpleDateFormat(pattern, Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    val target = sdf.parse(expiresAtStr)?.time ?: continue
                    val nowMs = System.currentTimeMillis()
                    // Integer division truncates, so a target 90,500 ms ahead gives 90 seconds,
                    // and a time already past gives 0.
                    return ((target - nowMs) / 1000L).coerceAtLeast(0L)
                } catch (_: Exception) {
                    // try next format
                }
            }
        }
        return content.secondsRemaining.coerceAtLeast(0L)
    }

    /**
     * Subscribe to the ViewModel's UI state and one-shot events.
     */
    private fun observeViewModel() {
        // On each state, renderUi runs first and then the challenge guard. That order matters
        // because renderUi sets the overlay visibility that applyChallengeOverrideLayout then
        // reads, and the cached milestone state is read again after the new state. Each call of
        // this method adds a new set of subscriptions.
        val d1 = viewModel.uiState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { state ->
                    currentState = state
                    renderUi(state)
                    // Milestone state may have changed; re-evaluate the challenge gate.
                    rebindChallengeWithGuard("milestone-arrived")
                },
                RewardsJourneyFragmentLogUiStateError
            )
        disposables.add(d1)

        // Error events and stream errors each go to their own handler object.
        val d2 = viewModel.errorEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RewardsJourneyFragmentShowErrorMessage, RewardsJourneyFragmentIgnoreErrorEventError)
        disposables.add(d2)

        // Handle navigation events from ViewModel
        val d3 = viewModel.navigateEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { navState ->
                    if (navState == 1) {
                        // Parent dialog is GameTaskDialogFragment
                        (parentFragment as? GameTaskDialogFragment)?.updateStateAndFragment(1)
                    }
                },
                RewardsJourneyFragmentIgnoreNavigateEventError
            )
        // Only navState 1 does anything: it asks the parent dialog to switch state. Other values,
        // or a parent of another type, are ignored.
        disposables.add(d3)

        // Opens the wallet with the latest balance, or 0.0 before any state. It also marks the
        // navigation, so onResume reports the return with a different view type.
        val d4 = viewModel.openWalletEvent
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val balance = currentState?.walletBalance ?: 0.0
                    navigatedToWallet = true
                    // If activity is null, requireActivity throws rather than opening the wallet
                    // without a host.
                    GamificationHostActivity.openWallet(activity ?: requireActivity(), balance)
                },
                RewardsJourneyFragmentIgnoreOpenWalletEventError
            )
        disposables.add(d4)
    }

    /** Parse an ISO-8601 UTC timestamp to epoch millis; 0 when blank or unparsable. */
    private fun parseIso8601Utc(iso: String?): Long {
        // Accepts only the exact seconds-precision form ending in a literal Z. Strings with
        // milliseconds or a numeric offset fail to parse and, like blank input, yield 0. Callers
        // treat 0 as "no timestamp" and fall back to timeRemainingSeconds.
        if (iso.isNullOrBlank()) return 0L
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            sdf.parse(iso)?.time ?: 0L
        } catch (_: Throwable) {
            0L
        }
    }

    /**
     * Cancels the Task-1 unlock timer and leaves countdown mode first, so no pending tick can
     * overwrite the expired task row.
     */
    private fun renderExpiredUi(state: JourneyUiState) {
        cancelTask1UnlockCountdown()
        activeTask1UnlockCountdownMode = false
        // Journey expire (system-initiated, not user action)
        if (!expireTracked) {
            expireTracked = true
            // Counts completed steps for the expire event. The fourth argument is 1 when any
            // cumulative spend exists and 0 otherwise.
            val stepsDone = state.steps.count { it.state == StepState.COMPLETED }
            MilestoneTracker.journeyExpire(
                "1",
                MilestoneTracker.dollarsToCents(state.walletBalance),
                stepsDone, if (state.cumulativeSpend > 0L) 1 else 0, state.cumulativeSpend
            )
        }

        tvSubtitle.text = getString(R.string.rewards_journey_expired_subtitle)
        tvSubtitle.setTextColor(Color.parseColor("#E9457E"))

        tvPlayersJoined.visibility = View.GONE

        // The main timer must stop before the zeros are drawn, or its next tick would redraw live
        // digits over the expired display.
        countdownTimer?.cancel()
        // Reset urgency styling so expired display always starts clean
        flashAnimation?.cancel()
        updateCountdownDisplay(0, 0, 0)
        // Disabled countdown capsule styling for expired state
        val expiredBg = resources.getDrawable(R.drawable.bg_time_capsule_red, null)
        // The capsules share one drawable instance and have any flashing removed, so they stay
        // solid in the expired state.
        for (v in listOf(countdownH, countdownM, countdownS)) {
            v.background = expiredBg
            v.clearAnimation()
        }

        // Step views are still rebuilt, so newly completed steps animate and step_complete
        // tracking runs on the expired page too.
        buildStepViews(state.steps)

        // Disabled card styling
        view?.findViewById<View>(R.id.card_journey)?.alpha = 0.5f

        // The expired state always loads the bundled icon and ignores taskIconUrl.
        Glide.with(this)
            .load(R.drawable.ic_crazy_mango)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.bg_journey_crazy_mango)
            .into(ivTaskIcon)

        // Expired state uses red progress bar + gray text
        renderTaskDescription(state)
        // The bar keeps the 0–100 scale here and is set without animation, and
        // previousProgressPercent is left unchanged.
        tvTaskProgressText.text = state.progressText
        tvTaskPercent.text = "${state.progressPercent}%"
        tvTaskPercent.visibility = View.VISIBLE
        progressBarTask.max = 100
        progressBarTask.progress = state.progressPercent
        progressBarTask.progressDrawable = resources.getDrawable(R.drawable.progress_horizontal_red, null)
        tvTaskPercent.setTextColor(Color.parseColor("#B0B8C4"))
        tvTaskDesc.setTextColor(Color.parseColor("#B0B8C4"))
        tvTaskProgressText.setTextColor(Color.parseColor("#B0B8C4"))

        // Expired: show "OK" to close dialog
        actionBottomBar.configureOk()
        actionBottomBar.setRulesVisibility(false)
        actionBottomBar.setOnActionClickListener {
            (parentFragment as? GameTaskDialogFragment)?.dismiss()
        }
    }

    /**
     * Page-view tracking, title and wallet are drawn for every state. Expired states then leave
     * through renderExpiredUi. Otherwise the countdown, steps, icon, task row, action bar,
     * overlays and popups follow in that order.
     */
    private fun renderUi(state: JourneyUiState) {
        // Journey page view (only once per page session)
        if (!journeyPageViewTracked) {
            journeyPageViewTracked = true
            // currentState is assigned before renderUi is called, so trackJourneyAction has a
            // state here and does not return early.
            trackJourneyAction(0)
        }
        tvTitle.text = getString(R.string.rewards_journey_title)
        // Headline uses weight 800.
        tvTitle.typeface = Typeface.create(tvTitle.typeface, 800, false)
        // Always two decimals with a US decimal point: 12.5 becomes "$12.50".
        tvWalletAmount.text = String.format(Locale.US, "$%.2f", state.walletBalance)

        if (state.isExpired) {
            renderExpiredUi(state)
            return
        }

        tvSubtitle.text = getString(R.string.rewards_journey_subtitle)
        tvSubtitle.setTextColor(Color.parseColor("#6B7280"))

        // Coins Challenge owns the live countdown when active. Skip the legacy
        // milestone countdown so we don't render redundant 00:00:XX rows.
        if (isChallengeCountdownActive()) {
            MoLog.d("RewardsJourneyFragment", "[ChallengeCard] milestone countdown suppressed; challenge override active")
        } else if (state.remainTime > 0) {
            // remainTime is in seconds. Any positive value restarts the shared timer, cancelling
            // whatever the capsules showed before.
            startCountdown(state.remainTime)
        } else {
            // remainTime=0 = notStarted — show all zeros, renderTaskDescription handles desc
            countdownTimer?.cancel()
            updateCountdownDisplay(0, 0, 0)
        }

        // Rebuilt on every render. Animation depends on the difference from previousStepStates,
        // not on whether this is a new screen.
        buildStepViews(state.steps)

        // An empty taskIconUrl falls back to the bundled icon. Load errors show the placeholder
        // drawable.
        val iconToLoad: Any = if (state.taskIconUrl.isNotEmpty()) state.taskIconUrl else R.drawable.ic_crazy_mango
        Glide.with(this)
            .load(iconToLoad)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.bg_journey_crazy_mango)
            .error(R.drawable.bg_journey_crazy_mango)
            .into(ivTaskIcon)

        // Countdown mode covers two cases: a pending Task-1 node of any V3 group, or every
        // milestone completed while Task 1 is still locked with unlock seconds left. In both cases
        // the task row shows a lock message and a day-long progress bar instead of task progress.
        val task1Node = state.task1Node
        val v3C2Pending = task1Node != null
            && Task1V3GroupRouter.isV3Group(task1Node.groupId)
            && Task1UiHint.fromNode(task1Node) == Task1UiHint.ShowPending
        // Only computed for the pending case. The all-milestones case uses
        // state.task1UnlockSeconds below.
        val unlockCountdownSeconds = if (v3C2Pending) computeTask1V3PendingSeconds(state) else 0L
        val showAllTask1Countdown = shouldShowAllMilestonesTask1UnlockCountdown(state)
        val countdownMode = v3C2Pending || showAllTask1Countdown
        activeTask1UnlockCountdownMode = countdownMode
        // The old unlock timer is cancelled before a new one starts, because
        // startTask1UnlockCountdown only overwrites the reference.
        if (countdownMode) {
            cancelTask1UnlockCountdown()
            val lockDesc = when {
                v3C2Pending && task1Node != null && Task1V3GroupRouter.isC2(task1Node.groupId) -> {
                    // C2 falls back to "$10" when the node has no amount label.
                    val amt = task1Node.amountLabel().ifEmpty { "$10" }
                    getString(R.string.task1_v3_pending_hint_c2_format, amt)
                }
                v3C2Pending && task1Node != null -> {
                    // Other V3 groups fall back to the server reward: an empty label with
                    // task1RewardDollars 5 gives "$5".
                    val amt = task1Node.amountLabel().ifEmpty { "$${state.task1RewardDollars}" }
                    getString(R.string.task1_v3_pending_hint_format, amt)
                }
                else ->
                    getString(R.string.journey_all_milestones_task1_unlocked, state.task1RewardDollars)
            }
            tvTaskDesc.text = lockDesc
            tvTaskDesc.setTextColor(Color.parseColor("#1A1A1A"))
            tvTaskProgressText.setTextColor(Color.parseColor("#6B7280"))
            // The bar switches to a 0–10000 scale so applyTask1UnlockCountdownUi can show
            // fractions of a percent. The percent text is hidden because it would not match this
            // scale.
            progressBarTask.max = 10000
            progressBarTask.progressDrawable = resources.getDrawable(R.drawable.progress_horizontal_green, null)
            tvTaskPercent.visibility = View.GONE
            progressAnimator?.cancel()
            percentAnimator?.cancel()
            // Cancelling the animators and resetting the last percent means the next normal render
            // animates from 0 on the 0–100 scale, not from a stale value.
            previousProgressPercent = -1
            startTask1UnlockCountdown(if (v3C2Pending) unlockCountdownSeconds else state.task1UnlockSeconds)
            // The pending case reports the group and amount, and the all-milestones case reports
            // the unlock seconds. Both run on every render that takes this branch.
            if (v3C2Pending && task1Node != null) {
                MilestoneTracker.task1V3PendingShown(task1Node.groupId, task1Node.amountUsd)
            } else {
                MilestoneTracker.task1D0LockedShowOnce(state.task1UnlockSeconds)
            }
        } else {
            // The normal path restores the 0–100 scale and red drawable that countdown mode
            // replaced, and then animates to the new percent.
            cancelTask1UnlockCountdown()
            activeTask1UnlockCountdownMode = false
            tvTaskPercent.visibility = View.VISIBLE
            renderTaskDescription(state)
            tvTaskProgressText.text = state.progressText
            progressBarTask.max = 100
            progressBarTask.progressDrawable = resources.getDrawable(R.drawable.progress_horizontal_red, null)
            animateProgressBar(state.progressPercent)
            tvTaskPercent.setTextColor(Color.parseColor("#E9457E"))
            tvTaskDesc.setTextColor(Color.parseColor("#1A1A1A"))
        }
        // The overlays are applied after the task row is drawn, and the popup check runs last, so
        // a popup opens over a fully drawn page.
        updateActionButton()
        applyTask1V3CardOverlay(state)
        showTask1ClaimPopupIfNeeded(state)
    }

    /** All milestones completed while Task 1 is still locked on the server — show the unlock countdown row. */
    private fun shouldShowAllMilestonesTask1UnlockCountdown(state: JourneyUiState): Boolean {
        // Needs a non-empty list, a locked Task 1 and positive unlock seconds. For example, three
        // completed steps with 3600 unlock seconds give true, and one step still active gives
        // false.
        if (state.steps.isEmpty() || !state.isTask1Locked || state.task1UnlockSeconds <= 0L) return false
        return state.steps.all { it.state == StepState.COMPLETED }
    }

    // ══════════════════════════════════════════════════════════════════════
    // ── Per-C-group Task-1 UI ───────────────────────
    // ══════════════════════════════════════════════════════════════════════

    /**
     * Shows the C2 pending / claimable card or the expired card over the legacy
     * journey card depending on the Task-1 hint; otherwise hides all overlays.
     * The card mutual-exclusion is via view.visibility.
     */
    private fun applyTask1V3CardOverlay(state: JourneyUiState) {
        // Does nothing unless the layout has all three overlay views. Legacy-card restoration is
        // left to applyChallengeOverrideLayout.
        val pendingCard = task1V3PendingCardC2 ?: return
        val claimableCard = task1V3ClaimableCardC2 ?: return
        val expiredCard = task1V3ExpiredCard ?: return
        val legacyCard = cardJourney
        val node = state.task1Node
        // A missing node or a non-C group hides all overlays and stops both chip timers.
        if (node == null || !Task1V3GroupRouter.isAnyC(node.groupId)) {
            resetTask1V3Overlays(pendingCard, claimableCard, expiredCard)
            return
        }
        val hint = Task1UiHint.fromNode(node)
        when (hint) {
            // The pending card exists only for C2. Other C groups showing the pending hint get no
            // overlay.
            Task1UiHint.ShowPending -> if (Task1V3GroupRouter.isC2(node.groupId)) {
                bindTask1V3PendingCardC2(pendingCard, node, state)
                pendingCard.visibility = View.VISIBLE
                claimableCard.visibility = View.GONE
                expiredCard.visibility = View.GONE
                legacyCard?.visibility = View.GONE
                // Only the claimable chip timer is stopped here; the pending chip timer was just
                // restarted by the bind call.
                cancelTask1V3C2Countdown()
            } else {
                resetTask1V3Overlays(pendingCard, claimableCard, expiredCard)
            }
            // The claimable card is C2-only as well. The bind starts the claimable chip timer, and
            // the pending one is stopped below.
            Task1UiHint.ShowClaimButton -> if (Task1V3GroupRouter.isC2(node.groupId)) {
                bindTask1V3ClaimableCardC2(claimableCard, node)
                claimableCard.visibility = View.VISIBLE
                pendingCard.visibility = View.GONE
                expiredCard.visibility = View.GONE
                legacyCard?.visibility = View.GONE
                cancelTask1V3PendingCountdown()
            } else {
                resetTask1V3Overlays(pendingCard, claimableCard, expiredCard)
            }
            // The expired card is shown for any C group, and both chip timers stop.
            Task1UiHint.ShowExpired -> {
                bindTask1V3ExpiredCard(expiredCard, node)
                expiredCard.visibility = View.VISIBLE
                pendingCard.visibility = View.GONE
                claimableCard.visibility = View.GONE
                legacyCard?.visibility = View.GONE
                cancelTask1V3PendingCountdown()
                cancelTask1V3C2Countdown()
            }
            else -> resetTask1V3Overlays(pendingCard, claimableCard, expiredCard)
        }
    }

    /**
     * Hides all three overlays and stops both chip timers. The legacy card is not made visible
     * here.
     */
    private fun resetTask1V3Overlays(
        pendingCard: View,
        claimableCard: View,
        expiredCard: View
    ) {
        pendingCard.visibility = View.GONE
        claimableCard.visibility = View.GONE
        expiredCard.visibility = View.GONE
        cancelTask1V3C2Countdown()
        cancelTask1V3PendingCountdown()
    }

    /**
     * Bind the C2 claimable card. The CTA acknowledges the claim popup
     * through the ViewModel.
     */
    private fun bindTask1V3ClaimableCardC2(card: View, node: Task1Node) {
        // The same label fills the title, the gift card amount and the button text, with "$10"
        // when the node has none.
        val label = node.amountLabel().ifEmpty { "$10" }
        card.findViewById<TextView>(R.id.tv_task1_v3_c2_title)?.text =
            getString(R.string.task1_v3_card_claimable_c2_title_format, label)
        card.findViewById<TextView>(R.id.tv_task1_v3_c2_body)?.text =
            getString(R.string.task1_v3_card_claimable_c2_body)
        card.findViewById<TextView>(R.id.tv_task1_v3_c2_giftcard_amount)?.text = label
        val cta = card.findViewById<TextView>(R.id.btn_task1_v3_c2_claim)
        cta?.text = getString(R.string.task1_v3_card_claimable_c2_cta_format, label)
        // Tracking is tagged with the journey page as source. The claim itself goes through the
        // ViewModel acknowledgement with true.
        cta?.setOnClickListener {
            MilestoneTracker.task1V3ClaimClick(node.groupId, node.amountUsd, "journey_page")
            viewModel.acknowledgeTask1ClaimPopup(true)
        }
        // Live chip countdown (server-aligned window_expires_at).
        startTask1V3C2Countdown(card, node)
    }

    /**
     * Only the title is bound; the rest of the expired card comes from the layout.
     */
    private fun bindTask1V3ExpiredCard(card: View, node: Task1Node) {
        val label = node.amountLabel().ifEmpty { "$10" }
        card.findViewById<TextView>(R.id.tv_task1_v3_expired_title)?.text =
            getString(R.string.task1_v3_card_expired_title_format, label)
    }

    /**
     * Bind the C2 pending card. The countdown uses the server-authoritative
     * window_opens_at, corrected by the server timestamp.
     */
    private fun bindTask1V3PendingCardC2(card: View, node: Task1Node, state: JourneyUiState) {
        // Unlike the claimable card, the countdown here needs the state for the server clock
        // values, so the state is passed through.
        val label = node.amountLabel().ifEmpty { "$10" }
        card.findViewById<TextView>(R.id.tv_task1_v3_pending_c2_title)?.text =
            getString(R.string.task1_v3_pending_c2_title_format, label)
        card.findViewById<TextView>(R.id.tv_task1_v3_pending_c2_giftcard_amount)?.text = label
        startTask1V3PendingCountdown(card, node, state)
    }

    /**
     * Server time is estimated as serverTs plus the monotonic time elapsed since it was fetched.
     * For example, serverTs S fetched 5,000 ms ago gives S + 5,000, which ignores changes to the
     * device wall clock. This method reads currentState, which the observer sets before rendering.
     * It uses the device clock when the server values are missing, and timeRemainingSeconds when
     * the window time does not parse.
     */
    private fun startTask1V3C2Countdown(card: View, node: Task1Node) {
        cancelTask1V3C2Countdown()
        val chipLabel = card.findViewById<TextView>(R.id.tv_task1_v3_c2_chip_label) ?: return
        val windowExpiresMs = parseIso8601Utc(node.windowExpiresAt)
        val ts = currentState?.serverTs ?: 0L
        val fetchedAt = currentState?.serverTsFetchedAtElapsed ?: 0L
        val approxServerNowMs = if (ts > 0L && fetchedAt > 0L) {
            ts + (SystemClock.elapsedRealtime() - fetchedAt)
        } else {
            System.currentTimeMillis()
        }
        val remainingMs = if (windowExpiresMs > 0L) {
            (windowExpiresMs - approxServerNowMs).coerceAtLeast(0L)
        } else {
            node.timeRemainingSeconds * 1000L
        }
        renderTask1V3C2ChipLabel(chipLabel, remainingMs)
        // The label is drawn once even at zero, showing 00:00:00, and no timer is started.
        if (remainingMs <= 0L) return
        val timer = RewardsJourneyFragmentTask1V3C2ChipCountdown(remainingMs, this, chipLabel)
        timer.start()
        task1V3C2CountdownTimer = timer
    }

    /**
     * The server-clock estimate is only used when windowOpensAt parses and both server values are
     * known. Otherwise the node's own remaining seconds are used, clamped at 0.
     */
    private fun startTask1V3PendingCountdown(
        card: View,
        node: Task1Node,
        state: JourneyUiState
    ) {
        cancelTask1V3PendingCountdown()
        val chipLabel = card.findViewById<TextView>(R.id.tv_task1_v3_pending_c2_chip_label) ?: return
        val windowOpensMs = parseIso8601Utc(node.windowOpensAt)
        val ts = state.serverTs
        val fetchedAt = state.serverTsFetchedAtElapsed
        val approxServerNowMs = if (windowOpensMs > 0L && ts > 0L && fetchedAt > 0L) {
            ts + (SystemClock.elapsedRealtime() - fetchedAt)
        } else null
        val remainingMs = if (approxServerNowMs != null && windowOpensMs > 0L) {
            (windowOpensMs - approxServerNowMs).coerceAtLeast(0L)
        } else {
            (node.timeRemainingSeconds * 1000L).coerceAtLeast(0L)
        }
        renderTask1V3PendingChipLabel(chipLabel, remainingMs)
        if (remainingMs <= 0L) return
        val timer = RewardsJourneyFragmentTask1V3PendingChipCountdown(remainingMs, this, chipLabel)
        timer.start()
        task1V3PendingCountdownTimer = timer
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, truncating partial seconds: 3,725,000
     * ms gives "01:02:05". Hours are not wrapped at 24, and %02d only pads, so 100 hours shows as
     * "100:00:00".
     */
    internal fun renderTask1V3C2ChipLabel(tv: TextView, remainingMs: Long) {
        val totalSec = remainingMs / 1000L
        val h = totalSec / 3600L
        val m = (totalSec % 3600L) / 60L
        val s = totalSec % 60L
        val time = String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        tv.text = getString(R.string.task1_v3_card_claimable_c2_chip_format, time)
    }

    /**
     * Same arithmetic as the claimable chip, with the pending-card format string.
     */
    internal fun renderTask1V3PendingChipLabel(tv: TextView, remainingMs: Long) {
        val totalSec = remainingMs / 1000L
        val h = totalSec / 3600L
        val m = (totalSec % 3600L) / 60L
        val s = totalSec % 60L
        val time = String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        tv.text = getString(R.string.task1_v3_pending_c2_chip_format, time)
    }

    /**
     * Nulling after cancel makes repeated calls harmless and lets callers cancel before every
     * start.
     */
    private fun cancelTask1V3C2Countdown() {
        task1V3C2CountdownTimer?.cancel()
        task1V3C2CountdownTimer = null
    }

    private fun cancelTask1V3PendingCountdown() {
        task1V3PendingCountdownTimer?.cancel()
        task1V3PendingCountdownTimer = null
    }

    /** Seconds until `task1.windowOpensAt` for a pending Task-1 node. */
    private fun computeTask1V3PendingSeconds(state: JourneyUiState): Long {
        // Applies the same V3-group and pending checks as renderUi and returns 0 otherwise. With
        // server values it computes (openMs − estimated server now) / 1000, so 59,999 ms left
        // gives 59. Without them it uses timeRemainingSeconds clamped at 0.
        val node = state.task1Node ?: return 0L
        if (!Task1V3GroupRouter.isV3Group(node.groupId)) return 0L
        if (Task1UiHint.fromNode(node) != Task1UiHint.ShowPending) return 0L
        val openMs = parseIso8601Utc(node.windowOpensAt)
        if (openMs <= 0L || state.serverTs <= 0L || state.serverTsFetchedAtElapsed <= 0L) {
            return node.timeRemainingSeconds.coerceAtLeast(0L)
        }
        val elapsed = SystemClock.elapsedRealtime() - state.serverTsFetchedAtElapsed
        val approxServerNow = state.serverTs + elapsed
        return ((openMs - approxServerNow) / 1000L).coerceAtLeast(0L)
    }

    /**
     * Ignores non-positive durations and detached fragments. It draws the first value at once
     * instead of waiting for the timer's first tick. Each tick truncates to whole seconds, and the
     * finish reloads ViewModel data so the next state decides what the row shows.
     */
    private fun startTask1UnlockCountdown(seconds: Long) {
        if (seconds <= 0L || !isAdded) return
        applyTask1UnlockCountdownUi(seconds)
        task1UnlockCountdownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                applyTask1UnlockCountdownUi(millisUntilFinished / 1000)
            }
            override fun onFinish() {
                applyTask1UnlockCountdownUi(0)
                viewModel.loadData()
            }
        }.start()
    }

    private fun cancelTask1UnlockCountdown() {
        task1UnlockCountdownTimer?.cancel()
        task1UnlockCountdownTimer = null
    }

    /**
     * Progress is measured against a fixed 86,400-second window on the 0–10000 scale. For example,
     * 21,600 seconds remaining gives 64,800 elapsed, and 64,800 × 10,000 / 86,400 = 7,500.
     * Remaining values above the window clamp to 0 progress.
     */
    private fun applyTask1UnlockCountdownUi(remainSeconds: Long) {
        if (!activeTask1UnlockCountdownMode || !isAdded) return
        val cap = remainSeconds.coerceAtLeast(0L)
        val h = (cap / 3600).toInt()
        val m = ((cap % 3600) / 60).toInt()
        val s = (cap % 60).toInt()
        val timeStr = String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        tvTaskProgressText.text = getString(R.string.journey_come_back_tomorrow_claim, timeStr)
        val totalWindow = 86400L
        val elapsed = (totalWindow - cap).coerceIn(0L, totalWindow)
        val progress = (elapsed * 10000 / totalWindow).toInt()
        progressBarTask.progress = progress
    }

    /**
     * V3 groups take their own path and return. For others, the server flag is synced into the
     * coordinator first. A false flag clears the local guard so a later state can offer the dialog
     * again. After that, the dialog needs a C group, the coordinator's approval and an attached
     * fragment with no dialog already open.
     */
    private fun showTask1ClaimPopupIfNeeded(state: JourneyUiState) {
        val node = state.task1Node
        if (node != null && Task1V3GroupRouter.isV3Group(node.groupId)) {
            dispatchTask1V3Popup(node)
            return
        }
        val coordinator = Task1ClaimPopupCoordinator.INSTANCE
        // Sync suppression flag transitions from this rebind.
        coordinator.syncPopupFlagFromServer(state.task1ClaimPopup)
        if (!state.task1ClaimPopup) {
            // Server no longer wants the popup — drop in-flight UI state so the
            // next loadData rebind can offer again.
            task1ClaimAlertShowing = false
            return
        }
        if (!GamificationFlowRouter.isCGroup(state.expGroup)) return
        if (!coordinator.shouldOfferTask1ClaimDialog(state.task1ClaimPopup)) return
        // isAdded is checked before requireContext, which throws when the fragment is detached.
        if (!isAdded || task1ClaimAlertShowing) return
        task1ClaimAlertShowing = true
        // The coordinator is marked and the local flag set before the dialog is shown, so a render
        // that arrives while the dialog is building cannot open a second one.
        coordinator.markLocalTask1ClaimDialogShown()
        MilestoneTracker.task1D1PopupShowOnce()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.task_claim_reward_now)
            .setMessage(R.string.task1_claim_popup_message)
            .setPositiveButton(R.string.task_claim) { _, _ ->
                MilestoneTracker.task1D1ClaimClick()
                // Positive acknowledges with true. Negative and cancel via back or outside tap
                // both acknowledge with false and track a dismiss. The dismiss listener runs after
                // any of these and clears the local guard.
                viewModel.acknowledgeTask1ClaimPopup(true)
            }
            .setNegativeButton(R.string.recharge_guide_wallet_dismiss) { _, _ ->
                MilestoneTracker.task1D1DismissClick()
                viewModel.acknowledgeTask1ClaimPopup(false)
            }
            .setOnCancelListener {
                MilestoneTracker.task1D1DismissClick()
                viewModel.acknowledgeTask1ClaimPopup(false)
            }
            .setOnDismissListener {
                task1ClaimAlertShowing = false
            }
            .show()
    }

    /**
     * Show the Task-1 claim dialog for a C-group node: the expiring dialog for C2,
     * an alert dialog otherwise. The coordinator dedupe applies — local and server flag both block.
     */
    private fun dispatchTask1V3Popup(node: Task1Node) {
        // The popup hint stands in for the server flag: any other hint syncs false, clears the
        // local guard and returns. With the popup hint, the coordinator and local guard gate the
        // dialog exactly as in the legacy path.
        val hint = Task1UiHint.fromNode(node)
        val coordinator = Task1ClaimPopupCoordinator.INSTANCE
        coordinator.syncPopupFlagFromServer(hint == Task1UiHint.ShowClaimPopup)
        if (hint != Task1UiHint.ShowClaimPopup) {
            task1ClaimAlertShowing = false
            return
        }
        if (!coordinator.shouldOfferTask1ClaimDialog(true)) return
        if (!isAdded || task1ClaimAlertShowing) return
        val label = node.amountLabel()
        when {
            // C2 uses a dedicated dialog fragment on the parent fragment manager. Its claim
            // callback acknowledges with true, and its dismissed callback clears the guard and
            // tracks a dismiss.
            Task1V3GroupRouter.isC2(node.groupId) -> {
                task1ClaimAlertShowing = true
                coordinator.markLocalTask1ClaimDialogShown()
                MilestoneTracker.task1V3PopupShown(node.groupId, node.amountUsd)
                val dialog = Task1ExpiringDialogFragment.newInstance(node)
                dialog.setOnClaimClicked {
                    MilestoneTracker.task1V3ClaimClick(node.groupId, node.amountUsd, "popup")
                    viewModel.acknowledgeTask1ClaimPopup(true)
                }
                dialog.setOnDismissed {
                    task1ClaimAlertShowing = false
                    MilestoneTracker.task1V3DismissClick(node.groupId, node.amountUsd)
                }
                dialog.show(parentFragmentManager, "Task1ExpiringDialog")
            }
            else -> {
                task1ClaimAlertShowing = true
                coordinator.markLocalTask1ClaimDialogShown()
                MilestoneTracker.task1V3PopupShown(node.groupId, node.amountUsd)
                AlertDialog.Builder(requireContext())
                    .setTitle(
                        if (label.isNotEmpty()) getString(R.string.task1_v3_popup_title_format, label)
                        else getString(R.string.task_claim_reward_now)
                    )
                    .setMessage(
                        if (label.isNotEmpty()) getString(R.string.task1_v3_popup_message_format, label)
                        else getString(R.string.task1_claim_popup_message)
                    )
                    .setPositiveButton(R.string.task_claim) { _, _ ->
                        MilestoneTracker.task1V3ClaimClick(node.groupId, node.amountUsd, "popup")
                        viewModel.acknowledgeTask1ClaimPopup(true)
                    }
                    .setNegativeButton(R.string.recharge_guide_wallet_dismiss) { _, _ ->
                        MilestoneTracker.task1V3DismissClick(node.groupId, node.amountUsd)
                        viewModel.acknowledgeTask1ClaimPopup(false)
                    }
                    .setOnCancelListener {
                        MilestoneTracker.task1V3DismissClick(node.groupId, node.amountUsd)
                        viewModel.acknowledgeTask1ClaimPopup(false)
                    }
                    .setOnDismissListener { task1ClaimAlertShowing = false }
                    .show()
            }
        }
    }

    /**
     * Show "Play Now" with the rules button; the expired state is handled
     * separately by [renderExpiredUi].
     */
    private fun updateActionButton() {
        // Only the button look and rules visibility change here. The click listener is whatever
        // was installed last.
        actionBottomBar.configurePlayNow()
        actionBottomBar.setRulesVisibility(true)
    }

    /**
     * Animate progress bar and percentage to new value.
     */
    private fun animateProgressBar(newPercent: Int) {
        // Both animators are cancelled first so two animations never drive the bar at once. An
        // unchanged percent is set directly. Otherwise the bar and text animate over 600 ms from
        // the last percent, or from 0 when there is none: -1 then 40 animates 0→40, and a later 70
        // animates 40→70.
        progressAnimator?.cancel()
        percentAnimator?.cancel()

        val lastPercent = previousProgressPercent
        if (lastPercent == newPercent) {
            progressBarTask.progress = newPercent
            tvTaskPercent.text = "$newPercent%"
            return
        }
        val oldPercent = if (lastPercent >= 0) lastPercent else 0
        previousProgressPercent = newPercent

        progressAnimator = ObjectAnimator.ofInt(progressBarTask, "progress", oldPercent, newPercent).apply {
            duration = 600
            interpolator = OvershootInterpolator(1.0f)
            start()
        }

        percentAnimator = ValueAnimator.ofInt(oldPercent, newPercent).apply {
            duration = 600
            addUpdateListener { anim ->
                val value = anim.animatedValue as Int
                tvTaskPercent.text = "$value%"
            }
            start()
        }
    }

    /**
     * Render today's task section. When nameHighLine is present, highlight it in accent color.
     */
    private fun renderTaskDescription(state: JourneyUiState) {
        // Without a current task, the state's plain description is shown. With one, every
        // occurrence of nameHighLine in the name is wrapped in a coloured font tag and rendered as
        // HTML, for example "Spend $5 today" with "$5" highlighted. A highlight that does not
        // occur leaves the plain name.
        val task = state.currentTask
        if (task == null) {
            tvTaskDesc.text = state.taskDescription
            return
        }
        val highlight = task.nameHighLine.ifEmpty { "" }
        if (highlight.isNotEmpty() && task.name.contains(highlight)) {
            val html = task.name.replace(highlight, "<font color='#E9457E'>$highlight</font>")
            tvTaskDesc.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            tvTaskDesc.text = task.name
        }
    }

    /**
     * Cancels the previous timer and flashing before restarting, and draws zeros for non-positive
     * input. Each tick splits the remaining milliseconds into h/m/s, so 3,725,000 ms shows
     * 01:02:05. The finish reloads ViewModel data so a fresh state decides what comes next.
     */
    private fun startCountdown(remainSeconds: Long) {
        countdownTimer?.cancel()
        flashAnimation?.cancel()
        if (remainSeconds <= 0) { updateCountdownDisplay(0, 0, 0); return }

        countdownTimer = object : CountDownTimer(remainSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val totalSec = millisUntilFinished / 1000
                val h = (totalSec / 3600).toInt()
                val m = ((totalSec % 3600) / 60).toInt()
                val s = (totalSec % 60).toInt()
                updateCountdownDisplay(h, m, s)
                applyUrgencyStyling(totalSec)
            }

            override fun onFinish() {
                updateCountdownDisplay(0, 0, 0)
                viewModel.loadData()
            }
        }.start()
    }

    /**
     * Apply urgency styling to the 3 countdown capsules based on remaining seconds.
     * Three levels: warning (< 24h), urgent (< 12h), critical (< 1h).
     * Color + size + flash animation escalate as time decreases.
     * Only updates when urgency level changes to minimize overhead.
     */
    private fun applyUrgencyStyling(totalSec: Long) {
        // Fractional hours choose the level. For example, 43,000 s is about 11.9 h, so level 2,
        // and 3,000 s is under 1 h, so level 3.
        val hours = totalSec / 3600.0
        val newLevel = when {
            hours < 1.0 -> 3       // critical: < 1h
            hours < 12.0 -> 2      // urgent: < 12h
            hours < 24.0 -> 1      // warning: < 24h
            else -> 0              // normal
        }

        // currentUrgencyLevel starts at -1, so the first tick always applies a style. After that,
        // restyling happens only when the level changes.
        if (newLevel == currentUrgencyLevel) return
        currentUrgencyLevel = newLevel

        val capsules = listOf(countdownH, countdownM, countdownS)
        flashAnimation?.cancel()

        when (newLevel) {
            1 -> {  // Warning: amber
                val bg = resources.getDrawable(R.drawable.bg_time_capsule_amber, null)
                for (v in capsules) {
                    v.background = bg
                    v.clearAnimation()
                }
            }
            // Levels 2 and 3 share the red background and flashing, and level 3 also enlarges the
            // capsule text to 24sp. Level 0 only clears animations and leaves the backgrounds as
            // they are.
            2, 3 -> {  // Urgent / Critical: red + flash
                val bg = resources.getDrawable(R.drawable.bg_time_capsule_red, null)
                for (v in capsules) {
                    v.background = bg
                }
                // Size boost for critical
                if (newLevel == 3) {
                    for (v in capsules) {
                        v.textSize = 24f
                    }
                }
                // Flash animation
                flashAnimation = AlphaAnimation(1.0f, 0.3f).apply {
                    // Fades between full and 30% opacity, reversing every 500 ms without end, so
                    // one full blink takes one second.
                    duration = 500
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                }
                for (v in capsules) {
                    v.startAnimation(flashAnimation)
                }
            }
            else -> {  // Normal: stop any flashing
                for (v in capsules) {
                    v.clearAnimation()
                }
            }
        }
    }

    /**
     * %02d pads to two digits but does not cap, so 125 hours shows three digits in the hour
     * capsule.
     */
    private fun updateCountdownDisplay(h: Int, m: Int, s: Int) {
        countdownH.text = String.format(Locale.US, "%02d", h)
        countdownM.text = String.format(Locale.US, "%02d", m)
        countdownS.text = String.format(Locale.US, "%02d", s)
    }

    /**
     * Fire journey action with current state info.
     */
    private fun trackJourneyAction(action: Int) {
        // Sends nothing until the first state arrives. The completed-step count and remainTime
        // come from that state, and the coin balance from UserManager at call time.
        val state = currentState ?: return
        val completedSteps = state.steps.count { it.state == StepState.COMPLETED }
        MilestoneTracker.journeyView(journeyViewType, UserManager.getInstance().currentCoins().toLong(), action, state.remainTime, completedSteps.toLong())
    }

    private fun handlePlayClick(state: JourneyUiState) {
        // Returns when the fragment has no context, since there is nothing to launch the jump
        // from.
        val activity = context ?: getActivity() ?: return
        // Normalises the progress record for tracking: "Daily Spin" becomes "daily_spin",
        // lowercased with the device's default locale.
        val pr = state.progressRecord.lowercase(Locale.getDefault()).replace(" ", "_")
        MilestoneTracker.gameEnter(pr, "1", UserManager.getInstance().currentCoins().toLong(), 1)

        // The jump type and raw progress record from the state decide the destination. The
        // trailing lambda does nothing.
        activity.handleGamiTaskJumpType(
            state.jumpType,
            state.progressRecord,
            "RewardsJourneyFragment"
        ) {
            // no-op
        }
    }


    override fun setupListeners() {
        // Taps before the first state are ignored. navigatedToGame is set before the jump so that
        // onResume reports the return from the game.
        actionBottomBar.setOnActionClickListener {
            val state = currentState ?: return@setOnActionClickListener
            trackJourneyAction(1)
            navigatedToGame = true
            handlePlayClick(state)
        }
        actionBottomBar.setOnRulesClickListener {
            trackJourneyAction(3)
            RulesDialog(requireContext(), "journey_page").show()
        }

        // Asks the parent dialog, when it is a GameTaskDialogFragment, to switch to another of its
        // states; other parents ignore the tap.
        btnMyOrders.setOnClickListener {
            (parentFragment as? GameTaskDialogFragment)?.updateStateAndFragment(7, true)
        }

        // Tracking, the navigation flag and opening the wallet all happen inside the callback
        // given to FeatureGate.requireLoginForClaim, with the balance converted to cents for the
        // gate and tracker.
        layoutMyWallet.setOnClickListener {
            val balance = currentState?.walletBalance ?: 0.0
             // Check login, then navigate
            val balanceCents = MilestoneTracker.dollarsToCents(balance)
            val activity = getActivity() ?: requireActivity()
            FeatureGate.requireLoginForClaim(
                activity, balanceCents
            ) {
                trackJourneyAction(2)
                val ms = "1"
                val isLogin = MilestoneTracker.loginStatus()
                MilestoneTracker.walletClick(ms, balanceCents, isLogin)
                navigatedToWallet = true
                GamificationHostActivity.openWallet(getActivity() ?: requireActivity(), balance)
            }
        }
    }

    /**
     * Build step views. Newly completed steps get a staggered animation; an active
     * step gets its transition animation via ActiveStepAnim when any step was newly completed.
     */
    private fun buildStepViews(steps: List<JourneyStep>) {
        // Both rows are emptied and rebuilt on each call. Sizes are in dp: at density 3 a circle
        // is 108 px, a smaller circle 90 px and a connector 15 px high.
        layoutSteps.removeAllViews()
        layoutStepLabels.removeAllViews()

        val density = resources.displayMetrics.density
        val circleSize = (36 * density).toInt()
        val circleSizeActiveNoMilestone = (30 * density).toInt()
        val connectorHeight = (5 * density).toInt()
        val prevStates = previousStepStates

        // Collect newly completed steps for staggered animation
        val newlyCompletedMarks = mutableListOf<Pair<View, Long>>()
        val newlyCompletedIcons = mutableListOf<Triple<View, View?, Long>>()

        // Whether any step became completed in this render (or on first render)
        val anyNewlyCompleted = steps.any { step ->
            val stepIndex = steps.indexOf(step)
            // A step counts as newly completed when it is completed now but was not at the same
            // index last time, or when there is no previous build. This flag alone decides whether
            // the active step gets its delayed transition.
            val wasCompleted = prevStates != null && stepIndex < prevStates.size && prevStates[stepIndex] == StepState.COMPLETED
            (step.state == StepState.COMPLETED && !wasCompleted) || (prevStates == null && step.state == StepState.COMPLETED)
        }
        var activeAnim: ActiveStepAnim? = null
        var connectorViewForLine: View? = null

        // For each step, the loop adds an optional connector and label spacer, then the circle,
        // then the label, so layoutSteps and layoutStepLabels keep matching columns.
        for ((index, step) in steps.withIndex()) {
            val prevState = if (prevStates != null && index < prevStates.size) prevStates[index] else null
            val isNewlyCompleted = step.state == StepState.COMPLETED && prevState != StepState.COMPLETED
            val noActiveBefore = prevStates == null && step.state == StepState.COMPLETED
            // Completed steps that changed state animate, each delayed by 150 ms per completed
            // step before it. On a first render of [completed, completed, active], the two circles
            // start at 0 ms and 150 ms.
            val shouldAnimateText = isNewlyCompleted || noActiveBefore
            // The active step animates only when some step was newly completed.
            val shouldAnimateActive = step.state == StepState.ACTIVE && anyNewlyCompleted

            // Compute stagger delay: each newly completed step delays by 150ms more
            val delay = if (shouldAnimateText) {
                // Count how many completed steps come before this one
                val completedBefore = steps.take(index + 1).count { it.state == StepState.COMPLETED } - 1
                (completedBefore * 150L)
            } else 0L

            // ── Connector (before this step, except first) ──
            var segmentView: View? = null
            // A connector is filled when the previous step is completed and this one is completed
            // or active. For [completed, active], the connector before the active step is filled,
            // and for [active, locked] it is not.
            if (index > 0) {
                val prevCompleted = steps[index - 1].state == StepState.COMPLETED
                val currentCompleted = step.state == StepState.COMPLETED || step.state == StepState.ACTIVE
                val filled = prevCompleted && currentCompleted

                segmentView = View(context)
                val seg = LinearLayout.LayoutParams(0, connectorHeight, 1f)
                seg.gravity = Gravity.CENTER_VERTICAL
                segmentView.layoutParams = seg
                // A filled connector leading into an animating active step starts grey;
                // animateCompletedSteps turns it green when its scale animation begins.
                segmentView.setBackgroundColor(
                    if (filled && !shouldAnimateActive) Color.parseColor("#22C55E") else Color.parseColor("#E9ECEF")
                )
                layoutSteps.addView(segmentView)

                if (filled && shouldAnimateText) {
                    newlyCompletedMarks.add(segmentView to delay)
                }

                // Remembered for the active-step animation. It is never reset within the loop, so
                // it keeps the last connector that qualified.
                if (shouldAnimateActive && filled) {
                    connectorViewForLine = segmentView
                }

                // Label spacer
                val spacer = View(context)
                // The spacer has the same weight as the connector, so each label sits under its
                // circle.
                spacer.layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                layoutStepLabels.addView(spacer)
            }

            // ── Circle ──
            val effectiveSize = if (step.state == StepState.ACTIVE || step.state == StepState.COMPLETED || step.isLastStep) circleSize else circleSizeActiveNoMilestone
            // Active, completed and last steps use the full circle size, and the rest use the
            // smaller one. Each circle sits in a FrameLayout so its content can be layered on top
            // and the whole frame scaled.
            val scaleFrame = FrameLayout(requireContext())
            val stepParams = LinearLayout.LayoutParams(effectiveSize, effectiveSize)
            stepParams.gravity = Gravity.CENTER_VERTICAL
            scaleFrame.layoutParams = stepParams

            val circleView = View(context)
            val circleParams = FrameLayout.LayoutParams(effectiveSize, effectiveSize)
            circleView.layoutParams = circleParams

            // An animating active step starts with the inactive background;
            // the animation switches it to the active one.
            val activeBg = if (shouldAnimateActive) {
                // An active step that will animate starts with the inactive background, and the
                // animation swaps in the active one.
                circleView.resources.getDrawable(R.drawable.bg_step_inactive, null)
            } else when (step.state) {
                StepState.COMPLETED -> circleView.resources.getDrawable(R.drawable.bg_step_completed, null)
                StepState.ACTIVE -> circleView.resources.getDrawable(R.drawable.bg_step_active, null)
                else -> circleView.resources.getDrawable(R.drawable.bg_step_inactive, null)
            }
            circleView.background = activeBg
            scaleFrame.addView(circleView)

            // Icon / number
            var checkmarkView: View? = null
            var contentView: View? = null

            // Completed steps get a checkmark. An active first or last step gets a gift or trophy
            // icon. Other active steps show their number. Non-active last steps show a grey trophy
            // and other non-active steps a grey number. Only the active content is kept for the
            // transition.
            if (step.state == StepState.COMPLETED) {
                val checkIcon = ImageView(requireContext())
                val iconSize = (18 * density).toInt()
                val iconParams = FrameLayout.LayoutParams(iconSize, iconSize)
                iconParams.gravity = Gravity.CENTER
                checkIcon.layoutParams = iconParams
                checkIcon.setImageResource(R.drawable.ic_check_white)
                scaleFrame.addView(checkIcon)
                checkmarkView = checkIcon
            } else if (step.state == StepState.ACTIVE && (step.index == 1 || step.isLastStep)) {
                // First and last active steps show an icon (gift / trophy) instead of a number
                val iconView = ImageView(requireContext())
                val iconSize = (18 * density).toInt()
                val iconParams = FrameLayout.LayoutParams(iconSize, iconSize)
                iconParams.gravity = Gravity.CENTER
                iconView.layoutParams = iconParams
                val iconRes = if (step.isLastStep) R.drawable.ic_journey_trophy_white else R.drawable.ic_gift_white
                iconView.setImageResource(iconRes)
                if (shouldAnimateActive) {
                    // The icon stays grey until the transition clears the filter at the moment of
                    // the pulse.
                    iconView.setColorFilter(Color.parseColor("#D1D5DB"))
                } else {
                    iconView.setColorFilter(Color.parseColor("#FFFFFF"))
                }
                scaleFrame.addView(iconView)
                contentView = iconView
            } else if (step.state != StepState.ACTIVE) {
                if (step.isLastStep) {
                    val trophyIcon = ImageView(requireContext())
                    val trophySize = (16 * density).toInt()
                    val trophyParams = FrameLayout.LayoutParams(trophySize, trophySize)
                    trophyParams.gravity = Gravity.CENTER
                    trophyIcon.layoutParams = trophyParams
                    trophyIcon.setImageResource(R.drawable.ic_trophy_white)
                    trophyIcon.setColorFilter(Color.parseColor("#D1D5DB"))
                    scaleFrame.addView(trophyIcon)
                } else {
                    val numberLabel = TextView(requireContext())
                    numberLabel.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    numberLabel.gravity = Gravity.CENTER
                    numberLabel.text = "${step.index}"
                    numberLabel.setTextColor(Color.parseColor("#B0B8C4"))
                    numberLabel.textSize = 11f
                    numberLabel.setTypeface(numberLabel.typeface, Typeface.BOLD)
                    scaleFrame.addView(numberLabel)
                }
            } else {
                val numLabel = TextView(requireContext())
                numLabel.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                numLabel.gravity = Gravity.CENTER
                numLabel.text = "${step.index}"
                numLabel.setTextColor(if (shouldAnimateActive) Color.parseColor("#B0B8C4") else Color.WHITE)
                numLabel.textSize = if (shouldAnimateActive) 11f else 13f
                numLabel.setTypeface(numLabel.typeface, Typeface.BOLD)
                scaleFrame.addView(numLabel)
                contentView = numLabel
            }

            layoutSteps.addView(scaleFrame)

            // The whole circle frame is scaled in, and the checkmark, when present, gets its own
            // rotate-and-scale animation.
            if (shouldAnimateText) {
                newlyCompletedIcons.add(Triple(scaleFrame, checkmarkView, delay))
            }

            // ── Label ──
            val labelColor = when {
                // An animating active label stays grey and small until the delayed switch to its
                // active colour and size.
                shouldAnimateActive -> "#9CA3AF"  // grey until the active animation runs
                step.state == StepState.COMPLETED -> "#22C55E"
                step.state == StepState.ACTIVE -> "#E9457E"
                else -> "#9CA3AF"
            }
            val labelTextSize = if (!shouldAnimateActive && (step.state == StepState.ACTIVE || step.state == StepState.COMPLETED)) 12f else 11f

            val label = TextView(requireContext())
            // The label is exactly as wide as its circle, so centred text lines up under the
            // circle.
            label.layoutParams = LinearLayout.LayoutParams(effectiveSize, LinearLayout.LayoutParams.WRAP_CONTENT)
            label.gravity = Gravity.CENTER
            label.text = step.dollarLabel
            label.textSize = labelTextSize
            label.setTextColor(Color.parseColor(labelColor))
            label.setTypeface(label.typeface, Typeface.BOLD)
            layoutStepLabels.addView(label)

            // Track active step for the transition animation
            if (shouldAnimateActive) {
                // If more than one step is active, the last one in the list is the one animated.
                activeAnim = ActiveStepAnim(
                    circleView = circleView,
                    circleContainer = scaleFrame,
                    contentView = contentView,
                    labelView = label,
                    lineView = connectorViewForLine,
                    step = step
                )
            }
        }

        // step_complete for newly completed steps (persisted counter)
        val ctx = context
        // The highest step index already reported is persisted. Each completed step above it fires
        // taskComplete once, for example stored 2 and completed steps 1–4 report 3 and 4, then
        // store 4. Without a context the stored value reads as 0 and nothing is saved, so those
        // steps are reported again on the next build.
        val lastTracked = if (ctx != null) SharedPreferencesFactory.getGamiLastTrackedComplete(ctx) else 0
        var trackedMax = lastTracked
        for (step in steps) {
            if (step.state == StepState.COMPLETED && step.index > lastTracked) {
                // REWARDS is indexed from 1 and multiplied by 100 for cents, while THRESHOLDS
                // values are passed through unchanged. Indexes outside either array report 0.
                val rewardCents = if (step.index in 1..MilestoneConfig.REWARDS.size) MilestoneConfig.REWARDS[step.index - 1].toLong() * 100L else 0L
                val thresholdCents = if (step.index in 1..MilestoneConfig.THRESHOLDS.size) MilestoneConfig.THRESHOLDS[step.index - 1].toLong() else 0L
                val state = currentState
                val currentCents = MilestoneTracker.dollarsToCents(state?.walletBalance ?: 0.0)
                val pr = (state?.progressRecord ?: "").lowercase(Locale.getDefault()).replace(" ", "_")
                MilestoneTracker.taskComplete(
                    pr, step.index.toString(), rewardCents, thresholdCents, currentCents, 1
                )
                if (step.index > trackedMax) trackedMax = step.index
            }
        }
        // Persist the max completed step so that it survives app restart / login session changes
        if (ctx != null && trackedMax > lastTracked) {
            SharedPreferencesFactory.setGamiLastTrackedComplete(ctx, trackedMax)
        }

        // Store current states for next comparison
        previousStepStates = steps.map { it.state }

        // ── Trigger staggered animations ──
        animateCompletedSteps(newlyCompletedMarks, newlyCompletedIcons, activeAnim)
    }

    /**
     * Holds references to views for the active step transition animation.
     */
    private data class ActiveStepAnim(
        val circleView: View,
        val circleContainer: FrameLayout,
        val contentView: View?,          // number label or icon inside the circle
        val labelView: TextView,
        val lineView: View?,             // connector before this step
        val step: JourneyStep
    )

    /**
     * Staggered animation for newly completed steps.
     * Connectors and circles animate with a cascading delay per step.
     * If there's an active step to animate, it pulses and switches to the active look afterwards.
     */
    private fun animateCompletedSteps(
        connectors: List<Pair<View, Long>>,
        circles: List<Triple<View, View?, Long>>,
        activeAnim: ActiveStepAnim?
    ) {
        /**
         * maxEndTime records when the last connector, circle or icon animation ends, so the active
         * step starts 100 ms after all of them. With circles at 0 and 150 ms, the later icon ends
         * at 150 + 250 + 350 = 750, so the active connector starts at 850 ms and the pulse at 1050
         * ms.
         */
        var maxEndTime = 0L

        // Animate connectors (scale X from 0 to 1, left to right)
        for ((connector, connDelay) in connectors) {
            // A pivot at the left edge makes the connector grow left to right.
            connector.scaleX = 0f
            connector.pivotX = 0f
            ObjectAnimator.ofFloat(connector, View.SCALE_X, 0f, 1f).apply {
                startDelay = connDelay
                duration = 300
                interpolator = OvershootInterpolator(1.2f)
                start()
            }
            maxEndTime = max(maxEndTime, connDelay + 300)
        }

        // Animate circles (scale 0 -> 1 with bounce)
        for ((circle, icon, circleDelay) in circles) {
            // Scale and alpha are zeroed at once, so a circle waiting out its delay stays
            // invisible instead of showing at full size first.
            circle.scaleX = 0f
            circle.scaleY = 0f
            circle.alpha = 0f
            val sx = ObjectAnimator.ofFloat(circle, View.SCALE_X, 0f, 1f)
            val sy = ObjectAnimator.ofFloat(circle, View.SCALE_Y, 0f, 1f)
            val al = ObjectAnimator.ofFloat(circle, View.ALPHA, 0f, 1f).apply { duration = 150 }
            AnimatorSet().apply {
                playTogether(sx, sy, al)
                duration = 400
                interpolator = OvershootInterpolator(2.5f)
                // Circles start 80 ms after their connector, so the line appears to reach the
                // circle before it pops in.
                startDelay = circleDelay + 80
                start()
            }
            maxEndTime = max(maxEndTime, circleDelay + 80 + 400)

            // Icon animation: fade in with scale
            if (icon != null) {
                // Icons start rotated a quarter turn back and spin upright while scaling in, 250
                // ms after their circle's delay.
                icon.scaleX = 0f
                icon.scaleY = 0f
                icon.rotation = -90f
                val isx = ObjectAnimator.ofFloat(icon, View.SCALE_X, 0f, 1f)
                val isy = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 0f, 1f)
                val ir = ObjectAnimator.ofFloat(icon, View.ROTATION, -90f, 0f)
                AnimatorSet().apply {
                    playTogether(isx, isy, ir)
                    duration = 350
                    interpolator = OvershootInterpolator(2.0f)
                    startDelay = circleDelay + 250
                    start()
                }
                maxEndTime = max(maxEndTime, circleDelay + 250 + 350)
            }
        }

        // Active step: fill connector, pulse circle, then switch to the active look
        if (activeAnim != null) {
            // Everything for the active step is measured from this delay: the connector fills at
            // stepDelay, and the circle pulses 200 ms later.
            val stepDelay = maxEndTime + 100  // own stagger delay

            // Animate connector line
            val lineDelay = stepDelay
            if (activeAnim.lineView != null) {
                activeAnim.lineView.scaleX = 0f
                activeAnim.lineView.pivotX = 0f
                ObjectAnimator.ofFloat(activeAnim.lineView, View.SCALE_X, 0f, 1f).apply {
                    startDelay = lineDelay
                    duration = 300
                    interpolator = OvershootInterpolator(1.2f)
                    start()
                }
            }

            val circleDelay = stepDelay + 200

            // Gentle pulse on container
            activeAnim.circleContainer.scaleX = 0.85f
            // The frame starts slightly shrunk, and the pulse scales it back to full size with a
            // strong overshoot.
            activeAnim.circleContainer.scaleY = 0.85f

            // Switch circle to the active background when the pulse starts
            val circle = activeAnim.circleView
            // The background swap is posted to fire when the pulse starts. The isAdded check
            // avoids calling resources, which throws once the fragment is detached.
            circle.postDelayed({
                if (isAdded) {
                    circle.background = resources.getDrawable(R.drawable.bg_step_active, null)
                }
            }, circleDelay)

            // Pulse the circle container
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(activeAnim.circleContainer, View.SCALE_X, 0.85f, 1f),
                    ObjectAnimator.ofFloat(activeAnim.circleContainer, View.SCALE_Y, 0.85f, 1f)
                )
                duration = 350
                interpolator = OvershootInterpolator(3.0f)
                startDelay = circleDelay
                start()
            }

            // Switch the number label / icon to the active look
            val content = activeAnim.contentView
            if (content != null) {
                // Number labels turn white and grow to 13sp, and icons drop their grey filter, at
                // the same moment as the background swap.
                content.postDelayed({
                    if (isAdded) {
                        if (content is TextView) {
                            content.setTextColor(Color.WHITE)
                            content.textSize = 13f
                        } else if (content is ImageView) {
                            content.clearColorFilter()
                        }
                    }
                }, circleDelay)
            }

            // Animate label color
            activeAnim.labelView.postDelayed({
                // The label takes its active colour and size together with the circle.
                if (isAdded) {
                    activeAnim.labelView.setTextColor(Color.parseColor("#E9457E"))
                    activeAnim.labelView.textSize = 12f
                }
            }, circleDelay)

            // Turn connector green
            if (activeAnim.lineView != null) {
                // The connector turns green as its scale animation starts, not when it finishes.
                activeAnim.lineView.postDelayed({
                    if (isAdded) {
                        activeAnim.lineView.setBackgroundColor(Color.parseColor("#22C55E"))
                    }
                }, lineDelay)
            }
        }
    }

    /**
     * Setup scroll → drag-dismiss: when ScrollView is at top and user drags down, the root layout follows the finger.
     * Release if dragged > 35% screen height or fling velocity > 1200 px/s → dismiss dialog; otherwise spring back.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollDragDismiss(rootView: View) {
        // The drag state lives in local variables captured by this listener, so each call sets up
        // its own tracking. Nothing happens when the layout has no scroll_view.
        val scrollView = rootView.findViewById<ScrollView>(R.id.scroll_view) ?: return
        val screenHeight = resources.displayMetrics.heightPixels
        // Dismissal needs a drag of more than 35% of the screen height: on a 2400 px screen that
        // is 840 px.
        val dismissThreshold = screenHeight * 0.35f
        var startY = 0f
        var isDragging = false
        var tracker: VelocityTracker? = null

        scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                // The touch start is recorded and any old velocity tracker recycled. Returning
                // false lets the ScrollView handle the press as usual.
                MotionEvent.ACTION_DOWN -> {
                    startY = event.rawY
                    isDragging = false
                    tracker?.recycle()
                    tracker = VelocityTracker.obtain().also { it.addMovement(event) }
                    false // let ScrollView handle down
                }
                MotionEvent.ACTION_MOVE -> {
                    tracker?.addMovement(event)
                    val dy = event.rawY - startY

                    // Only intercept when at top of scroll and dragging down
                    if (!isDragging && scrollView.scrollY == 0 && dy > 10f) {
                        // Dragging starts only when the list is scrolled to the top and the finger
                        // has moved more than 10 px down. The parent is then told not to intercept
                        // the rest of the gesture.
                        isDragging = true
                        scrollView.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    if (isDragging) {
                        val translation = dy.coerceAtLeast(0f)
                        // The page follows the finger at 92% of its travel and never moves above
                        // its rest position: a 500 px drag moves it 460 px.
                        layoutRoot.translationY = translation * 0.92f
                        true
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isDragging) {
                        // Velocity in px/s with downward positive. Passing either the distance
                        // threshold or 1200 px/s slides the page off screen and then asks the
                        // parent dialog to close. Otherwise the page springs back.
                        tracker?.computeCurrentVelocity(1000)
                        val velocityY = tracker?.yVelocity ?: 0f
                        if (layoutRoot.translationY > dismissThreshold || velocityY > 1200f) {
                            layoutRoot.animate()
                                .translationY(screenHeight.toFloat())
                                .setDuration(200)
                                .withEndAction {
                                    (parentFragment as? BaseTaskDialogFragment)?.onBaseDialogCloseClicked()
                                }
                                .start()
                        } else {
                            layoutRoot.animate()
                                .translationY(0f)
                                .setDuration(220)
                                .start()
                        }
                        // The tracker is recycled on every release or cancel, dragging or not, so
                        // each gesture gets a fresh one.
                        tracker?.recycle()
                        tracker = null
                        isDragging = false
                        true
                    } else {
                        tracker?.recycle()
                        tracker = null
                        false
                    }
                }
                else -> false
            }
        }
    }

    /**
     * Makes the parent dialog cancelable, sizes it through the parent using the root layout, and
     * attaches the drag-to-dismiss handling once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? BaseTaskDialogFragment)?.setCancelable(true)
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(layoutRoot, 0.816f)
        setupScrollDragDismiss(view)
    }

    /**
     * Only subscribes to the ViewModel streams; the data requests themselves are started in
     * onResume.
     */
    override fun loadData() {
        observeViewModel()
    }

    /**
     * Returning from the wallet takes precedence over returning from a game. Either one switches
     * journeyViewType and re-arms the page-view event for the next state. Every resume then
     * reloads the journey data and the challenge status.
     */
    override fun onResume() {
        super.onResume()
        if (navigatedToWallet) {
            // User returned from wallet — reset the VIEW flag so renderUi re-fires
            // VIEW tracking on the next state arrival.
            navigatedToWallet = false
            journeyViewType = "4"
            journeyPageViewTracked = false
        } else if (navigatedToGame) {
            navigatedToGame = false
            journeyViewType = "3"
            journeyPageViewTracked = false
        }
        viewModel.loadData()
        // Re-fetch /status so that Coins Challenge state stays fresh across navigations.
        loadChallengeStatus()
    }

    /**
     * Stops all four countdown timers and both progress animators and leaves countdown mode. It
     * then clears the subscriptions so no result reaches views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer?.cancel()
        countdownTimer = null
        cancelTask1UnlockCountdown()
        cancelTask1V3C2Countdown()
        cancelTask1V3PendingCountdown()
        activeTask1UnlockCountdownMode = false
        progressAnimator?.cancel()
        progressAnimator = null
        percentAnimator?.cancel()
        percentAnimator = null
        disposables.clear()
    }
}
