/*
 * Turns a task node into dialog arguments, then on view creation pairs them with a cached server
 * timestamp and its elapsed-realtime mark from MilestoneRepository to drive a once-a-second
 * countdown on the main thread. Each tick recomputes the time left from the clock instead of
 * counting down a stored value, so a late tick does not skew the display. startTicking and
 * stopTicking share the ticking flag and the posted tick runnable, so only one loop runs at a
 * time. The claim, later and close buttons, back or outside touches, and reaching zero all end in
 * onDismiss, which calls onDismissed.
 */
package fentario.mchatcore.ui.gamification.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import fentario.mchatcore.gamification.model.Task1Node
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.rings.R

/**
 * Task 1 v3 — Expiring state modal.
 *
 * Shows the amount label, a claim CTA, a "later" button, a close button and a
 * live HRS / MIN / SEC countdown over a full-screen translucent scrim.
 *
 * The countdown target is taken from the node's `windowExpiresAt` UTC date
 * string; if that is missing it is derived from the node's remaining seconds
 * and the cached server timestamp. The dialog dismisses itself once the
 * countdown reaches zero.
 */
class Task1ExpiringDialogFragment : DialogFragment() {

    private var onClaimClicked: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    /**
     * Bound to the main looper so tick can update the TextViews directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Countdown target in epoch milliseconds; 0 means unknown, and computeRemainingMs then reports
     * 0.
     */
    private var expiresAtMs: Long = 0L
    /**
     * Server epoch time at fetch, paired with the elapsedRealtime value on the next line, so
     * current server time can be estimated without trusting the device wall clock.
     */
    private var serverTsAtFetch: Long = 0L
    private var elapsedAtFetch: Long = 0L
    /**
     * Checked at the top of tick so a run that was already dequeued does nothing after
     * stopTicking; also stops startTicking from posting a second loop.
     */
    private var ticking: Boolean = false

    private var tvHrsNumber: TextView? = null
    private var tvMinNumber: TextView? = null
    private var tvSecNumber: TextView? = null
    private var tvHrsLabel: TextView? = null
    private var tvMinLabel: TextView? = null
    private var tvSecLabel: TextView? = null

    private val tick = object : Runnable {
        override fun run() {
            if (!ticking) return
            val left = computeRemainingMs()
            renderRemaining(left)
            // The zero state is rendered as 00:00:00 before the dialog closes; state-loss
            // dismissal lets this happen even after the host has saved state.
            if (left <= 0L) {
                stopTicking()
                dismissAllowingStateLoss()
            } else {
                handler.postDelayed(this, 1_000L)
            }
        }
    }

    fun setOnClaimClicked(onClaimClicked: (() -> Unit)?) {
        this.onClaimClicked = onClaimClicked
    }

