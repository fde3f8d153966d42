/*
 * Builds and sends analytics events in the 150xx range for spin, journey, game, wallet, recharge,
 * withdrawal, email and Task1V3 flows. Each public method creates a LogObject with its event id,
 * adds user_id from currentUserId and its own params, and hands it to sendOrCapture, which routes
 * it to testLogSink or to the login statistics instance. Task 1 events go out only for a positive
 * user id in the C group, and most Task1V3 events only for a V3 group id. Three events use a
 * private SharedPreferences file to fire once per user id, and task1D0LockedShowOnce stores the
 * moment that 15020–15022 later measure hours from, so it must run first for those hours to be
 * real. The private override fields replace user id, group, clock and prefs, and testLogSink
 * captures events.
 */
package fentario.mchatcore.ui.gamification

import android.content.Context
import android.content.SharedPreferences
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.LoginType
import fentario.mchatcore.model.statistics.LogObject
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository

/**
 * Analytics for spin / journey / wallet / email / login.
 *
 * All event ids use the 150xx range.
 */
object MilestoneTracker {
    /**
     * Private SharedPreferences file holding the once-per-user markers and the task 1 timestamp;
     * renaming it would let every guarded event fire again.
     */
    private const val milestoneStatPrefName = "loops_milestone_analytics_v1"
    /**
     * Holds the single user id for which 15019 was last logged, so switching to another account on
     * the same device logs again for that account.
     */
    private const val key15019LoggedUid = "k15019_uid"
    /**
     * Holds the single user id for which 15020 was last logged, with the same one-id-only
     * behaviour.
     */
    private const val key15020LoggedUid = "k15020_uid"
    /**
     * Holds the user id for which task1V3PopupShown last logged.
     */
    private const val key15032LoggedUid = "k15032_uid"
    /**
     * Wall-clock milliseconds written when task1D0LockedShowOnce first logs for a user;
     * hoursSinceTask1ConditionMet reads it.
     */
    private const val keyTask1ConditionMetWallMs = "k_task1_cond_met_ms"

    /** 15001 — spin lock icon click / unlock trigger */
    @JvmStatic
    fun spinUnlock() {
        // No group or login gate, so this logs even when currentUserId is not positive.
        LogObject(15001)
            .putParam("user_id", currentUserId())
            .putParam("status", 1) // always unlock on click
            .also { sendOrCapture(it) }
    }

    /** 15002 — journey entry click from spin CTA */
    @JvmStatic
    fun journeyView(type: String, quantity: Long, status: Int, questionNo: Long, position: Long) {
        // Pure pass-through of the caller's values; every param is sent even when zero or empty.
        LogObject(15002)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("question_no", questionNo)
            .putParam("position", position)
            .also { sendOrCapture(it) }
    }

    /** 15003 — game icon tap → launch game */
    @JvmStatic
    fun gameEnter(gameId: String, type: String, quantity: Long, status: Int) {
        // The game id and counts come straight from the caller, with no validation.
        LogObject(15003)
            .putParam("user_id", currentUserId())
            .putParam("game_id", gameId)
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .also { sendOrCapture(it) }
    }

    /** 15004 — exit game */
    @JvmStatic
    fun gameExit(
        gameId: String,
        quantity: Long,
        roundId: Long,
        position: Long,
        questionNo: Long,
    ) {
        // Unlike gameEnter, no type or status field is sent on exit.
        LogObject(15004)
            .putParam("user_id", currentUserId())
            .putParam("game_id", gameId)
            .putParam("quantity", quantity)
            .putParam("round_id", roundId)
            .putParam("position", position)
            .putParam("question_no", questionNo)
            .also { sendOrCapture(it) }
    }

