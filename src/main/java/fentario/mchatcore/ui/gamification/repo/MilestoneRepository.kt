/*
 * Wraps the milestone calls of the Retrofit API service as RxJava Observables that subscribe on
 * the io scheduler, and keeps an in-memory snapshot of the last status and experiment group for
 * one user. getStatus and task1Claim write the status fields as their responses pass through
 * doOnNext, while getExpGroup writes the group, so the cache changes only when a caller subscribes
 * and a response is emitted. Every cached field belongs to cachedUserId, and each getter returns a
 * default instead when Configs reports a different current user.
 */
package fentario.mchatcore.ui.gamification.repo

import android.os.SystemClock
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.MilestoneClaimReq
import fentario.mchatcore.gamification.model.MilestoneClaimResponse
import fentario.mchatcore.gamification.model.MilestoneExpGroupResponse
import fentario.mchatcore.gamification.model.MilestoneOrdersResponse
import fentario.mchatcore.gamification.model.MilestoneReq
import fentario.mchatcore.gamification.model.MilestoneRewardPopupResponse
import fentario.mchatcore.gamification.model.MilestoneSendVerifyCodeReq
import fentario.mchatcore.gamification.model.MilestoneStatusResponse
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailReq
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailResponse
import fentario.mchatcore.gamification.model.Task1Node
import fentario.mchatcore.gamification.model.WalletResponse
import fentario.mchatcore.net.retrofit.RetrofitManager
import fentario.mchatcore.ui.gamification.extension.IconPreloadManager

object MilestoneRepository {

    /**
     * Stored trimmed and uppercased; a blank or missing value from the server is kept as null.
     */
    @Volatile
    private var cachedExpGroup: String? = null
    /**
     * Owner of every other cached field; 0 means nothing has been cached yet.
     */
    @Volatile
    private var cachedUserId: Int = 0
    @Volatile
    private var cachedTask1Locked: Boolean = false
    @Volatile
    private var cachedTask1UnlockSeconds: Long = 0L
    @Volatile
    private var cachedCurrentTask: Int = 1
    @Volatile
    private var cachedMilestoneState: Int = -1
    @Volatile
    private var cachedTask1Node: Task1Node? = null
    /**
     * Written only together with cachedTask1NodeFetchedAtElapsed and only when the server sends a
     * positive timestamp, so an earlier pair survives a response without one.
     */
    @Volatile
    private var cachedServerTs: Long = 0L
    /** [android.os.SystemClock.elapsedRealtime] when [cachedTask1Node] was received from server. */
    @Volatile
    private var cachedTask1NodeFetchedAtElapsed: Long = 0L

    /**
     * The default argument is read on each call, so the request carries whoever is the current
     * user at that moment.
     */
    private fun buildMilestoneReq(userId: Int = Configs.GetUserId()): MilestoneReq {
        return MilestoneReq(userId)
    }

    fun getExpGroup(): Observable<MilestoneExpGroupResponse> = getExpGroup(Configs.GetUserId())

    /**
     * The userId is passed into the cache update so the group is recorded for the user it was
     * requested for, even if the current user changes before the response arrives.
     */
    private fun getExpGroup(userId: Int): Observable<MilestoneExpGroupResponse> {
        return RetrofitManager.getApiService().milestoneExpGroup(buildMilestoneReq(userId))
            .doOnNext { response ->
                updateExpGroupCache(response.content?.expGroup, userId = userId)
            }
            .subscribeOn(Schedulers.io())
    }

    fun prefetchExpGroup() {
        prefetchExpGroup(Configs.GetUserId())
    }

    /**
     * Re-fetch only [MilestoneExpGroupResponse] into [cachedExpGroup] for the given user.
     */
    fun prefetchExpGroup(userId: Int) {
        // Non-positive IDs are skipped, which also keeps 0, the empty owner value, from ever being
        // fetched.
        if (userId <= 0) return
        // Both callbacks are empty, so errors are swallowed and the Disposable is dropped.
        getExpGroup(userId).subscribe({ }, { })
    }

    private fun updateExpGroupCache(
        expGroup: String?,
        userId: Int = Configs.GetUserId(),
        keepExistingWhenEmpty: Boolean = false
    ) {
        val normalized = expGroup?.trim()?.uppercase()
        // With keepExistingWhenEmpty, a blank group for the same user leaves the cached group
        // untouched and does not reset anything.
        if (normalized.isNullOrEmpty() && keepExistingWhenEmpty && cachedUserId == userId) return

        // A new owner first clears all status fields, so values fetched for one user are never
        // reported under another user's ID.
        if (cachedUserId != userId) resetStatusCache()
        cachedUserId = userId
        cachedExpGroup = normalized.takeIf { it.isNullOrEmpty().not() }
    }

    private fun resetStatusCache() {
        cachedTask1Locked = false
        cachedTask1UnlockSeconds = 0L
        cachedCurrentTask = 1
        cachedMilestoneState = -1
        cachedTask1Node = null
        cachedServerTs = 0L
        cachedTask1NodeFetchedAtElapsed = 0L
    }

