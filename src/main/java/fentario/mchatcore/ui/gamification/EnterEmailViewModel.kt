/*
 * Drives an email verification form: sendCode asks MilestoneRepository for a code, and
 * submitEmailAndCode sends the email and code back for checking. Input arrives through the email
 * and otpCode subjects, which both requests read by value. Results go out through subjects that
 * the UI observes on the main thread. While a code request is pending or its 60-second countdown
 * runs, the send button stays disabled, and each failure path restores the button and its label.
 * Each request keeps its Disposable so a repeat call drops the earlier one, and onCleared disposes
 * all three.
 */
package fentario.mchatcore.ui.gamification

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import fentario.mchatcore.Configs
import fentario.mchatcore.CoreApp
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailContent
import fentario.mchatcore.gamification.model.MilestoneVerifyEmailResponse
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.util.MoLog
import fentario.mchatcore.util.Util
import fentario.rings.R

class EnterEmailViewModel : ViewModel() {

    // User input state
    val email = BehaviorSubject.createDefault("")
    /**
     * Both subjects are read only through .value inside sendCode and submitEmailAndCode;
     * validateForm takes its text as arguments and does not read them.
     */
    val otpCode = BehaviorSubject.createDefault("")

    // UI state
    private val _isSendCodeEnabled = BehaviorSubject.createDefault(true)
    val isSendCodeEnabled: Observable<Boolean> = _isSendCodeEnabled.hide()

    /**
     * The starting label is the same localized send-code text that is restored when the countdown
     * ends or a send fails.
     */
    private val _sendCodeCountdown = BehaviorSubject.createDefault(getSendCodeStr())
    val sendCodeCountdown: Observable<String> = _sendCodeCountdown.hide()

    // Toast: emits messages for the UI layer to show
    private val _toastMessage = PublishSubject.create<String>()
    val toastMessage: Observable<String> = _toastMessage.hide()

    // Submit result: emits success message or error message for UI to finish or show error
    private val _submitResult = PublishSubject.create<Result<String>>()
    val submitResult: Observable<Result<String>> = _submitResult.hide()

    // Send code result: emits success or failure of sending the verification code
    private val _sendCodeResult = PublishSubject.create<Result<Unit>>()
    val sendCodeResult: Observable<Result<Unit>> = _sendCodeResult.hide()

    /**
     * This stays false until validateForm sees a non-blank email and a six-digit code.
     */
    private val _isFormValid = BehaviorSubject.createDefault(false)
    val isFormValid: Observable<Boolean> = _isFormValid.hide()

    /**
     * Each field holds the latest subscription for its operation, so a new call can dispose the
     * old one and onCleared can stop all of them.
     */
    private var countdownDisposable: Disposable? = null
    private var sendCodeDisposable: Disposable? = null
    private var verifyDisposable: Disposable? = null

    // Localized strings follow Configs.getLanguage(), falling back to the app resources when blank.
    private fun getEmailEmptyStr(): String = localizedString(R.string.email_cannot_be_empty)
    private fun getEmailOtpEmptyStr(): String = localizedString(R.string.email_otp_empty)
    private fun getEmailSubmitSuccessStr(): String = localizedString(R.string.email_submit_successfully)
    private fun getEmailVerificationSentStr(): String = localizedString(R.string.email_verification_send_successfully)
    private fun getSendCodeStr(): String = localizedString(R.string.send_code)

    /**
     * Util.getString is asked first with the configured language; a blank result falls back to the
     * default resources of the CoreApp instance.
     */
    private fun localizedString(resId: Int): String {
        val lang = Configs.getLanguage()
        val local = Util.getString(resId, lang)
        if (local.isNotBlank()) return local
        return CoreApp.getInst().getString(resId)
    }

    /**
     * For example, ("cool_down", "x") gives the wait message, ("foo", " ") gives "foo", and (null,
     * "") gives "Unknown error".
     */
    private fun mapErrorMessage(errorCode: String?, msg: String): String {
        if (errorCode.isNullOrEmpty()) return msg.ifEmpty { "Unknown error" }
        return ERROR_MESSAGES[errorCode] ?: msg.ifBlank { errorCode }
    }

    // ======================================
    // Countdown
    // ======================================

    private fun startCountdown(seconds: Int) {
        countdownDisposable?.dispose()
        // The interval emits 0, 1, 2 and so on, starting at once; take(seconds+1) and the map turn
        // that into seconds down to 0. With 60 that is 61 ticks, from "60s" to "0s". Disposing the
        // earlier timer first keeps two timers from writing the label.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((seconds + 1).toLong())
            .map { seconds.toLong() - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { remaining ->
                    _sendCodeCountdown.onNext("${remaining}s")
                    // The "0s" label is replaced at once by the send-code text, and the button is
                    // enabled again.
                    if (remaining == 0L) {
                        _sendCodeCountdown.onNext(getSendCodeStr())
                        _isSendCodeEnabled.onNext(true)
                    }
                },
                { }
            )
    }