    /** 15005 — coin insufficient */
    @JvmStatic
    fun coinInsufficient(
        gameId: String,
        quantity: Long,
        questionNo: Long,
        status: Int,
        type: String,
        position: Long,
    ) {
        // All seven fields are always sent, with no defaults.
        LogObject(15005)
            .putParam("user_id", currentUserId())
            .putParam("game_id", gameId)
            .putParam("quantity", quantity)
            .putParam("question_no", questionNo)
            .putParam("status", status)
            .putParam("type", type)
            .putParam("position", position)
            .also { sendOrCapture(it) }
    }

    /** 15006 — task complete */
    @JvmStatic
    fun taskComplete(gameId: String, type: String, quantity: Long, position: Long, questionNo: Long, status: Int) {
        LogObject(15006)
            .putParam("user_id", currentUserId())
            .putParam("game_id", gameId)
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("position", position)
            .putParam("question_no", questionNo)
            .putParam("status", status)
            .also { sendOrCapture(it) }
    }

    /** 15007 — wallet card click */
    @JvmStatic
    fun walletClick(type: String, quantity: Long, status: Int) {
        LogObject(15007)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .also { sendOrCapture(it) }
    }

    /** 15008 — wallet card click: user not logged in */
    @JvmStatic
    fun walletLogin(type: String, status: Int) {
        // user_id is sent as is, and loginStatus counts a non-positive id as logged out.
        LogObject(15008)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("status", status)
            .also { sendOrCapture(it) }
    }

    /** 15009 — wallet page view */
    @JvmStatic
    fun walletView(quantity: Long, status: Int, questionNo: Long, type: String) {
        LogObject(15009)
            .putParam("user_id", currentUserId())
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("question_no", questionNo)
            .putParam("type", type)
            .also { sendOrCapture(it) }
    }

    /** 15010 — game card click */
    @JvmStatic
    fun cardClick(type: String, quantity: Long, status: Int, questionNo: Long = 0L, reason: String = "") {
        // Java callers must pass all five params; the Kotlin defaults 0L and "" apply only to
        // Kotlin callers.
        LogObject(15010)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("question_no", questionNo)
            .apply {
                // An empty reason leaves the key out entirely, while question_no is always sent,
                // as 0 by default.
                if (reason.isNotEmpty()) putParam("reason", reason)
            }
            .also { sendOrCapture(it) }
    }

    /** 15011 — email verification */
    @JvmStatic
    fun emailVerify(type: String, status: Int, reason: String = "") {
        LogObject(15011)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("status", status)
            .apply {
                // As in cardClick, the reason key is present only when non-empty.
                if (reason.isNotEmpty()) putParam("reason", reason)
            }
            .also { sendOrCapture(it) }
    }

    /** 15012 — withdrawal confirm */
    @JvmStatic
    fun claimConfirm(type: String, quantity: Long, status: Int, position: Long) {
        LogObject(15012)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("position", position)
            .also { sendOrCapture(it) }
    }

    /** 15013 — withdrawal submit */
    @JvmStatic
    fun claimSubmit(type: String, quantity: Long, status: Int, reason: String, position: Long, roundId: Long) {
        // reason is always sent here, even as an empty string, unlike cardClick and emailVerify.
        LogObject(15013)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("reason", reason)
            .putParam("position", position)
            .putParam("round_id", roundId)
            .also { sendOrCapture(it) }
    }

    /** 15015 — recharge popup */
    @JvmStatic
    fun rechargePopup(type: String, quantity: Long, status: Int) {
        LogObject(15015)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .also { sendOrCapture(it) }
    }

    /** 15016 — recharge complete */
    @JvmStatic
    fun rechargeComplete(
        type: String,
        quantity: Long,
        status: Int,
        reason: String,
        position: Long,
        questionNo: Long,
    ) {
        // reason and question_no are always sent, whatever their values.
        LogObject(15016)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("reason", reason)
            .putParam("position", position)
            .putParam("question_no", questionNo)
            .also { sendOrCapture(it) }
    }

    /** 15017 — journey expire */
    @JvmStatic
    fun journeyExpire(type: String, quantity: Long, status: Int, isHost: Int, position: Long) {
        LogObject(15017)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .putParam("status", status)
            .putParam("is_host", isHost)
            .putParam("position", position)
            .also { sendOrCapture(it) }
    }

