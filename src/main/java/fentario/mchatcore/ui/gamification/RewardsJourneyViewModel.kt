/*
 * Loads the milestone journey status from MilestoneRepository and turns it into JourneyUiState
 * snapshots and one-off events for the screen. loadMilestoneData fetches the status and, if no
 * experiment group can be found, first refreshes it through refreshExpGroupThenProcess. Both paths
 * end in processMilestoneResponse, which sends expired journeys to emitExpiredState, sends state 0
 * to navigation and builds a full snapshot for every other state. acknowledgeTask1ClaimPopup
 * re-renders from the body the claim call returns. Every subscription goes into one
 * CompositeDisposable, which onCleared clears, and every callback runs on the Android main thread.
 */
package fentario.mchatcore.ui.gamification

import androidx.lifecycle.ViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import fentario.mchatcore.gamification.model.MilestoneConfig
import fentario.mchatcore.gamification.model.MilestoneStatusContent
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog

class RewardsJourneyViewModel : ViewModel() {

    /**
     * A BehaviorSubject keeps the latest snapshot, so a screen that subscribes after a load has
     * finished still gets it; hide() exposes it as a read-only Observable.
     */
    private val _uiState = BehaviorSubject.create<JourneyUiState>()
    val uiState: Observable<JourneyUiState> = _uiState.hide()

    /**
     * PublishSubject events are only delivered to current subscribers; an error emitted while
     * nothing is subscribed is lost, not replayed.
     */
    private val _errorEvent = PublishSubject.create<String>()
    val errorEvent: Observable<String> = _errorEvent.hide()

    /**
     * Carries a navigation code; the only value emitted here is 1, for state 0.
     */
    private val _navigateEvent = PublishSubject.create<Int>()
    val navigateEvent: Observable<Int> = _navigateEvent.hide()

    /**
     * Fires only after a successful Task1 acknowledgement that asked to open the wallet.
     */
    private val _openWalletEvent = PublishSubject.create<Unit>()
    val openWalletEvent: Observable<Unit> = _openWalletEvent.hide()

    /**
     * Holds each request's subscription so that onCleared can dispose of calls still in flight.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the last accepted status body; both the load path and the Task1 acknowledgement
     * overwrite it.
     */
    private var milestoneStatus: MilestoneStatusContent? = null

    fun loadData() {
        // All users use the unified milestone flow (getStatus + state routing inside)
        loadMilestoneData()
    }

    // ─── Milestone Flow ─────────────────────────────────────────────────────────

