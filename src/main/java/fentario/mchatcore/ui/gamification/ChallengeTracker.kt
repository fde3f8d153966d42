package fentario.mchatcore.ui.gamification

import android.content.Context
import android.content.SharedPreferences

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.statistics.LogObject

/**
 * Challenge analytics events 15025 (popup), 15026 (cards) and 15029 (reward claim).
 *
 * Events are only logged for the D experiment group (see [setCachedExpGroup])
 * and a logged-in user.
 *
 * Week ISO: UTC-based ISO week in format `YYYY-Www`.
 *
 * Popup mount sid: per-mount identifier for 15025 events, linking show -> accept -> close.
 * [popupShow] emits only once per sid (checked via [popupShowEmittedSids]).
 */
object ChallengeTracker {

    // ============================================================
    // Preference keys
    // ============================================================
    private const val STATS_PREFS = "loops_challenge_analytics_v1"

    /** 15025 show dedup: last week the popup show was logged — keyed by user. */
    private fun key15025PopupShowWeekUid(uid: Int) = "k15025_popup_show_week_$uid"

    /** 15029 claim-success dedup — keyed by user. */
    private fun key15029ClaimSuccessDoneUid(uid: Int) = "k15029_claim_success_done_$uid"

    // ============================================================
    // State — Volatile
    // ============================================================
    @Volatile
    private var cachedExpGroup: String? = null

    /**
     * Written on open and cleared here, but the log methods take their sid as a parameter instead
     * of reading this field.
     */
    @Volatile
    private var currentPopupMountSid: String? = null

    // ============================================================
    // Test Overrides
    // ============================================================
    private var testPrefsOverride: SharedPreferences? = null
    private var testClockMs: (() -> Long)? = null
    /**
     * When set, events go only to this sink and never to the statistics instance.
     */
    internal var testLogSink: ((LogObject) -> Unit)? = null
    private var testExpGroupOverride: String? = null
    private var testUserIdOverride: Int? = null

    // ============================================================
    // Sid dedup — one popupShow per sid
    // ============================================================
    /**
     * Sids for which a popupShow was already emitted.
     * Cleared by [clearPopupMountState].
     */
    private val popupShowEmittedSids: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    // ============================================================
    // Public API
    // ============================================================

    /**
     * Caches the experiment group used to gate and tag the events.
     */
    @JvmStatic
    fun setCachedExpGroup(g: String?) {
        cachedExpGroup = g
    }

    /**
     * Opens a new popup mount session and returns its 16-hex sid.
     */
    @JvmStatic
    fun openNewPopupMountSid(): String {
        // UUID hex without dashes is 32 chars; take(16) keeps 64 bits, e.g. "1f0c3e9a2b4d5e6f".
        val raw = UUID.randomUUID().toString().replace("-", "")
        val sid = raw.take(16)
        currentPopupMountSid = sid
        return sid
    }

    /**
     * 15025 popup show (status 0).
     * Emitted once per unique [sid] and only when the stored week for the user differs from [weekIsoStr].
     */
    @JvmStatic
    fun popupShow(sid: String, weekIsoStr: String, quantity: Long, questionNo: Long) {
        // Group and user gates run before the sid is recorded, so a call rejected here does not
        // consume the sid.
        if (!GamificationFlowRouter.isDGroup(currentExpGroup())) return
        val uid = currentUserId()
        if (uid <= 0) return
        // Adds the sid before the week check, so a sid rejected by the week check is still marked
        // and stays blocked even if the stored week changes later in the same mount.
        if (!popupShowEmittedSids.add(sid)) return // dedup per sid

        val prefs = challengeStatPrefs()
        // Per-user weekly dedup survives restarts via preferences; a different week string,
        // earlier or later, logs again.
        if (prefs.getString(key15025PopupShowWeekUid(uid), null) == weekIsoStr) return

        val obj = LogObject(15025).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("sid", sid)
        obj.putParam("status", 0)
        obj.putParam("type", weekIsoStr)
        obj.putParam("quantity", quantity)
        obj.putParam("question_no", questionNo)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
        // Week is stored only after the event is handed off; apply() writes asynchronously, so a
        // crash right after logging can lead to a second show that week.
        prefs.edit().putString(key15025PopupShowWeekUid(uid), weekIsoStr).apply()
    }

    /**
     * 15025 popup close (status 2), same sid as [popupShow].
     */
    @JvmStatic
    fun popupClose(sid: String, weekIsoStr: String, quantity: Long, questionNo: Long) {
        // Close and accept have no dedup: every call logs, and they do not check that a show was
        // emitted for this sid.
        if (!GamificationFlowRouter.isDGroup(currentExpGroup()) || currentUserId() <= 0) return
        val obj = LogObject(15025).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("sid", sid)
        obj.putParam("status", 2)
        obj.putParam("type", weekIsoStr)
        obj.putParam("quantity", quantity)
        obj.putParam("question_no", questionNo)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
    }

