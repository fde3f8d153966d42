package fentario.mchatcore.ui.gamification.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.ChallengeAcceptResponse
import fentario.mchatcore.gamification.model.ChallengeClaimResponse
import fentario.mchatcore.gamification.model.ChallengeDismissResponse
import fentario.mchatcore.gamification.model.ChallengePopupCheckContent
import fentario.mchatcore.gamification.model.ChallengePopupCheckResponse
import fentario.mchatcore.gamification.model.ChallengeStatusContent
import fentario.mchatcore.gamification.model.ChallengeStatusResponse
import fentario.mchatcore.gamification.model.MilestoneReq
import fentario.mchatcore.net.retrofit.RetrofitManager
import fentario.mchatcore.ui.gamification.ChallengePopupCoordinator
import fentario.mchatcore.ui.gamification.ChallengeTracker
import fentario.mchatcore.util.MoLog
import java.util.concurrent.TimeUnit

/**
 * Repository for the coins challenge API with an in-memory cache.
 * Cache stores expGroup, the latest status and the latest popupCheck result; <code>clearCache()</code> resets everything.
 */
object CoinsChallengeRepository {

    private const val TAG = "CoinsChallengeRepo"

    @Volatile private var cachedUserId: Int = 0
    @Volatile private var cachedExpGroup: String? = null
    @Volatile private var cachedStatus: ChallengeStatusContent? = null
    @Volatile private var cachedPopupShouldShow: Boolean? = null
    @Volatile private var cachedPopupContent: ChallengePopupCheckContent? = null

    // Subscription of the popupCheck started by kickPopupCheckIfNotYet; prevents overlapping kicks.
    @Volatile private var popupCheckInFlightDisposable: Disposable? = null

    /**
     * Emits the shouldShow result each time popupCheck resolves: the computed value on success,
     * `false` on error or when the kick times out.
     */
    private val popupCheckResolvedSubject = PublishSubject.create<Boolean>()

    /**
     * Replays the cached shouldShow value if popupCheck has already resolved; otherwise waits for
     * the next resolution.
     */
    @JvmStatic
    fun observePopupCheckResolved(): Observable<Boolean> = Observable.defer {
        // Read inside defer so every subscription checks the cache at subscribe time. A subscriber
        // that arrives after resolution gets the cached value at once, because the PublishSubject
        // does not replay past emissions.
        val cached = getCachedPopupShouldShow()
        if (cached != null) Observable.just(cached) else popupCheckResolvedSubject.hide()
    }

    /**
     * The user id is read each time a request is built, so a request after a user switch carries
     * the new id.
     */
    private fun buildReq(): MilestoneReq = MilestoneReq(Configs.GetUserId())

    /**
     * Desc: Synchronously read the content of the latest popupCheck result. No I/O.
     *
     * Param: none
     * Return: ChallengePopupCheckContent? — null when popupCheck has not resolved yet (or failed),
     *   or when the cache was written for a different user than the current one.
     */
    @JvmStatic
    fun getCachedPopupContent(): ChallengePopupCheckContent? {
        // A cachedUserId of 0 means no expGroup has been synced since the last clearCache(). The
        // cache is then returned without a user check. A nonzero id that differs from the current
        // user hides the cached result.
        if (cachedUserId != 0 && cachedUserId != Configs.GetUserId()) return null
        return cachedPopupContent
    }

    @JvmStatic
    fun getCachedPopupShouldShow(): Boolean? {
        if (cachedUserId != 0 && cachedUserId != Configs.GetUserId()) return null
        return cachedPopupShouldShow
    }

    /**
     * Desc: Clear the cached popupCheck result so the next read doesn't see stale data.
     *
     * Param: none
     * Return: none
     * Design note: only clears popupCheck cache (shouldShow / content); status / expGroup
     *   cache not touched. clearCache() does the full reset.
     */
    @JvmStatic
    fun invalidatePopupCache() {
        // The in-flight kick is not disposed here. A pending response can still repopulate the
        // cache afterwards.
        cachedPopupShouldShow = null
        cachedPopupContent = null
    }

    /**
     * Desc: Fire popupCheck unless a result is already cached or a previous kick is still running.
     *
     * Param: none
     * Return: none
     * Design note: 2s timeout; on timeout or error shouldShow defaults to false and subscribers of
     *   observePopupCheckResolved() are notified with false.
     */
    @JvmStatic
    fun kickPopupCheckIfNotYet() {
        // A result cached for another user does not count, so the check runs again after a user switch.
        if (getCachedPopupShouldShow() != null) {
            MoLog.d(TAG, "[ChallengePopup] kick skipped: already cached shouldShow=$cachedPopupShouldShow")
            return
        }
        // A finished subscription is disposed after it terminates, so only a request that is still
        // pending blocks a new kick.
        val inFlight = popupCheckInFlightDisposable
        if (inFlight != null && !inFlight.isDisposed) {
            MoLog.d(TAG, "[ChallengePopup] kick skipped: previous popupCheck still in flight")
            return
        }
        MoLog.d(TAG, "[ChallengePopup] kickPopupCheckIfNotYet \u2192 firing /coinsChallenge/popupCheck")
        // The 2s timeout applies only to kicks started here. Callers that subscribe to
        // popupCheck() directly get no timeout.
        popupCheckInFlightDisposable = popupCheck()
            .timeout(2, TimeUnit.SECONDS)
            .subscribe(
                {
                    MoLog.d(TAG, "[ChallengePopup] kick response: shouldShow=${cachedPopupShouldShow} " +
                        "(cache populated, HomeLiveFragment can now consume)")
                },
                { e ->
                    MoLog.e(TAG, "[ChallengePopup] kick failed/timeout, defaulting shouldShow=false", e)
                    // On timeout or error the cache is pinned to false, so later kicks are skipped
                    // until invalidatePopupCache() or clearCache() resets it. If popupCheck()'s
                    // own doOnError already ran, this write and onNext repeat the same false
                    // value, so subscribers may see false twice.
                    cachedPopupShouldShow = false
                    popupCheckResolvedSubject.onNext(false)
                }
            )
    }

