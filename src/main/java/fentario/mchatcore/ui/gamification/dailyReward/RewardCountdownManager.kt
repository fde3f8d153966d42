/*
 * Turns a wait in seconds into a once-a-second countdown text published on remainingTimeFlow, then
 * switches to the claim text and sets the reward UI state to claimable through DailyRewardManager.
 * startCountdown cancels any running timer first, so only one countdown writes to the flow at a
 * time. A duration of zero or less skips the timer and goes straight to the claimable outcome.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import android.content.Context
import android.os.CountDownTimer

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import fentario.mchatcore.manager.DailyRewardManager
import fentario.rings.R

object RewardCountdownManager {

    private var countDownTimer: CountDownTimer? = null

    /**
     * Holds an empty string until startCountdown first runs.
     */
    private val _remainingTimeFlow = MutableStateFlow<String>("")
    val remainingTimeFlow: StateFlow<String> = _remainingTimeFlow

    private val _isClaimable = MutableStateFlow(false)
    private val isClaimable: StateFlow<Boolean> = _isClaimable

    /**
     * Hours are not wrapped at 24, so 90061000 ms formats as "25:01:01".
     */
    private fun formatMillis(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun startCountdown(context: Context, vtsSeconds: Long) {
        System.currentTimeMillis()
        // A value of 90 becomes 90000 ms for the timer.
        val durationMillis = vtsSeconds * 1000
        countDownTimer?.cancel()

        if (durationMillis <= 0) {
            _remainingTimeFlow.value = context.getString(R.string.claim_str)
            DailyRewardManager.setUiState(RewardState.CLAIMABLE)
            return
        }

        countDownTimer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                _remainingTimeFlow.value = context.getString(
                    R.string.claim_in_timer,
                    formatMillis(millisUntilFinished),
                )
            }

            // Gives the same outcome as the zero-duration path above.
            override fun onFinish() {
                _remainingTimeFlow.value = context.getString(R.string.claim_str)
                DailyRewardManager.setUiState(RewardState.CLAIMABLE)
            }
        }.start()
    }
}
