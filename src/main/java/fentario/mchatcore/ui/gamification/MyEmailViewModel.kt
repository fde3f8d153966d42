/*
 * Backs an email verification screen. The view writes into email and otpCode. sendCode requests a
 * one-time code and runs a 60-second countdown that disables the send button and relabels it.
 * submitEmailAndCode then verifies the email and code pair. Validation failures and API outcomes
 * all come back through submitResult as a Result carrying a localized message. Both requests store
 * their subscription in apiDisposable, and onCleared disposes it together with the countdown.
 */
package fentario.mchatcore.ui.gamification

import androidx.lifecycle.ViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.Util
import fentario.rings.R

import org.json.JSONObject

import retrofit2.HttpException

class MyEmailViewModel : ViewModel() {
    /**
     * Both inputs start as empty strings, so the trim and empty checks treat an untouched field as
     * missing.
     */
    val email = BehaviorSubject.createDefault("")
    val otpCode = BehaviorSubject.createDefault("")

    private val _isSendCodeEnabled = BehaviorSubject.createDefault(true)
    val isSendCodeEnabled: Observable<Boolean> = _isSendCodeEnabled.hide()

    /**
     * The button label starts as the localized send-code text. The same text is restored when the
     * countdown reaches zero or a send fails.
     */
    private val _sendCodeCountdown = BehaviorSubject.createDefault(getSendCodeStr())
    val sendCodeCountdown: Observable<String> = _sendCodeCountdown.hide()

    /**
     * A PublishSubject does not replay, so only observers subscribed at emission time receive a
     * result.
     */
    private val _submitResult = PublishSubject.create<Result<String>>()
    val submitResult: Observable<Result<String>> = _submitResult.hide()

    private var countdownDisposable: Disposable? = null
    private var apiDisposable: Disposable? = null

    /**
     * Disposing both streams stops timer ticks and late API callbacks from pushing into the
     * subjects once the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        countdownDisposable?.dispose()
        apiDisposable?.dispose()
    }

    private fun localizedString(resId: Int): String {
        // Prefer the string for the configured language, fall back to the app's resources
        var result = Util.getString(resId, Configs.getLanguage())
        // A blank result for the configured language falls back to the app's own resources.
        if (result.isBlank()) {
            result = CoreApp.getInst().getString(resId)
        }
        return result
    }

    private fun getEmailEmptyStr() = localizedString(R.string.email_cannot_be_empty)
    private fun getSendCodeStr() = localizedString(R.string.send_code)
    private fun getEmailOtpEmptyStr() = localizedString(R.string.email_otp_empty)
    private fun getEmailVerificationSentStr() = localizedString(R.string.email_verification_send_successfully)
    fun getEmailSubmitSuccessStr() = localizedString(R.string.email_submit_successfully)

    /**
     * Any running timer is disposed first, so two countdowns never write the label. With seconds =
     * 60, take(61) lets ticks 0..60 through, which map to 60..0. The label goes "60s" down to
     * "0s", and at 0 it switches back to the send-code text and the button is re-enabled. Errors
     * are swallowed.
     */
    private fun startCountdown(seconds: Int) {
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .map { seconds - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { remaining ->
                    _sendCodeCountdown.onNext("${remaining}s")
                    if (remaining == 0L) {
                        _sendCodeCountdown.onNext(getSendCodeStr())
                        _isSendCodeEnabled.onNext(true)
                    }
                },
                { /* ignore errors */ }
            )
    }

    /**
     * HTTP failures are reduced to the "msg" field of the error body. Any other throwable is
     * forwarded unchanged.
     */
    private fun handleError(e: Throwable) {
        when (e) {
            is HttpException -> {
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                val message = extractErrorMessage(errorBody)
                _submitResult.onNext(Result.failure(Throwable(message)))
            }
            else -> {
                _submitResult.onNext(Result.failure(e))
            }
        }
    }

    private fun extractErrorMessage(errorBody: String?): String {
        return try {
            // A null or blank body makes the JSONObject constructor throw, which yields "Unknown
            // error". A body without "msg" also yields "Unknown error".
            val json = JSONObject(errorBody ?: "")
            json.optString("msg", "Unknown error")
        } catch (e: Exception) {
            "Unknown error"
        }
    }

    fun sendCode() {
        val emailValue = email.value?.trim() ?: ""

        if (emailValue.isEmpty()) {
            _submitResult.onNext(Result.failure(Throwable(getEmailEmptyStr())))
            return
        }

        // Start countdown immediately
        _isSendCodeEnabled.onNext(false)
        // The countdown starts before the request returns, so the button stays locked while the
        // request is in flight.
        startCountdown(60)

        // Call API in background
        apiDisposable = SpinRepositories.sendOtpCode(emailValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    // Success: report email_verification_send_successfully
                    _submitResult.onNext(Result.success(getEmailVerificationSentStr()))
                },
                { error ->
                    // Error: stop countdown and handle error
                    countdownDisposable?.dispose()
                    // On failure the lock is lifted at once instead of waiting out the remaining
                    // seconds.
                    _isSendCodeEnabled.onNext(true)
                    _sendCodeCountdown.onNext(getSendCodeStr())
                    handleError(error)
                }
            )
    }

    fun submitEmailAndCode() {
        val emailValue = email.value?.trim() ?: ""
        val otpValue = otpCode.value?.trim() ?: ""

        // Both fields are required. This call leaves the countdown and button state alone.
        if (emailValue.isEmpty() || otpValue.isEmpty()) {
            _submitResult.onNext(Result.failure(Throwable(getEmailOtpEmptyStr())))
            return
        }

        apiDisposable = SpinRepositories.verifyCode(emailValue, otpValue)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    // Success: report email_submit_successfully
                    _submitResult.onNext(Result.success(getEmailSubmitSuccessStr()))
                },
                { error ->
                    handleError(error)
                }
            )
    }
}