    /** 15019 — task 1 D0 locked state shown; logged once per user and records when the condition was met */
    @JvmStatic
    fun task1D0LockedShowOnce(questionNo: Long) {
        // The group comes from the override or the repository cache; outside the C group nothing
        // is logged and no timestamp is stored, so the later hour counts fall back to 24.
        if (!GamificationFlowRouter.isCGroup(currentExpGroup())) return
        val uid = currentUserId()
        // A non-positive id returns before the marker is read, so logged-out views never use up
        // the once-per-user slot.
        if (uid <= 0) return
        val p = milestoneStatPrefs()
        // The default 0 never equals a positive uid, so the first call for any user passes.
        if (p.getInt(key15019LoggedUid, 0) == uid) return // once per user
        // A negative questionNo is clamped, so -3 is sent as 0.
        LogObject(15019)
            .putParam("user_id", currentUserId())
            .putParam("reason", "C")
            .putParam("question_no", questionNo.coerceAtLeast(0L))
            .also { sendOrCapture(it) }
        // Marker and timestamp are written in one edit after sending, with apply, so the disk
        // write is asynchronous; a new user id overwrites the timestamp.
        p.edit().putInt(key15019LoggedUid, uid)
            .putLong(keyTask1ConditionMetWallMs, currentTimeMs()).apply()
    }

    /** 15021 — V1 D1 酬勞彈窗點「立即提領」 */
    @JvmStatic
    fun task1D1ClaimClick() {
        // Has no once-guard, so each click logs, with question_no carrying hours rather than a
        // question number.
        if (!GamificationFlowRouter.isCGroup(currentExpGroup()) || currentUserId() <= 0) return
        LogObject(15021)
            .putParam("user_id", currentUserId())
            .putParam("question_no", hoursSinceTask1ConditionMet())
            .also { sendOrCapture(it) }
    }

    /** 15022 — V1 D1 酬勞彈窗點「稍後再領」 */
    @JvmStatic
    fun task1D1DismissClick() {
        // Same gate and hour value as task1D1ClaimClick, with a different event id.
        if (!GamificationFlowRouter.isCGroup(currentExpGroup()) || currentUserId() <= 0) return
        LogObject(15022)
            .putParam("user_id", currentUserId())
            .putParam("question_no", hoursSinceTask1ConditionMet())
            .also { sendOrCapture(it) }
    }

    /** 15020 — V1 D1 popup shown; logged once per user */
    @JvmStatic
    fun task1D1PopupShowOnce() {
        // Gated like 15019, but keeps its own marker, so the two fire independently.
        if (!GamificationFlowRouter.isCGroup(currentExpGroup())) return
        val uid = currentUserId()
        if (uid <= 0) return
        val p = milestoneStatPrefs()
        if (p.getInt(key15020LoggedUid, 0) == uid) return // once per user
        LogObject(15020)
            .putParam("user_id", currentUserId())
            .putParam("question_no", hoursSinceTask1ConditionMet())
            .also { sendOrCapture(it) }
        // Only the user id is stored here; the task 1 timestamp is left untouched.
        p.edit().putInt(key15020LoggedUid, uid).apply()
    }

    /** 15023 — spin 充值卡片在旅程尚未開始（動作未解鎖）時隱藏 */
    @JvmStatic
    fun topupJourneyHidden(type: String, quantity: Long, expGroup: String?) {
        // A non-null expGroup argument takes precedence over the cached group, while null falls
        // back to it.
        if (!GamificationFlowRouter.isCGroup(expGroup ?: currentExpGroup())) return
        if (currentUserId() <= 0) return
        LogObject(15023)
            .putParam("user_id", currentUserId())
            .putParam("type", type)
            .putParam("quantity", quantity)
            .also { sendOrCapture(it) }
    }