    /**
     * 15025 popup accept (status 1), same sid as [popupShow].
     */
    @JvmStatic
    fun popupAccept(sid: String, weekIsoStr: String, quantity: Long, questionNo: Long) {
        if (!GamificationFlowRouter.isDGroup(currentExpGroup()) || currentUserId() <= 0) return
        val obj = LogObject(15025).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("sid", sid)
        obj.putParam("status", 1)
        obj.putParam("type", weekIsoStr)
        obj.putParam("quantity", quantity)
        obj.putParam("question_no", questionNo)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
    }

    /**
     * 15026 card events: expose (status 0), start click (status 1), claim click (status 2).
     *
     * @param cardState logged as `type`
     */
    @JvmStatic
    fun cardExpose(cardState: String, quantity: Long, position: Long, questionNo: Long) {
        logCard(0, cardState, quantity, position, questionNo)
    }

    @JvmStatic
    fun cardStartClick(cardState: String, quantity: Long, position: Long, questionNo: Long) {
        logCard(1, cardState, quantity, position, questionNo)
    }

    @JvmStatic
    fun cardClaimClick(cardState: String, quantity: Long, position: Long, questionNo: Long) {
        logCard(2, cardState, quantity, position, questionNo)
    }

    /**
     * 15029 claim success (status 1, quantity 50000).
     * Logged only once per user.
     */
    @JvmStatic
    fun rewardClaimSuccess(position: Long, idx: Long) {
        if (!GamificationFlowRouter.isDGroup(currentExpGroup())) return
        val uid = currentUserId()
        if (uid <= 0) return
        val prefs = challengeStatPrefs()
        // Once set, this flag blocks claim success for this user permanently; only clearing
        // preferences resets it.
        if (prefs.getBoolean(key15029ClaimSuccessDoneUid(uid), false)) return

        val obj = LogObject(15029).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("status", 1)
        // Fixed reward quantity, also used by the failure event.
        obj.putParam("quantity", 50_000L)
        obj.putParam("position", position)
        obj.putParam("question_no", idx)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
        // Flag written after logging, so two racing calls can both pass the check above and log
        // twice.
        prefs.edit().putBoolean(key15029ClaimSuccessDoneUid(uid), true).apply()
    }

    /**
     * 15029 claim failure (status 2). Every failed attempt is logged.
     */
    @JvmStatic
    fun rewardClaimFailure(position: Long, idx: Long) {
        if (!GamificationFlowRouter.isDGroup(currentExpGroup()) || currentUserId() <= 0) return
        val obj = LogObject(15029).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("status", 2)
        obj.putParam("quantity", 50_000L)
        obj.putParam("position", position)
        obj.putParam("question_no", idx)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
    }

    /**
     * Current UTC ISO week in format `YYYY-Www`.
     * `type` field on 15025 popup events carries this value.
     */
    @JvmStatic
    fun currentIsoWeek(): String {
        // Snapping to Monday keeps the date inside the same ISO week, so the result is unchanged;
        // the week-based year matters near year ends, e.g. 2024-12-30 (Monday) is "2025-W01".
        val date = LocalDate
            .ofInstant(Instant.ofEpochMilli(currentTimeMs()), ZoneOffset.UTC)
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val weekYear = date.get(IsoFields.WEEK_BASED_YEAR).toInt()
        val week = date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR).toInt()
        // Zero padding gives fixed widths such as "2025-W03", which the 15025 dedup compares as
        // plain strings.
        return "%04d-W%02d".format(weekYear, week)
    }

    /** Clear the current popup mount session. */
    @JvmStatic
    fun clearPopupMountState() {
        currentPopupMountSid = null
        // Clearing the sid set lets a reused sid emit a show again; the weekly preference check
        // still applies.
        popupShowEmittedSids.clear()
    }

    // ============================================================
    // Private — stat storage
    // ============================================================
    private fun challengeStatPrefs(): SharedPreferences {
        // Test override takes precedence, so tests never touch the real preferences file.
        return testPrefsOverride ?: CoreApp.getInst().getSharedPreferences(STATS_PREFS, Context.MODE_PRIVATE)
    }

    private fun currentTimeMs(): Long {
        return testClockMs?.invoke() ?: System.currentTimeMillis()
    }

    private fun currentExpGroup(): String? = testExpGroupOverride ?: cachedExpGroup

    /**
     * Values of 0 or below are treated as logged out by every event method.
     */
    private fun currentUserId(): Int = testUserIdOverride ?: Configs.GetUserId()

    /**
     * Shared builder for all 15026 statuses; unlike 15025, card events carry no sid and have no
     * dedup.
     */
    private fun logCard(
        status: Int,
        cardState: String,
        quantity: Long,
        position: Long,
        questionNo: Long,
    ) {
        if (!GamificationFlowRouter.isDGroup(currentExpGroup()) || currentUserId() <= 0) return
        val obj = LogObject(15026).putParam("user_id", currentUserId())
        val expGroup = currentExpGroup()
        obj.putParam("expGroup", expGroup ?: "")
        obj.putParam("status", status)
        obj.putParam("type", cardState)
        obj.putParam("quantity", quantity)
        obj.putParam("position", position)
        obj.putParam("question_no", questionNo)
        val sink = testLogSink
        if (sink != null) {
            sink.invoke(obj)
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
        }
    }
}