    fun claim(milestoneId: Int, giftcardType: String): Observable<MilestoneClaimResponse> {
        val req = MilestoneClaimReq(Configs.GetUserId(), milestoneId, giftcardType)
        return RetrofitManager.getApiService().milestoneClaim(req)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Every getter compares against the current user on each read, so after a user switch they
     * return defaults until a response for the new user is cached.
     */
    fun getCachedExpGroup(): String? =
        if (cachedUserId == Configs.GetUserId()) cachedExpGroup else null

    fun getCachedTask1Locked(): Boolean =
        cachedUserId == Configs.GetUserId() && cachedTask1Locked

    fun getCachedTask1UnlockSeconds(): Long =
        if (cachedUserId == Configs.GetUserId()) cachedTask1UnlockSeconds else 0L

    /**
     * JvmStatic exposes these getters as static methods to Java callers.
     */
    @JvmStatic
    fun getCachedCurrentTask(): Int =
        if (cachedUserId == Configs.GetUserId()) cachedCurrentTask else 1

    @JvmStatic
    fun getCachedMilestoneState(): Int =
        if (cachedUserId == Configs.GetUserId()) cachedMilestoneState else -1

    @JvmStatic
    fun getCachedTask1Node(): Task1Node? =
        if (cachedUserId == Configs.GetUserId()) cachedTask1Node else null

    @JvmStatic
    fun getCachedServerTs(): Long =
        if (cachedUserId == Configs.GetUserId()) cachedServerTs else 0L

    @JvmStatic
    fun getCachedTask1NodeFetchedAtElapsed(): Long =
        if (cachedUserId == Configs.GetUserId()) cachedTask1NodeFetchedAtElapsed else 0L

    /**
     * Unlike the other calls, this request sends no user ID in a body.
     */
    fun getOrders(): Observable<MilestoneOrdersResponse> {
        return RetrofitManager.getApiService().milestoneOrders()
            .subscribeOn(Schedulers.io())
    }

    fun getRewardPopup(): Observable<MilestoneRewardPopupResponse> {
        return RetrofitManager.getApiService().milestoneRewardPopup(buildMilestoneReq())
            .subscribeOn(Schedulers.io())
    }

    fun getStatus(): Observable<MilestoneStatusResponse> {
        // Same cache update as task1Claim; the two blocks must be changed together.
        return RetrofitManager.getApiService().milestoneStatus(buildMilestoneReq())
            .doOnNext { response ->
                response.content?.let { status ->
                    updateExpGroupCache(status.expGroup, keepExistingWhenEmpty = true)
                    cachedUserId = Configs.GetUserId()
                    cachedTask1Locked = status.task1Locked
                    cachedTask1UnlockSeconds = status.task1UnlockSeconds
                    // A currentTask of 0 or below is stored as 1, the same value the getter
                    // returns when no status is cached.
                    cachedCurrentTask = status.currentTask.coerceAtLeast(1)
                    cachedMilestoneState = status.state
                    cachedTask1Node = status.task1
                    // The elapsedRealtime stamp is taken when the response is handled, not when
                    // the request was sent.
                    if (status.serverTs > 0) {
                        cachedServerTs = status.serverTs
                        cachedTask1NodeFetchedAtElapsed = SystemClock.elapsedRealtime()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    fun getWallet(): Observable<WalletResponse> {
        return RetrofitManager.getApiService().milestoneWallet(buildMilestoneReq())
            .subscribeOn(Schedulers.io())
    }

    /**
     * Fire-and-forget wallet fetch that preloads the wallet card icons.
     * Failures are ignored.
     */
    fun prefetchWalletIcons() {
        // A response with no content or no cards preloads nothing; errors go to the empty handler.
        getWallet().subscribe(
            { response ->
                response.content?.cards?.forEach { card -> IconPreloadManager.INSTANCE.preload(card.icon) }
            },
            { }
        )
    }

    /**
     * Same request and cache update as getExpGroup for the current user.
     */
    fun refreshExpGroup(): Observable<MilestoneExpGroupResponse> = getExpGroup()

    fun sendVerificationCode(email: String): Observable<MilestoneVerifyEmailResponse> {
        val req = MilestoneSendVerifyCodeReq(Configs.GetUserId(), email)
        return RetrofitManager.getApiService().milestoneSendVerifyCode(req)
            .subscribeOn(Schedulers.io())
    }

    fun task1Claim(): Observable<MilestoneStatusResponse> {
        // Applies the returned status to the cache exactly as getStatus does.
        return RetrofitManager.getApiService().milestoneTask1Claim(buildMilestoneReq())
            .doOnNext { response ->
                response.content?.let { status ->
                    updateExpGroupCache(status.expGroup, keepExistingWhenEmpty = true)
                    cachedUserId = Configs.GetUserId()
                    cachedTask1Locked = status.task1Locked
                    cachedTask1UnlockSeconds = status.task1UnlockSeconds
                    cachedCurrentTask = status.currentTask.coerceAtLeast(1)
                    cachedMilestoneState = status.state
                    cachedTask1Node = status.task1
                    if (status.serverTs > 0) {
                        cachedServerTs = status.serverTs
                        cachedTask1NodeFetchedAtElapsed = SystemClock.elapsedRealtime()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The returned status is not written to the cache here.
     */
    fun unlock(): Observable<MilestoneStatusResponse> {
        return RetrofitManager.getApiService().milestoneUnlock(buildMilestoneReq())
            .subscribeOn(Schedulers.io())
    }

    fun verifyEmail(email: String, verifyCode: String): Observable<MilestoneVerifyEmailResponse> {
        val req = MilestoneVerifyEmailReq(Configs.GetUserId(), email, verifyCode)
        return RetrofitManager.getApiService().milestoneVerifyEmail(req)
            .subscribeOn(Schedulers.io())
    }
}
