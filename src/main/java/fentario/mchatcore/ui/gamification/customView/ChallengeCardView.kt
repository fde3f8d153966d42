/*
 * Renders a three-day challenge card from a ChallengeStatusContent. On each bind() call, the
 * uiStatus string selects one of four renderers. Each renderer sets the state pill, shows or hides
 * every optional section (helper, reset banner, hint, claim hero, receipt, start button) and
 * rebinds all three day rows through bindDayRow. dayStatusForRow, bestKnownTally and
 * isCurrentDayCompleted turn currentDay, the dayNCompleted flags, todayBetAmount and dayTarget
 * into per-row states and numbers. Start and claim taps are reported to ChallengeTracker first and
 * then passed to the Listener. The last bound content is kept so that logExposeIfVisible can
 * report it, and that method does nothing until bind has been called with non-null content.
 */
package fentario.mchatcore.ui.gamification.customView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import fentario.mchatcore.gamification.model.ChallengeStatusContent
import fentario.mchatcore.ui.gamification.ChallengeTracker
import fentario.mchatcore.util.MoLog
import fentario.rings.R

/**
 * Daily 3-day challenge card.
 *
 * The visual state is driven by `ChallengeStatusContent.uiStatus`:
 *
 *  - **not_started** (idle) — reward pill, helper text, all days locked and a start button.
 *  - **in_progress** — "Day N" pill, the current day's row is active, with a pink progress hint.
 *  - **reset** — orange "restarted" pill with reset banner and an orange/brown hint, unless the
 *    current day is already completed, in which case it is shown like in_progress.
 *  - **awaiting_claim** — gold pill, claimable hero block with a claim button, all days done.
 *  - **completed** — gray pill, claimed receipt with date, all days done.
 *
 * Unknown statuses fall back to progress or idle depending on `currentDay`.
 */
class ChallengeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The ARGB hex literals are too large for Int, so they are written as Long and toInt() keeps
     * the same bit pattern as a negative Int, the form setTextColor expects; TALLY_ACTIVE and
     * HINT_PINK share one value, as do TALLY_LOCKED and GRAY.
     */
    companion object {
        private const val GRAY = 0xFF6B7280.toInt()
        private const val HINT_PINK = 0xFFE91E63.toInt()
        private const val HINT_ORANGE_BROWN = 0xFF92400E.toInt()
        private const val TALLY_DONE = 0xFF22C55E.toInt()
        private const val TALLY_ACTIVE = 0xFFE91E63.toInt()
        private const val TALLY_LOCKED = 0xFF6B7280.toInt()
        private const val INK = 0xFF111111.toInt()
    }

    /**
     * Each callback receives the content captured by the render that installed the click handler,
     * so it reflects the most recent idle or claimable bind, not necessarily the current one.
     */
    interface Listener {
        fun onChallengeStartClick(content: ChallengeStatusContent)
        fun onChallengeClaimClick(content: ChallengeStatusContent)
    }

    /**
     * These are assigned in init right after inflation; declared non-null, so a lookup that
     * returns null fails when the view is constructed rather than later during a render.
     */
    private val statePillContainer: LinearLayout
    private val statePillIcon: ImageView
    private val tvStatePill: TextView
    private val tvIdleHelper: TextView
    private val layoutResetBanner: View
    private val dayRowsContainer: LinearLayout
    private val tvProgressHint: TextView
    private val layoutClaimableHero: LinearLayout
    private val tvClaimableSubtitle: TextView
    private val btnClaim: LinearLayout
    private val tvClaimCta: TextView
    private val layoutCompletedReceipt: LinearLayout
    private val tvCompletedClaimedLabel: TextView
    private val tvCompletedDateLabel: TextView
    private val btnStart: View

    // Three reusable day rows; we just rebind text + state.
    private val dayRow1: View
    private val dayRow2: View
    private val dayRow3: View

    /**
     * May be null; taps are still sent to ChallengeTracker in that case, only the callback is
     * skipped.
     */
    private var listener: Listener? = null
    /**
     * Overwritten on every bind, including with null, and read only by logExposeIfVisible.
     */
    private var currentContent: ChallengeStatusContent? = null

    /**
     * Inflation must come first: attachToRoot true makes the layout's views children of this
     * ConstraintLayout, which the findViewById calls below depend on.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_challenge_card, this, true)
        setBackgroundResource(R.drawable.bg_challenge_card)

        statePillContainer = findViewById(R.id.state_pill_container)
        statePillIcon = findViewById(R.id.state_pill_icon)
        tvStatePill = findViewById(R.id.tv_state_pill)
        tvIdleHelper = findViewById(R.id.tv_idle_helper)
        layoutResetBanner = findViewById(R.id.layout_reset_banner)
        dayRowsContainer = findViewById(R.id.day_rows_container)
        tvProgressHint = findViewById(R.id.tv_progress_hint)
        layoutClaimableHero = findViewById(R.id.layout_claimable_hero)
        tvClaimableSubtitle = findViewById(R.id.tv_claimable_subtitle)
        btnClaim = findViewById(R.id.btn_challenge_claim)
        tvClaimCta = findViewById(R.id.tv_claim_cta)
        layoutCompletedReceipt = findViewById(R.id.layout_completed_receipt)
        tvCompletedClaimedLabel = findViewById(R.id.tv_completed_claimed_label)
        tvCompletedDateLabel = findViewById(R.id.tv_completed_date_label)
        btnStart = findViewById(R.id.btn_challenge_start)

        // Inflate 3 reusable day row views and add spacers between them.
        val inflater = LayoutInflater.from(context)
        // attachToRoot false gives each row LayoutParams from dayRowsContainer without adding it,
        // so the explicit addView calls can interleave spacers, leaving the children ordered row,
        // spacer, row, spacer, row.
        dayRow1 = inflater.inflate(R.layout.view_challenge_day_row, dayRowsContainer, false)
        dayRow2 = inflater.inflate(R.layout.view_challenge_day_row, dayRowsContainer, false)
        dayRow3 = inflater.inflate(R.layout.view_challenge_day_row, dayRowsContainer, false)
        dayRowsContainer.addView(dayRow1)
        addRowSpacer()
        dayRowsContainer.addView(dayRow2)
        addRowSpacer()
        dayRowsContainer.addView(dayRow3)
    }

    private fun addRowSpacer() {
        val spacer = View(context)
        // Converts 10 dp to pixels and truncates; at density 2.75 this gives 27.5, stored as 27.
        val h = (10 * resources.displayMetrics.density).toInt()
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, h
        )
        spacer.layoutParams = lp
        dayRowsContainer.addView(spacer)
    }

    // ── Public bind ──

    /** Bind content. Pass null to hide the card entirely. */
    fun bind(content: ChallengeStatusContent?) {
        // Stored before the null check so that a later logExposeIfVisible sees null and returns
        // early.
        this.currentContent = content
        if (content == null) {
            MoLog.d("ChallengeCardView", "[ChallengeCard] bind(null) -> hiding card")
            // GONE also removes the card from layout, so it takes no space while hidden.
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        MoLog.d(
            "ChallengeCardView",
            "[ChallengeCard] bind: uiStatus='${content.uiStatus}' " +
                "currentDay=${content.currentDay} day1=${content.day1Completed} " +
                "day2=${content.day2Completed} day3=${content.day3Completed} " +
                "todayBet=${content.todayBetAmount} target=${content.dayTarget} " +
                "reset=${content.wasResetRecently}"
        )

        // Matching is on exact strings; because the same views are reused across binds, every
        // renderer re-sets the visibility of each section it controls rather than relying on the
        // previous state.
        when (content.uiStatus) {
            "not_started" -> renderIdle(content)
            "awaiting_claim" -> renderClaimable(content)
            "completed" -> renderCompleted(content)
            "reset" -> {
                // A reset whose current day is already completed is shown as normal progress;
                // only otherwise is the reset UI used.
                val recoverFromFalseReset = isCurrentDayCompleted(content)
                // Example: currentDay 2 with day2Completed true, or todayBetAmount 500 with
                // dayTarget 500, yields effectiveReset false and the in-progress look.
                val effectiveReset = !recoverFromFalseReset
                MoLog.d(
                    "ChallengeCardView",
                    "[ChallengeCard] reset state \u00b7 recovered=$recoverFromFalseReset " +
                        "(day1=${content.day1Completed} todayBet=${content.todayBetAmount} target=${content.dayTarget}) " +
                        "\u2192 treating as ${if (effectiveReset) "reset" else "in_progress"}"
                )
                renderProgress(content, effectiveReset)
            }
            "in_progress" -> renderProgress(content, wasReset = false)
            else -> {
                // Unknown status — degrade to whatever fits the currentDay so the card
                // doesn't show a blank shell.
                MoLog.e(
                    "ChallengeCardView",
                    "[ChallengeCard] unknown uiStatus='${content.uiStatus}', " +
                        "falling back based on currentDay=${content.currentDay}"
                )
                // A currentDay of 0 or below picks the idle look; otherwise wasResetRecently
                // chooses between reset and normal progress styling.
                if (content.currentDay >= 1) {
                    renderProgress(content, content.wasResetRecently)
                } else {
                    renderIdle(content)
                }
            }
        }
    }

    fun setListener(l: Listener?) {
        listener = l
    }

    /** Emits the expose event when the card is visible and has content bound. */
    fun logExposeIfVisible() {
        // Checks only this view's own visibility flag, not its ancestors or whether it is actually
        // on screen.
        if (visibility != View.VISIBLE) return
        val c = currentContent ?: return
        ChallengeTracker.cardExpose(
            c.uiStatus,
            0L,
            c.currentDay.toLong(),
            c.todayBetAmount
        )
    }

    // ── State renderers ──

    private fun renderIdle(content: ChallengeStatusContent) {
        // The reward argument is rewardCoins divided by 1000 and truncated, so a rewardCoins of
        // 5500 formats as 5.
        applyStatePill(
            bgRes = R.drawable.bg_challenge_pill_pink_soft,
            iconRes = 0,
            textColor = HINT_PINK,
            text = context.getString(R.string.challenge_card_pill_reward, (content.rewardCoins / 1000).toInt())
        )
        tvIdleHelper.visibility = View.VISIBLE
        tvIdleHelper.text = context.getString(R.string.challenge_card_idle_helper, content.dayTarget)
        layoutResetBanner.visibility = View.GONE
        tvProgressHint.visibility = View.GONE
        layoutClaimableHero.visibility = View.GONE
        layoutCompletedReceipt.visibility = View.GONE
        btnStart.visibility = View.VISIBLE
        // The handler is replaced on every idle render and captures that render's content;
        // tracking runs before the listener is notified.
        btnStart.setOnClickListener {
            ChallengeTracker.cardStartClick(
                content.uiStatus,
                0L,
                content.currentDay.toLong(),
                content.todayBetAmount
            )
            listener?.onChallengeStartClick(content)
        }

        // All 3 days locked with plain numeric badges.
        bindDayRow(dayRow1, 1, DayStatus.LOCKED, tally = 0L, target = content.dayTarget)
        bindDayRow(dayRow2, 2, DayStatus.LOCKED, tally = 0L, target = content.dayTarget)
        bindDayRow(dayRow3, 3, DayStatus.LOCKED, tally = 0L, target = content.dayTarget)
    }

    private fun renderProgress(content: ChallengeStatusContent, wasReset: Boolean) {
        // Only the reset look shows the pill icon and the reset banner; the other branch hides the
        // banner so it cannot linger from an earlier bind.
        if (wasReset) {
            applyStatePill(
                bgRes = R.drawable.bg_challenge_pill_orange,
                iconRes = R.drawable.ic_challenge_reset,
                textColor = 0xFFFFFFFF.toInt(),
                text = context.getString(R.string.challenge_card_pill_restarted)
            )
            layoutResetBanner.visibility = View.VISIBLE
        } else {
            applyStatePill(
                bgRes = R.drawable.bg_challenge_pill_pink_soft,
                iconRes = 0,
                textColor = HINT_PINK,
                text = context.getString(
                    R.string.challenge_card_pill_in_progress,
                    content.currentDay.coerceAtLeast(1)
                )
            )
            layoutResetBanner.visibility = View.GONE
        }

        tvIdleHelper.visibility = View.GONE
        layoutClaimableHero.visibility = View.GONE
        layoutCompletedReceipt.visibility = View.GONE
        btnStart.visibility = View.GONE

        // Day rows: today is active, past days completed, future days locked.
        // Days that are neither completed nor today show a zero tally.
        val today = content.currentDay.coerceIn(1, 3)
        bindDayRow(
            dayRow1,
            1,
            dayStatusForRow(1, content, today, wasReset),
            tally = if (!content.day1Completed && today != 1) 0L
                    else bestKnownTally(1, content),
            target = content.dayTarget
        )
        bindDayRow(
            dayRow2,
            2,
            dayStatusForRow(2, content, today, wasReset),
            tally = if (!content.day2Completed && today != 2) 0L
                    else bestKnownTally(2, content),
            target = content.dayTarget
        )
        bindDayRow(
            dayRow3,
            3,
            dayStatusForRow(3, content, today, wasReset),
            tally = if (!content.day3Completed && today != 3) 0L
                    else bestKnownTally(3, content),
            target = content.dayTarget
        )

        tvProgressHint.visibility = View.VISIBLE
        // The reset hint quotes only dayTarget; todayBetAmount is not shown in it.
        if (wasReset) {
            tvProgressHint.setTextColor(HINT_ORANGE_BROWN)
            tvProgressHint.text = context.getString(
                R.string.challenge_card_progress_hint_reset,
                content.dayTarget
            )
        } else {
            tvProgressHint.setTextColor(HINT_PINK)
            // Hint label:
            //  - today completed AND on Day 3 → final-day-done hint
            //  - today completed AND on Day 1/2 → today-done hint with the current day
            //  - today not completed → remaining amount to bet today
            val remaining = (content.dayTarget - content.todayBetAmount)
            val todayDone = isCurrentDayCompleted(content)
            tvProgressHint.text = when {
                // Uses the raw currentDay, so a value above 3 also selects the final-day text.
                todayDone && content.currentDay >= 3 ->
                    context.getString(R.string.challenge_card_progress_hint_final_day_done)
                todayDone ->
                    context.getString(
                        R.string.challenge_card_progress_hint_today_done,
                        content.currentDay.coerceAtLeast(1)
                    )
                else ->
                    context.getString(
                        R.string.challenge_card_progress_hint_inprogress,
                        remaining.coerceAtLeast(0L)
                    )
            }
        }
    }

    /** Awaiting claim: all 3 days done, shows the claimable hero block with a claim button. */
    private fun renderClaimable(content: ChallengeStatusContent) {
        // Every row is drawn DONE here regardless of the dayNCompleted flags.
        applyStatePill(
            bgRes = R.drawable.bg_challenge_pill_gold,
            iconRes = 0,
            textColor = 0xFFFFFFFF.toInt(),
            text = context.getString(R.string.challenge_card_pill_ready_to_claim)
        )
        tvIdleHelper.visibility = View.GONE
        layoutResetBanner.visibility = View.GONE
        tvProgressHint.visibility = View.GONE
        layoutCompletedReceipt.visibility = View.GONE
        btnStart.visibility = View.GONE
        layoutClaimableHero.visibility = View.VISIBLE

        // All 3 day rows finished green/done.
        bindDayRow(dayRow1, 1, DayStatus.DONE, bestKnownTally(1, content), content.dayTarget)
        bindDayRow(dayRow2, 2, DayStatus.DONE, bestKnownTally(2, content), content.dayTarget)
        bindDayRow(dayRow3, 3, DayStatus.DONE, bestKnownTally(3, content), content.dayTarget)

        tvClaimableSubtitle.text = context.getString(
            R.string.challenge_card_claim_hero_subtitle,
            content.rewardCoins
        )

        // Claim button tap is tracked before notifying the listener.
        tvClaimCta.text = context.getString(R.string.challenge_card_claim_cta, content.rewardCoins)
        // The handler is reinstalled on each claimable render and captures that render's content.
        btnClaim.setOnClickListener {
            ChallengeTracker.cardClaimClick(
                content.uiStatus,
                0L,
                content.currentDay.toLong(),
                content.todayBetAmount
            )
            listener?.onChallengeClaimClick(content)
        }
    }

    private fun renderCompleted(content: ChallengeStatusContent) {
        applyStatePill(
            bgRes = R.drawable.bg_challenge_pill_gray,
            iconRes = 0,
            textColor = 0xFF4B5563.toInt(),
            text = context.getString(R.string.challenge_card_pill_completed)
        )
        tvIdleHelper.visibility = View.GONE
        layoutResetBanner.visibility = View.GONE
        tvProgressHint.visibility = View.GONE
        layoutClaimableHero.visibility = View.GONE
        btnStart.visibility = View.GONE
        // Only this renderer shows the receipt; the others hide it.
        layoutCompletedReceipt.visibility = View.VISIBLE

        bindDayRow(dayRow1, 1, DayStatus.DONE, bestKnownTally(1, content), content.dayTarget)
        bindDayRow(dayRow2, 2, DayStatus.DONE, bestKnownTally(2, content), content.dayTarget)
        bindDayRow(dayRow3, 3, DayStatus.DONE, bestKnownTally(3, content), content.dayTarget)

        tvCompletedClaimedLabel.text = context.getString(
            R.string.challenge_card_completed_claimed,
            content.rewardCoins
        )
        // formatCompletedDate falls back to the current date when completedAt is missing or
        // matches none of its patterns.
        tvCompletedDateLabel.text = context.getString(
            R.string.challenge_card_completed_date,
            formatCompletedDate(content.completedAt)
        )
    }

    // ── Day-row binding helpers ──

    private enum class DayStatus { DONE, ACTIVE, LOCKED }

    /**
     * Precedence: a completed flag wins, then the reset rule, then the today match; so on reset
     * with day2Completed true, row 2 is still DONE.
     */
    private fun dayStatusForRow(
        day: Int,
        content: ChallengeStatusContent,
        today: Int,
        wasReset: Boolean
    ): DayStatus {
        // Day numbers outside 1 to 3 count as not completed.
        val completedFlag = when (day) {
            1 -> content.day1Completed
            2 -> content.day2Completed
            3 -> content.day3Completed
            else -> false
        }
        return when {
            completedFlag -> DayStatus.DONE
            // On reset only Day 1 is active; Day 2/3 stay locked regardless of `today`.
            wasReset -> if (day == 1) DayStatus.ACTIVE else DayStatus.LOCKED
            day == today -> DayStatus.ACTIVE
            else -> DayStatus.LOCKED
        }
    }

    /** Best known bet number to display alongside a day row: today's bet amount for the current day, `[target]` for completed days, others 0. */
    private fun bestKnownTally(day: Int, content: ChallengeStatusContent): Long {
        // The current-day check runs first, so that row shows the live bet even when its completed
        // flag is set; negative bets show as 0.
        if (content.currentDay == day) {
            return content.todayBetAmount.coerceAtLeast(0L)
        }
        return when (day) {
            1 -> if (content.day1Completed) content.dayTarget else 0L
            2 -> if (content.day2Completed) content.dayTarget else 0L
            3 -> if (content.day3Completed) content.dayTarget else 0L
            else -> 0L
        }
    }

    /** Update one of the 3 reusable day rows in-place. */
    private fun bindDayRow(rowView: View, day: Int, status: DayStatus, tally: Long, target: Long) {
        // These casts require the row layout's root to be a LinearLayout whose first child is the
        // badge FrameLayout; any other structure throws ClassCastException.
        val row = rowView as LinearLayout
        val frame = row.getChildAt(0) as FrameLayout
        val activeStack = frame.findViewById<LinearLayout>(R.id.badge_active_stack)
        val activeNumber = frame.findViewById<TextView>(R.id.badge_active_number)
        val lockedNumber = frame.findViewById<TextView>(R.id.badge_locked_number)
        val doneCheck = frame.findViewById<ImageView>(R.id.badge_done_check)

        val labelView = row.findViewById<TextView>(R.id.day_row_label)
        val tallyView = row.findViewById<TextView>(R.id.day_row_tally)
        val progressView = row.findViewById<ProgressBar>(R.id.day_row_progress)

        // Row card background (subtle bg/border per state).
        row.background = context.getDrawable(
            when (status) {
                DayStatus.ACTIVE -> R.drawable.bg_challenge_day_row_active
                else -> R.drawable.bg_challenge_day_row_default
            }
        )
        // Locked rows are dimmed; done and active rows are fully opaque.
        row.alpha = if (status == DayStatus.LOCKED) 0.6f else 1.0f

        // Badge: switch by status
        when (status) {
            // Each branch sets the visibility of all three badge parts so nothing from a previous
            // bind of this reused row stays visible.
            DayStatus.DONE -> {
                frame.setBackgroundResource(R.drawable.bg_challenge_day_complete)
                activeStack.visibility = View.GONE
                lockedNumber.visibility = View.GONE
                doneCheck.visibility = View.VISIBLE
            }
            DayStatus.ACTIVE -> {
                frame.setBackgroundResource(R.drawable.bg_challenge_day_active)
                activeStack.visibility = View.VISIBLE
                activeNumber.text = day.toString()
                lockedNumber.visibility = View.GONE
                doneCheck.visibility = View.GONE
            }
            DayStatus.LOCKED -> {
                frame.setBackgroundResource(R.drawable.bg_challenge_day_pending)
                activeStack.visibility = View.GONE
                lockedNumber.visibility = View.VISIBLE
                lockedNumber.text = day.toString()
                doneCheck.visibility = View.GONE
            }
        }

        // Day label; the active row uses the "today" variant.
        labelView.text = when (status) {
            DayStatus.ACTIVE ->
                context.getString(R.string.challenge_card_day_label_today, day)
            else ->
                context.getString(R.string.challenge_card_day_label, day)
        }
        // The label color follows only the locked state; done and active rows share INK.
        labelView.setTextColor(if (status == DayStatus.LOCKED) GRAY else INK)

        // Tally text + color
        tallyView.text = context.getString(
            R.string.challenge_card_day_tally,
            tally,
            target
        )
        tallyView.setTextColor(
            when (status) {
                DayStatus.DONE -> TALLY_DONE
                DayStatus.ACTIVE -> TALLY_ACTIVE
                DayStatus.LOCKED -> TALLY_LOCKED
            }
        )

        // Progress drawable + value
        val safeTarget = target.coerceAtLeast(1L)
        val progressPercent = when (status) {
            DayStatus.DONE -> 100
            // Example: tally 300 and target 500 give 300*100/500 = 60; tally 700 is clamped to 500
            // and gives 100; the arithmetic runs in Long before toInt.
            DayStatus.ACTIVE -> ((tally.coerceAtMost(safeTarget)) * 100 / safeTarget).toInt().coerceIn(0, 100)
            DayStatus.LOCKED -> 0
        }
        // The drawable is replaced before the progress value is set, on every bind.
        progressView.progressDrawable = context.getDrawable(
            when (status) {
                DayStatus.DONE -> R.drawable.progress_horizontal_challenge_green
                DayStatus.ACTIVE -> R.drawable.progress_horizontal_challenge_pink
                DayStatus.LOCKED -> R.drawable.progress_horizontal_challenge_locked
            }
        )
        progressView.progress = progressPercent
    }

    // ── Pill helper ──

    private fun applyStatePill(bgRes: Int, iconRes: Int, textColor: Int, text: String) {
        // Callers pass 0 as iconRes to mean no icon, which hides the ImageView.
        statePillContainer.setBackgroundResource(bgRes)
        if (iconRes != 0) {
            statePillIcon.setImageResource(iconRes)
            statePillIcon.visibility = View.VISIBLE
        } else {
            statePillIcon.visibility = View.GONE
        }
        tvStatePill.text = text
        tvStatePill.setTextColor(textColor)
    }

    // ── Branch predicates ──

    /**
     * True when the current day is already complete on either signal:
     *
     *   - the `dayNCompleted` flag for `currentDay == N` is set, or
     *   - `todayBetAmount >= dayTarget` with a positive `dayTarget`.
     */
    private fun isCurrentDayCompleted(content: ChallengeStatusContent): Boolean {
        // A currentDay outside 1 to 3 gives false here, leaving only the bet-amount signal.
        val slotFlag = when (content.currentDay) {
            1 -> content.day1Completed
            2 -> content.day2Completed
            3 -> content.day3Completed
            else -> false
        }
        // Requiring a positive dayTarget stops a bet of 0 against a target of 0 from counting as
        // done; a bet of 500 against a target of 500 does count.
        val betAmountHit = content.todayBetAmount >= content.dayTarget && content.dayTarget > 0L
        return slotFlag || betAmountHit
    }

    // ── Date formatting ──

    private fun formatCompletedDate(raw: String?): String {
        // Try a few common patterns and fall back to today.
        val out = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
        // Null, empty or whitespace-only input skips parsing and falls through to the current
        // date.
        if (raw.isNullOrBlank().not()) {
            val patterns = listOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd",
            )
            for (p in patterns) {
                try {
                    // Each attempt builds a new parser because SimpleDateFormat holds parsing
                    // state and the time zone differs per pattern.
                    val parser = SimpleDateFormat(p, Locale.getDefault())
                    // A quoted 'Z' is matched as a literal and does not set a zone, so UTC is
                    // applied explicitly; the XXX pattern reads the offset from the text, and the
                    // others use the device default zone.
                    if (p.endsWith("'Z'")) parser.timeZone = TimeZone.getTimeZone("UTC")
                    // parse(String) may stop before the end of the input, so the longer patterns
                    // are listed first; otherwise "yyyy-MM-dd" would accept a full timestamp and
                    // lose its time. A failed parse throws and the loop moves on.
                    val d = parser.parse(raw)
                    if (d != null) return out.format(d)
                } catch (_: Exception) {
                    // try next
                }
            }
        }
        // Reached when the input is blank or no pattern parses it, so the receipt shows today's
        // date.
        return out.format(Date(System.currentTimeMillis()))
    }
}