    /** 15030 — [Task1V3] pending 卡片可見（winner 灰化待地址狀態） */
    @JvmStatic
    fun task1V3PendingShown(groupId: String?, amount: Double?) {
        // The V3 check uses the groupId passed in, not the cached experiment group.
        if (!Task1V3GroupRouter.isV3Group(groupId) || currentUserId() <= 0) return
        LogObject(15030)
            .putParam("user_id", currentUserId())
            .also { putV3Common(it, groupId, amount) }
            .also { sendOrCapture(it) }
    }

    /** 15031 — [Task1V3] welcome popup 顯示 */
    @JvmStatic
    fun task1V3PopupShown(groupId: String?, amount: Double?) {
        if (!Task1V3GroupRouter.isV3Group(groupId) || currentUserId() <= 0) return
        val p = milestoneStatPrefs()
        // Compared against the stored id before building the event, so repeat views for the same
        // user send nothing.
        if (p.getInt(key15032LoggedUid, 0) == currentUserId()) return // once per user
        LogObject(15031)
            .putParam("user_id", currentUserId())
            .also { putV3Common(it, groupId, amount) }
            .also { sendOrCapture(it) }
        // Written only after a successful gate and send, using apply.
        p.edit().putInt(key15032LoggedUid, currentUserId()).apply()
    }

    /** 15032 — [Task1V3] welcome popup CTA 點擊 */
    @JvmStatic
    fun task1V3ClaimClick(groupId: String?, amount: Double?, source: String) {
        if (!Task1V3GroupRouter.isV3Group(groupId) || currentUserId() <= 0) return
        // source is added after the common V3 fields and is always sent, even if empty.
        LogObject(15032)
            .putParam("user_id", currentUserId())
            .also { putV3Common(it, groupId, amount) }
            .putParam("source", source)
            .also { sendOrCapture(it) }
    }

    /** 15033 — [Task1V3] popup dismiss 點擊 */
    @JvmStatic
    fun task1V3DismissClick(groupId: String?, amount: Double?) {
        if (!Task1V3GroupRouter.isV3Group(groupId) || currentUserId() <= 0) return
        LogObject(15033)
            .putParam("user_id", currentUserId())
            .also { putV3Common(it, groupId, amount) }
            .also { sendOrCapture(it) }
    }

    /**
     * 15034 — [Task1V3] OneSignal 通知開啟。
     */
    @JvmStatic
    fun task1V3PushOpened(groupId: String?, amount: Double?, pushType: String?) {
        // Only the user id gates this event, with no V3 group check, so it fires for any groupId,
        // including null.
        if (currentUserId() <= 0) return

        // push_type is added only for a non-null, non-empty value.
        LogObject(15034)
            .putParam("user_id", currentUserId())
            .also { putV3Common(it, groupId, amount) }
            .apply { if (!pushType.isNullOrEmpty()) putParam("push_type", pushType) }
            .also { sendOrCapture(it) }
    }

    /**
     * Math.round rounds exact halves toward positive infinity, so a product of 2.5 gives 3 while
     * -2.5 gives -2.
     */
    @JvmStatic
    fun dollarsToCents(d: Double): Long {
        // Rounds to the nearest cent, so binary float error does not drop a cent. Example: 0.29 * 100
        // = 28.999999999999996, which gives 29. A negative input gives negative cents.
        return Math.round(d * 100)
    }

    /* ---------------- utilities ---------------- */

    private fun sendOrCapture(obj: LogObject) {
        // When a sink is set, the event goes only to it and the statistics instance is never
        // touched.
        testLogSink?.let {
            it.invoke(obj)
            return
        }
        // The second argument is always true for every event sent from here.
        StatisticsFactory.getLoginStatIns().addLogObject(obj, true)
    }

    /**
     * A non-null override wins, otherwise the id comes from Configs.
     */
    private fun currentUserId(): Int = testUserIdOverride ?: Configs.GetUserId()