    fun loadMilestoneData() {
        disposables.add(
            MilestoneRepository.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val body = response.content
                        // A response counts as success when code is 0 or ok is true, and it must
                        // also carry content; otherwise neither a snapshot nor an error event is
                        // emitted.
                        if ((response.code == 0 || response.ok) && body != null) {
                            milestoneStatus = body
                            // The group is refreshed first only when the body's group is null or
                            // blank and the repository cache has none, so resolveExpGroup can find
                            // it; otherwise rendering happens at once.
                            if ((body.expGroup.isNullOrBlank()) && MilestoneRepository.getCachedExpGroup() == null) {
                                refreshExpGroupThenProcess(body)
                            } else {
                                processMilestoneResponse(body)
                            }
                        }
                    },
                    { error ->
                        MoLog.e("RewardsJourneyVM", "Milestone API failed, falling back to legacy", error)
                        // uiState is left as it was, so the screen keeps showing its previous
                        // snapshot.
                        _errorEvent.onNext(error.message ?: "Failed to load milestone status")
                    }
                )
        )
    }

    /**
     * The same content is rendered whether the refresh succeeds or fails; only the group that
     * resolveExpGroup finds can differ.
     */
    private fun refreshExpGroupThenProcess(content: MilestoneStatusContent) {
        disposables.add(
            MilestoneRepository.refreshExpGroup()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { processMilestoneResponse(content) },
                    { error ->
                        MoLog.e("RewardsJourneyVM", "Failed to refresh expGroup before rendering journey", error)
                        // A failed refresh still renders, so the journey is never left without a
                        // snapshot for this load.
                        processMilestoneResponse(content)
                    }
                )
        )
    }

    fun acknowledgeTask1ClaimPopup(openWalletAfterRead: Boolean) {
        disposables.add(
            MilestoneRepository.task1Claim()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        val body = response.content
                        // The new snapshot is pushed before the wallet event, so the journey has
                        // already updated when the wallet opens.
                        if ((response.code == 0 || response.ok) && body != null) {
                            milestoneStatus = body
                            processMilestoneResponse(body)
                            if (openWalletAfterRead) {
                                _openWalletEvent.onNext(Unit)
                            }
                        } else {
                            // After a rejected claim, the coordinator is told to allow the current
                            // popup to be retried; the network-error branch does the same.
                            Task1ClaimPopupCoordinator.INSTANCE.allowRetryForCurrentServerPopup()
                            // The server's message is used unless it is empty.
                            _errorEvent.onNext(response.msg.ifEmpty { "Failed to update Task1 popup" })
                        }
                    },
                    { error ->
                        MoLog.e("RewardsJourneyVM", "Failed to acknowledge Task1 popup", error)
                        Task1ClaimPopupCoordinator.INSTANCE.allowRetryForCurrentServerPopup()
                        _errorEvent.onNext(error.message ?: "Failed to update Task1 popup")
                    }
                )
        )
    }

    private fun processMilestoneResponse(content: MilestoneStatusContent) {
        // Expiry is checked before state, so an expired state-0 journey shows the expired view
        // rather than navigating.
        if (content.isExpired || content.state == 2) {
            emitExpiredState(content)
            return
        }

        when (content.state) {
            // State 0 only navigates and pushes no snapshot.
            0 -> {
                // new user flow
                _navigateEvent.onNext(1)
            }
            else -> {
                val expGroup = resolveExpGroup(content)

                // Determine current task: use content.currentTask if API provided it;
                // fallback to first task with status == 1..2 (claimable/claimed).
                // If all tasks are status 0, default to task 1.
                val milestones = content.milestones
                // Example: if currentTask is 0 and the statuses are [2, 1, 0, 0, 0], the first
                // status-1-or-2 milestone is task 1; if every status is 0, task 1 is used.
                val currentTaskNum = if (content.currentTask > 0) {
                    content.currentTask
                } else {
                    milestones.firstOrNull { it.status == 1 || it.status == 2 }?.task ?: 1
                }
                // Find the milestone matching currentTaskNum
                val currentMilestone = milestones.firstOrNull { it.task == currentTaskNum }

                // Build steps from milestones (each step shows own reward)
                val steps = milestones.mapIndexed { index, ms ->
                    val state = when {
                        // Status wins over position. Example: with current task 3 and statuses [2,
                        // 0, 0, 0, 0], task 1 is COMPLETED by status, task 2 is COMPLETED because
                        // it comes before task 3, task 3 is ACTIVE and tasks 4 and 5 are INACTIVE.
                        ms.status == 2 -> StepState.COMPLETED  // claimed
                        ms.status == 1 -> StepState.ACTIVE      // claimable
                        ms.task == currentTaskNum && ms.status == 0 -> StepState.ACTIVE  // current task
                        ms.task < currentTaskNum -> StepState.COMPLETED  // already passed
                        else -> StepState.INACTIVE           // not yet reached
                    }
                    // index holds the task number, while isLastStep is judged by list position.
                    JourneyStep(
                        index = ms.task,
                        dollarLabel = "$${ms.reward}",
                        state = state,
                        isLastStep = index == milestones.lastIndex
                    )
                }

                // Prefer milestone data (server), fallback to configured defaults
                val taskThreshold = currentMilestone?.threshold
                    ?: MilestoneConfig.THRESHOLDS[0]
                // Without a matching milestone, progress is measured against cumulative spend.
                val currentSpend = currentMilestone?.currentSpend ?: content.cumulativeSpend

                // Prefer the server's progress percent; otherwise compute from spend / threshold.
                val pct = when {
                    // Example: a server percent of 130 shows as 100; a server percent of 0 falls
                    // through to the computed value, so spend 150 against threshold 600 shows 25.
                    currentMilestone != null && currentMilestone!!.progressPercent > 0 -> {
                        currentMilestone!!.progressPercent.coerceIn(0, 100)
                    }
                    // A threshold of 0 or less skips the division and shows 0.
                    taskThreshold > 0 -> {
                        ((currentSpend.toFloat() / taskThreshold) * 100).toInt().coerceIn(0, 100)
                    }
                    else -> 0
                }

                // Get current task reward from milestone data
                val currentReward = currentMilestone?.reward ?: MilestoneConfig.REWARDS[0]
                // Missing text fields become empty, and the label is built from the reward, for
                // example "$5 Gift Card".
                val currentDesc = currentMilestone?.description ?: ""
                val currentRewardLabel = currentMilestone?.rewardLabel ?: "$${currentReward} Gift Card"
                val currentGiftcardOptions = currentMilestone?.giftcardOptions ?: emptyList()
                // The C group is the only group in which the Task1 lock, unlock countdown and
                // claim popup take effect.
                val isCGroup = GamificationFlowRouter.isCGroup(expGroup)
                // Reward of the task-1 milestone, falling back to the configured default
                val task1Reward = milestones.firstOrNull { it.task == 1 }?.reward
                    ?: MilestoneConfig.REWARDS.getOrNull(0) ?: 5
                val task1Locked = isCGroup && content.task1Locked
                // Outside the C group, or when the task is unlocked, the countdown is 0.
                val task1UnlockSec = if (isCGroup && content.task1Locked) content.task1UnlockSeconds else 0L

                // Next task's reward and the spend still needed for it (none after the last task)
                val nextReward = if (currentTaskNum < 5) MilestoneConfig.REWARDS[currentTaskNum] else null
                // The current task number is used as a zero-based index, so task 2 reads slot 2,
                // the slot after its own; from task 5 on, there is no next task and both values
                // are null.
                val nextThreshold = if (currentTaskNum < 5) MilestoneConfig.THRESHOLDS[currentTaskNum] else null
                // Example: next threshold 500 and cumulative spend 320 give 180; a spend of 600
                // gives 0, not a negative value.
                val nextRemainingSpend = nextThreshold?.let { (it - content.cumulativeSpend).coerceAtLeast(0L) }

                // currentDay repeats the task number. progressText shows the full Long values,
                // while progressCurrent and progressTarget are narrowed to Int.
                val uiStateSnapshot = JourneyUiState(
                    title = "Task $currentTaskNum",
                    steps = steps,
                    taskDescription = currentDesc,
                    progressCurrent = currentSpend.toInt(),
                    progressTarget = taskThreshold.toInt(),
                    progressPercent = pct,
                    progressText = "$currentSpend / $taskThreshold coins",
                    remainTime = content.secondsRemaining,
                    playersJoined = formatPlayerCount(content.socialProofCount),
                    state = content.state,
                    currentTaskNumber = currentTaskNum,
                    jumpType = currentMilestone?.jumpType ?: 5,
                    progressRecord = currentMilestone?.progressRecord ?: "",
                    cumulativeSpend = content.cumulativeSpend,
                    isExpired = content.isExpired,
                    emailVerified = content.emailVerified,
                    claimEmail = content.claimEmail,
                    currentDay = currentTaskNum,
                    currentThreshold = taskThreshold,
                    currentReward = currentReward,
                    nextReward = nextReward,
                    nextCoinsNeeded = nextRemainingSpend,
                    isLastTask = currentTaskNum >= 5,
                    currentGiftCardOptions = currentGiftcardOptions,
                    currentRewardLabel = currentRewardLabel,
                    walletBalance = content.walletBalance.toDouble(),
                    expGroup = expGroup ?: "",
                    isTask1Locked = task1Locked,
                    task1UnlockSeconds = task1UnlockSec,
                    task1ClaimPopup = isCGroup && content.task1ClaimPopup,
                    task1RewardDollars = task1Reward,
                    task1Node = content.task1,
                    serverTs = content.serverTs,
                    serverTsFetchedAtElapsed = MilestoneRepository.getCachedTask1NodeFetchedAtElapsed()
                )

                // Replaces the previous snapshot for all current and later subscribers.
                _uiState.onNext(uiStateSnapshot)
            }
        }
    }

    /**
     * Builds the expired snapshot: only claimed steps are COMPLETED, and no step is ACTIVE. The
     * time left is 0, the player count is empty and the state is forced to 2; fields not passed
     * take the JourneyUiState defaults.
     */
    private fun emitExpiredState(content: MilestoneStatusContent) {
        val milestones = content.milestones
        val steps = milestones.mapIndexed { index, milestone ->
            val state = if (milestone.status == 2) StepState.COMPLETED else StepState.INACTIVE
            JourneyStep(
                index = milestone.task,
                dollarLabel = "$${milestone.reward}",
                state = state,
                isLastStep = index == milestones.lastIndex
            )
        }

        val expGroup = resolveExpGroup(content)
        // Picks the current task the same way as processMilestoneResponse, so the progress bar
        // matches the active view.
        val currentTaskNum = if (content.currentTask > 0) {
            content.currentTask
        } else {
            milestones.firstOrNull { it.status == 1 || it.status == 2 }?.task ?: 1
        }
        val currentMilestone = milestones.firstOrNull { it.task == currentTaskNum }
        val isCGroup = GamificationFlowRouter.isCGroup(expGroup)
        val task1Reward = milestones.firstOrNull { it.task == 1 }?.reward
            ?: MilestoneConfig.REWARDS.getOrNull(0) ?: 5
        val expiredTask1Locked = isCGroup && content.task1Locked
        val expiredTask1UnlockSec = if (isCGroup && content.task1Locked) content.task1UnlockSeconds else 0L
        val taskThreshold = currentMilestone?.threshold
            ?: MilestoneConfig.THRESHOLDS[0]
        val currentSpend = currentMilestone?.currentSpend ?: content.cumulativeSpend
        val pct = when {
            // The same percent rules apply as in the active view: a positive server percent is
            // clamped, and otherwise spend over threshold is used.
            currentMilestone != null && currentMilestone.progressPercent > 0 ->
                currentMilestone.progressPercent.coerceIn(0, 100)
            taskThreshold > 0 ->
                ((currentSpend.toFloat() / taskThreshold) * 100).toInt().coerceIn(0, 100)
            else -> 0
        }

        _uiState.onNext(
            JourneyUiState(
                steps = steps,
                taskDescription = currentMilestone?.description ?: "",
                progressCurrent = currentSpend.toInt(),
                progressTarget = taskThreshold.toInt(),
                progressPercent = pct,
                progressText = "$currentSpend / $taskThreshold coins",
                remainTime = 0L,
                playersJoined = "",
                state = 2,
                currentTaskNumber = currentTaskNum,
                isExpired = true,
                currentDay = currentTaskNum,
                currentReward = currentMilestone?.reward ?: 0,
                walletBalance = content.walletBalance.toDouble(),
                expGroup = expGroup ?: "",
                isTask1Locked = expiredTask1Locked,
                task1UnlockSeconds = expiredTask1UnlockSec,
                task1ClaimPopup = isCGroup && content.task1ClaimPopup,
                task1RewardDollars = task1Reward,
                task1Node = content.task1,
                serverTs = content.serverTs,
                serverTsFetchedAtElapsed = MilestoneRepository.getCachedTask1NodeFetchedAtElapsed()
            )
        )
    }

    /**
     * A blank group in the response counts as missing, so the repository cache is used instead.
     */
    private fun resolveExpGroup(content: MilestoneStatusContent): String? =
        content.expGroup?.takeIf { it.isNotBlank() }
            ?: MilestoneRepository.getCachedExpGroup()

    private fun formatPlayerCount(count: Int): String {
        return when {
            // Example: 12345 becomes "12,345" (the grouping follows the default locale), 999 stays
            // "999", and a count of 0 or less shows a fixed fallback string.
            count >= 1000 -> String.format("%,d", count)
            count > 0 -> count.toString()
            else -> "2,847" // fallback default
        }
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes of every pending request, so no callback reaches the subjects after the
        // ViewModel is gone.
        disposables.clear()
    }

    companion object {
        private val STEP_DOLLARS = listOf("\$3", "\$5", "\$12", "\$20", "\$60")
    }
}