    override fun onCleared() {
        super.onCleared()
        countdownDisposable?.dispose()
        sendCodeDisposable?.dispose()
        verifyDisposable?.dispose()
    }

    // ======================================
    // Public API
    // ======================================

    fun sendCode() {
        // The address is trimmed, and a null value counts as empty.
        val emailValue = email.value?.trim().orEmpty()
        if (emailValue.isEmpty()) {
            _toastMessage.onNext(getEmailEmptyStr())
            return
        }

        // Start countdown immediately and disable button
        _isSendCodeEnabled.onNext(false)
        startCountdown(60)

        sendCodeDisposable?.dispose()
        sendCodeDisposable = MilestoneRepository.sendVerificationCode(emailValue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val content = response.content
                    // A response is rejected when code is non-zero and ok is false, or when
                    // content is missing; a response with code 0 or ok true, and with content,
                    // goes on to the success check.
                    if ((response.code != 0 && !response.ok) || content == null) {
                        // Stopping the timer here keeps it from later overwriting the restored
                        // label or enabling the button a second time.
                        countdownDisposable?.dispose()
                        _isSendCodeEnabled.onNext(true)
                        _sendCodeCountdown.onNext(getSendCodeStr())
                        val errorMsg = mapErrorMessage(
                            content?.error, response.msg
                        )
                        _toastMessage.onNext(errorMsg)
                        _sendCodeResult.onNext(Result.failure(Throwable(errorMsg)))
                        return@subscribe
                    }

                    if (!content.success) {
                        countdownDisposable?.dispose()
                        _isSendCodeEnabled.onNext(true)
                        _sendCodeCountdown.onNext(getSendCodeStr())
                        val errorMsg = mapErrorMessage(
                            content.error, response.msg
                        )
                        _toastMessage.onNext(errorMsg)
                        _sendCodeResult.onNext(Result.failure(Throwable(errorMsg)))
                        return@subscribe
                    }

                    // On success the countdown keeps running, so the button stays disabled until
                    // the count reaches zero.
                    CoreApp.showNote(getEmailVerificationSentStr())
                    _sendCodeResult.onNext(Result.success(Unit))
                },
                { error ->
                    MoLog.e("EnterEmailVM", "sendVerifyCode failed", error)
                    countdownDisposable?.dispose()
                    _isSendCodeEnabled.onNext(true)
                    _sendCodeCountdown.onNext(getSendCodeStr())
                    // Transport errors show the throwable's own message rather than going through
                    // mapErrorMessage.
                    _toastMessage.onNext(error.message ?: "Failed to send code")
                    _sendCodeResult.onNext(Result.failure(error))
                }
            )
    }

    fun submitEmailAndCode() {
        val emailValue = email.value?.trim().orEmpty()
        val codeValue = otpCode.value?.trim().orEmpty()

        // Missing input is reported through submitResult as a failure, whereas sendCode uses
        // toastMessage for this case.
        if (emailValue.isEmpty() || codeValue.isEmpty()) {
            _submitResult.onNext(Result.failure(Throwable(getEmailOtpEmptyStr())))
            return
        }

        verifyDisposable?.dispose()
        verifyDisposable = MilestoneRepository.verifyEmail(emailValue, codeValue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val content = response.content
                    // The acceptance rule is the same as in sendCode; a rejected response becomes
                    // a failure carrying the mapped message.
                    if ((response.code != 0 && !response.ok) || content == null) {
                        val errorMsg = mapErrorMessage(
                            content?.error, response.msg
                        )
                        _submitResult.onNext(Result.failure(Throwable(errorMsg)))
                        return@subscribe
                    }

                    if (content.success) {
                        _submitResult.onNext(Result.success(getEmailSubmitSuccessStr()))
                    } else {
                        val errorMsg = mapErrorMessage(
                            content.error, response.msg
                        )
                        _submitResult.onNext(Result.failure(Throwable(errorMsg)))
                    }
                },
                { error ->
                    MoLog.e("EnterEmailVM", "verifyEmail failed", error)
                    // The throwable is passed to submitResult unchanged, without message mapping.
                    _submitResult.onNext(Result.failure(error))
                }
            )
    }

    fun validateForm(emailText: String, codeText: String) {
        val hasEmail = emailText.trim().isNotEmpty()
        // After trimming, the code must be exactly six characters, each passing Char.isDigit,
        // which also accepts non-ASCII Unicode digits. For example, " 123456 " passes and "12345a"
        // fails.
        val hasOtp = codeText.trim().length == 6 && codeText.trim().all { it.isDigit() }
        _isFormValid.onNext(hasEmail && hasOtp)
    }

    /**
     * These messages are fixed English text, unlike the resource strings above, which are
     * localized.
     */
    companion object {
        // Server error codes mapped to display messages
        private val ERROR_MESSAGES = mapOf(
            "invalid_email" to "Invalid email address",
            "cool_down" to "Please wait before requesting another code",
            "email_occupied" to "This email is already linked to another account",
            "send_failed" to "Failed to send verification email",
            "invalid_verify_code" to "Invalid or expired verification code",
            "server_error" to "Server error, please try again"
        )
    }
}