    /**
     * Uses the application instance from CoreApp, so no caller context is needed; an override
     * replaces the whole file.
     */
    private fun milestoneStatPrefs() = testPrefsOverride ?: CoreApp.getInst()
        .getSharedPreferences(milestoneStatPrefName, Context.MODE_PRIVATE)

    /**
     * The cached task number is clamped, so 0 gives "1" and 5 gives "3".
     */
    @JvmStatic
    fun taskStageTypeForTopupStat(): String =
        MilestoneRepository.getCachedCurrentTask().coerceIn(1, 3).toString()

    /**
     * Bands are upper-inclusive: 500.0 gives "s", 500.01 gives "m", 11000.0 gives "xl" and
     * 11000.01 gives "xxl".
     */
    @JvmStatic
    fun rechargeTierFromPriceCents(cents: Double): String = when {
        // Zero and negative prices share the lowest band with prices up to 100.
        cents <= 0.0 -> "xs"
        cents <= 100.0 -> "xs"
        cents <= 500.0 -> "s"
        cents <= 1100.0 -> "m"
        cents <= 5000.0 -> "l"
        cents <= 11000.0 -> "xl"
        else -> "xxl"
    }

    /**
     * Integer division floors to whole hours, with a floor of 24: 30.5 hours gives 30, and 3 hours
     * gives 24.
     */
    private fun hoursSinceTask1ConditionMet(): Long {
        val p = milestoneStatPrefs()
        val t0 = p.getLong(keyTask1ConditionMetWallMs, 0L)
        // A missing timestamp (the 0 default) gives 24, so the D1 events still send a value if
        // 15019 never fired.
        if (t0 <= 0L) return 24L
        val h = (currentTimeMs() - t0) / 3_600_000L
        // A clock set backwards makes h negative, which is also raised to 24.
        return if (h < 24L) 24L else h
    }

    @JvmStatic
    fun loginStatus(): Int {
        // Returns 1 for any positive id, otherwise 0, using the same test as the event gates.
        return if (currentUserId() > 0) 1 else 0
    }

    /**
     * 把 [LoginType] 轉成錢包拆分統計用的字串代碼：
     * MOBILE=1 / GOOGLE=3 / FACEBOOK=5；其他值留 null。
     */
    @JvmStatic
    fun loginTypeToWalletLoginType(type: LoginType?): String? = when (type) {
        LoginType.MOBILE -> "1"
        LoginType.GOOGLE -> "3"
        LoginType.FACEBOOK -> "5"
        else -> null
    }

    /**
     * The override wins, and null means no cached group, which isCGroup then judges.
     */
    private fun currentExpGroup(): String? = testExpGroupOverride ?: MilestoneRepository.getCachedExpGroup()

    /**
     * Lets the override clock drive both the stored timestamp and the hour count.
     */
    private fun currentTimeMs(): Long = testClockMs?.invoke() ?: System.currentTimeMillis()

    /**
     * Adds the fields shared by 15030–15034 in place on the given object.
     */
    private fun putV3Common(obj: LogObject, groupId: String?, amount: Double?) {
        // An empty or null group id leaves the key out.
        if (!groupId.isNullOrEmpty()) obj.putParam("group_id", groupId)
        amount?.let {
            // Whole amounts drop the decimals, so 5.0 becomes "5", while 5.5 becomes "5.50";
            // String.format uses the default locale, so the decimal separator follows the device.
            val v = if (it == it.toLong().toDouble()) it.toLong().toString() else String.format("%.2f", it)
            obj.putParam("amount_usd", v)
        }
        // expGroup comes from the override or cache, not from the groupId param, so the two can
        // differ.
        currentExpGroup()?.let { obj.putParam("expGroup", it) }
    }

    /**
     * The overrides below are null by default, which selects the production source; testLogSink is
     * internal so same-module tests can set it.
     */
    private var testUserIdOverride: Int? = null
    private var testExpGroupOverride: String? = null
    private var testClockMs: (() -> Long)? = null
    private var testPrefsOverride: SharedPreferences? = null
    internal var testLogSink: ((LogObject) -> Unit)? = null
}