    /** Normalize expGroup (trim + uppercase + empty → null), cache locally with the current user id and sync to ChallengeTracker. */
    internal fun syncExpGroup(raw: String) {
        // For example, " b " becomes "B", and a blank or all-whitespace value becomes null.
        val normalized = raw.trim().uppercase().let { it.ifEmpty { null } }
        // The user id is recorded only here. Accept, claim, dismiss, status and popupCheck
        // responses without an expGroup leave cachedUserId unchanged, and the popup fields cached
        // by popupCheck() are then checked against that recorded id.
        cachedUserId = Configs.GetUserId()
        cachedExpGroup = normalized
        ChallengeTracker.setCachedExpGroup(normalized)
    }

    // region ─── API Calls ───

    /**
     * Desc: Accept the challenge, cache the returned status and sync its expGroup to ChallengeTracker.
     * Param: none
     * Return: Observable of the accept response
     */
    fun accept(): Observable<ChallengeAcceptResponse> {
        return RetrofitManager.getApiService().coinsChallengeAccept(buildReq())
            .doOnNext { resp ->
                resp.content?.let { c ->
                    cachedStatus = c
                    c.expGroup?.let { syncExpGroup(it) }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Desc: Claim the challenge reward, write expGroup from the response to cache and sync to ChallengeTracker.
     * Param: none
     * Return: Observable of the claim response
     */
    fun claim(): Observable<ChallengeClaimResponse> {
        return RetrofitManager.getApiService().coinsChallengeClaim(buildReq())
            .doOnNext { resp ->
                resp.content?.let { c -> c.expGroup?.let { syncExpGroup(it) } }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Desc: Clear all challenge cache, clear ChallengeTracker base state, and reset ChallengePopupCoordinator session state.
     * Param: none
     * Return: none
     */
    fun clearCache() {
        cachedUserId = 0
        cachedExpGroup = null
        cachedStatus = null
        cachedPopupShouldShow = null
        cachedPopupContent = null
        // Disposing the in-flight kick stops a late response or timeout from refilling the cache
        // that was just cleared. Setting the field to null lets the next kick fire at once.
        popupCheckInFlightDisposable?.dispose()
        popupCheckInFlightDisposable = null
        ChallengeTracker.setCachedExpGroup(null)
        ChallengeTracker.clearPopupMountState()
        ChallengePopupCoordinator.resetSessionState()
    }

    /**
     * Desc: Dismiss the challenge popup, write expGroup from the response to cache, sync to ChallengeTracker.
     * Param: none
     * Return: Observable of the dismiss response
     */
    fun dismiss(): Observable<ChallengeDismissResponse> {
        return RetrofitManager.getApiService().coinsChallengeDismiss(buildReq())
            .doOnNext { resp ->
                resp.content?.let { c -> c.expGroup?.let { syncExpGroup(it) } }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Query challenge status, write expGroup and full status from the response to cache, sync expGroup to ChallengeTracker.
     */
    fun getStatus(): Observable<ChallengeStatusResponse> {
        return RetrofitManager.getApiService().coinsChallengeStatus(buildReq())
            .doOnNext { resp ->
                resp.content?.let { c ->
                    cachedStatus = c
                    c.expGroup?.let { syncExpGroup(it) }
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Request to determine whether to show the section reward popup. The result is cached and
     * published to observePopupCheckResolved() subscribers.
     */
    fun popupCheck(): Observable<ChallengePopupCheckResponse> {
        return RetrofitManager.getApiService().coinsChallengePopupCheck(buildReq())
            .doOnNext { resp ->
                // expGroup sync is a side effect independent of the shouldShow decision below.
                resp.content?.let { c ->
                    c.expGroup?.let { syncExpGroup(it) }
                }
                // A response with null content still resolves the check, as false with null
                // content, so waiting subscribers are always released.
                val content = resp.content
                // Show only when the backend says so and the reward amount is valid.
                val shouldShow = content != null
                        && content.shouldShow
                        && ChallengePopupCoordinator.hasValidRewardCoins(content.rewardCoins)
                // Written before onNext so that an observePopupCheckResolved() subscriber arriving
                // after this point replays the value from the cache instead of waiting on the
                // subject, which would not emit again.
                cachedPopupShouldShow = shouldShow
                cachedPopupContent = content
                popupCheckResolvedSubject.onNext(shouldShow)
            }
            .doOnError { e ->
                // On error the popup is not shown; subscribers are notified with false.
                cachedPopupShouldShow = false
                cachedPopupContent = null
                popupCheckResolvedSubject.onNext(false)
            }
            .subscribeOn(Schedulers.io())
    }

    // endregion
}