    fun setOnDismissed(onDismissed: (() -> Unit)?) {
        this.onDismissed = onDismissed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent theme with no title lets the window act as a full-screen scrim.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(SCRIM_COLOR))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_task1_expiring, container, false)
    }

    override fun onDestroyView() {
        // Stops the loop so no tick writes into views that are gone or keeps the fragment alive
        // through the handler queue.
        stopTicking()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the claim callback on the claim path, because that button invokes
        // onClaimClicked before dismissing.
        onDismissed?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing or empty label falls back to the default.
        val amountLabel = args.getString(ARG_AMOUNT_LABEL).orEmpty().ifEmpty { DEFAULT_AMOUNT_LABEL }
        expiresAtMs = args.getLong(ARG_EXPIRES_AT_MS, 0L)
        val seedRemaining = args.getLong(ARG_TIME_REMAINING_SECONDS, 0L)

        // Both cached values use 0 for "not available", which the fallback below and
        // computeRemainingMs check for.
        serverTsAtFetch = MilestoneRepository.getCachedServerTs()
        elapsedAtFetch = MilestoneRepository.getCachedTask1NodeFetchedAtElapsed()

        // Title with the amount label.
        view.findViewById<TextView>(R.id.tv_headline).text =
            getString(R.string.task1_v3_modal_headline_format, amountLabel)

        // Hero amount.
        view.findViewById<TextView>(R.id.tv_task1_v3_hero_amount)
            ?.text = amountLabel

        // Primary CTA with the amount label.
        view.findViewById<TextView>(R.id.btn_claim).also { btn ->
            btn.text = getString(R.string.task1_v3_modal_cta_format, amountLabel)
            btn.setOnClickListener {
                // Stops the countdown first so no tick can dismiss or re-render while the claim
                // callback runs.
                stopTicking()
                onClaimClicked?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // "Later" — dismiss only.
        view.findViewById<View>(R.id.btn_later).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Close × — same dismiss intent.
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Cache the timer block views and fill the static labels.
        val hrsBlock = view.findViewById<View>(R.id.block_hrs)
        val minBlock = view.findViewById<View>(R.id.block_min)
        val secBlock = view.findViewById<View>(R.id.block_sec)
        tvHrsNumber = hrsBlock.findViewById(R.id.tv_count_number)
        tvHrsLabel = hrsBlock.findViewById(R.id.tv_count_label)
        tvMinNumber = minBlock.findViewById(R.id.tv_count_number)
        tvMinLabel = minBlock.findViewById(R.id.tv_count_label)
        tvSecNumber = secBlock.findViewById(R.id.tv_count_number)
        tvSecLabel = secBlock.findViewById(R.id.tv_count_label)
        tvHrsLabel?.text = getString(R.string.task1_v3_modal_label_hrs)
        tvMinLabel?.text = getString(R.string.task1_v3_modal_label_min)
        tvSecLabel?.text = getString(R.string.task1_v3_modal_label_sec)

        // Fallback: if expires_at_ms wasn't passed, derive it from the
        // remaining seconds off the cached server timestamp.
        if (expiresAtMs <= 0L && seedRemaining > 0L) {
            // Example: seedRemaining 90 and serverTsAtFetch 1_000_000 give expiresAtMs 1_090_000.
            // With no server timestamp, the wall clock becomes the base and is stored as
            // serverTsAtFetch, so both marks are set for computeRemainingMs.
            val base = if (serverTsAtFetch > 0L) serverTsAtFetch else System.currentTimeMillis()
            expiresAtMs = base + seedRemaining * 1000L
            if (elapsedAtFetch == 0L) elapsedAtFetch = SystemClock.elapsedRealtime()
            if (serverTsAtFetch == 0L) serverTsAtFetch = base
        }

        startTicking()
    }

    private fun computeRemainingMs(): Long {
        if (expiresAtMs <= 0L) return 0L
        // Both marks are needed to estimate server time. Example: serverTsAtFetch 1_000_000,
        // elapsedAtFetch 5_000, elapsedRealtime 65_000 gives now 1_060_000; with expiresAtMs
        // 1_090_000 that leaves 30_000 ms. Otherwise it falls back to the device clock.
        val nowMs = if (serverTsAtFetch > 0L && elapsedAtFetch > 0L) {
            val now = serverTsAtFetch + (SystemClock.elapsedRealtime() - elapsedAtFetch)
            now
        } else {
            System.currentTimeMillis()
        }
        return (expiresAtMs - nowMs).coerceAtLeast(0L)
    }

    private fun renderRemaining(remainingMs: Long) {
        // Truncates to whole seconds, e.g. 3_725_900 ms becomes 3725 s, shown as 01, 02, 05. Hours
        // are not capped, so 100 or more hours show three digits.
        val totalSec = remainingMs / 1_000L
        val h = totalSec / 3600L
        val m = (totalSec % 3600L) / 60L
        val s = totalSec % 60L
        tvHrsNumber?.text = String.format("%02d", h)
        tvMinNumber?.text = String.format("%02d", m)
        tvSecNumber?.text = String.format("%02d", s)
    }

    private fun startTicking() {
        if (ticking) return
        ticking = true
        // Posted at once so the first value shows without waiting a full second.
        handler.post(tick)
    }

    private fun stopTicking() {
        ticking = false
        handler.removeCallbacks(tick)
    }

    companion object {
        private const val ARG_AMOUNT_LABEL = "amount_label"
        private const val ARG_EXPIRES_AT_MS = "expires_at_ms"
        private const val ARG_TIME_REMAINING_SECONDS = "time_remaining_sec"
        private const val DEFAULT_AMOUNT_LABEL = "\$10"

        /** Scrim colour: ≈ 70% opacity, near-black. */
        private val SCRIM_COLOR: Int = Color.parseColor("#B30F0505")

        /**
         * Build a Task 1 v3 expiring modal seeded from the cached node.
         * The node's `windowExpiresAt` date string is parsed to a
         * millisecond epoch used as the countdown target.
         */
        @JvmStatic
        fun newInstance(node: Task1Node): Task1ExpiringDialogFragment {
            // Yields 0 for a missing or unparseable date, which makes onViewCreated use the
            // remaining-seconds fallback.
            val expiresMs = parseIso8601Utc(node.windowExpiresAt)
            return Task1ExpiringDialogFragment().apply {
                arguments = Bundle().apply {
                    val label = node.amountLabel().ifEmpty { DEFAULT_AMOUNT_LABEL }
                    putString(ARG_AMOUNT_LABEL, label)
                    putLong(ARG_EXPIRES_AT_MS, expiresMs)
                    putLong(ARG_TIME_REMAINING_SECONDS, node.timeRemainingSeconds)
                }
            }
        }

        /**
         * Parses `yyyy-MM-dd'T'HH:mm:ss'Z'` in UTC and returns epoch
         * milliseconds, or 0 for a blank or unparseable value.
         */
        private fun parseIso8601Utc(iso: String?): Long {
            if (iso.isNullOrBlank()) return 0L
            return runCatching {
                // The quoted 'Z' matches only a literal trailing Z, so offsets such as +02:00 or
                // fractional seconds do not parse and give 0.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                // runCatching turns a parse exception into 0, the same result as a blank input.
                sdf.parse(iso)?.time ?: 0L
            }.getOrDefault(0L)
        }
    }
}
