/*
 * Collects an email address and a one-time code, verifies them through EnterEmailViewModel, and
 * then claims a milestone reward. Each text edit pushes both field values into the view model and
 * revalidates the form. View model streams, observed on the main thread and held in one
 * CompositeDisposable, set the button states, countdown text, toasts and verification result. A
 * successful verification opens a confirmation dialog that calls submitMilestoneClaim. That claim
 * either shows a processing dialog, opens a recharge guide whose recharge button retries the
 * claim, or shows a toast. The fragment runs either directly in an activity or inside a task
 * dialog, and each exit path checks which case applies.
 */
package fentario.mchatcore.ui.gamification

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.gamification.ui.dialog.RechargeGuideDialog
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.EmailVerifiedDialog
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.rings.R

class EnterEmailFragment : GameTaskFragment() {

    companion object {
        private const val ARG_EMAIL = "arg_email"
        private const val ARG_TASK_NUMBER = "arg_task_number"
        private const val ARG_GIFT_CARD_TYPE = "arg_gift_card_type"
        private const val ARG_REWARD_LABEL = "arg_reward_label"
        private const val ARG_WALLET_BALANCE = "arg_wallet_balance"
        private const val ARG_GIFT_ICON = "arg_gift_icon"

        /**
         * Stores every value in the arguments bundle so that it survives recreation; onViewCreated
         * copies the values back into fields. A walletBalance of -1 means the balance is unknown,
         * and it skips the balance-aware confirmation dialog.
         */
        fun newInstance(
            prefilledEmail: String = "",
            taskNumber: Int = 0,
            giftCardType: String = "",
            rewardLabel: String = "",
            walletBalance: Int = -1,
            giftIcon: String? = null,
        ) = EnterEmailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EMAIL, prefilledEmail)
                putInt(ARG_TASK_NUMBER, taskNumber)
                putString(ARG_GIFT_CARD_TYPE, giftCardType)
                putString(ARG_REWARD_LABEL, rewardLabel)
                putInt(ARG_WALLET_BALANCE, walletBalance)
                putString(ARG_GIFT_ICON, giftIcon)
            }
        }
    }

    private lateinit var layoutRoot: ConstraintLayout
    private lateinit var editEmail: EditText
    private lateinit var editCode: EditText
    private lateinit var btnSendCode: TextView
    private lateinit var btnSubmit: Button
    private lateinit var viewModel: EnterEmailViewModel
    private val disposables = CompositeDisposable()
    private var taskNumber: Int = 0
    private var giftCardType: String = ""
    private var rewardLabel: String = ""
    /**
     * Wallet balance in whole units; it is multiplied by 100 wherever a cents value goes to
     * MilestoneTracker.
     */
    private var walletBalance: Int = -1
    internal var giftIcon: String? = null
    private var onEmailVerified: ((String) -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.fragment_enter_email

    override fun initViews(rootView: View) {
        layoutRoot = rootView.findViewById(R.id.layout_root)
        editEmail = rootView.findViewById(R.id.edit_text_email)
        editCode = rootView.findViewById(R.id.edit_text_code)
        btnSendCode = rootView.findViewById(R.id.btn_send_code)
        btnSubmit = rootView.findViewById(R.id.btn_submit)

        // Without a parent fragment, the screen drops its drag handle and title. When embedded, it
        // asks a BaseTaskDialogFragment parent to size it to 0.9 of the dialog height; a parent of
        // any other type is ignored.
        if (isFullscreen()) {
            rootView.findViewById<View>(R.id.drag_handle)?.visibility = View.GONE
            rootView.findViewById<View>(R.id.title_text)?.visibility = View.GONE
        } else {
            (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(layoutRoot, 0.9f)
        }
    }

    /**
     * A null parentFragment means the fragment sits directly in an activity, so exit paths finish
     * the activity instead of going back through the parent dialog.
     */
    internal fun isFullscreen(): Boolean = parentFragment == null

    override fun loadData() {}

    override fun setupListeners() {
        // One watcher serves both fields and reads both texts on every change, so the view model
        // always gets a consistent email and code pair, whichever field was edited.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                viewModel.email.onNext(editEmail.text.toString())
                viewModel.otpCode.onNext(editCode.text.toString())
                viewModel.validateForm(editEmail.text.toString(), editCode.text.toString())
            }
        }
        editEmail.addTextChangedListener(watcher)
        editCode.addTextChangedListener(watcher)

        btnSendCode.setOnClickListener {
            viewModel.sendCode()
        }
        
        btnSubmit.setOnClickListener {
            viewModel.submitEmailAndCode()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_enter_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be created before initViews, setupListeners and observeViewModel,
        // because listeners and subscriptions use the lateinit viewModel field.
        viewModel = ViewModelProvider(this)[EnterEmailViewModel::class.java]
        
        initViews(view)
        setupListeners()
        observeViewModel()

        // A prefilled email is applied after the listeners are attached, so setText fires the
        // watcher and validates the form. An empty string is skipped, leaving the field blank.
        arguments?.getString(ARG_EMAIL)?.let { if (it.isNotEmpty()) {
            editEmail.setText(it)
            viewModel.email.onNext(it)
        }}

        // Arguments are copied into fields after the subscriptions are set up. They are read only
        // inside later callbacks, so this order is enough. The fallbacks match the defaults in
        // newInstance.
        taskNumber = arguments?.getInt(ARG_TASK_NUMBER, 0) ?: 0
        giftCardType = arguments?.getString(ARG_GIFT_CARD_TYPE) ?: ""
        rewardLabel = arguments?.getString(ARG_REWARD_LABEL) ?: ""
        walletBalance = arguments?.getInt(ARG_WALLET_BALANCE, -1) ?: -1
        giftIcon = arguments?.getString(ARG_GIFT_ICON)
    }

    private fun observeViewModel() {
        // Send Code Button State
        disposables.add(viewModel.isSendCodeEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isEnabled ->
                btnSendCode.isEnabled = isEnabled
                // A disabled send button is dimmed to half opacity as well as made unclickable.
                btnSendCode.alpha = if (isEnabled) 1.0f else 0.5f
            }
        )

        // Countdown Text
        disposables.add(viewModel.sendCodeCountdown
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                btnSendCode.text = text
            }
        )

        // Submit Button State
        disposables.add(viewModel.isFormValid
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isValid ->
                if (isValid) {
                    // Only the look of the submit button changes with form validity; its click
                    // listener stays active and always calls submitEmailAndCode.
                    btnSubmit.setBackgroundResource(R.drawable.bg_guide_sign_in)
                    btnSubmit.setTextColor(Color.BLACK)
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                    btnSubmit.setTextColor(Color.parseColor("#888888"))
                }
            }
        )

        // Send Code Result
        disposables.add(viewModel.sendCodeResult
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EnterEmailFragmentTrackSendCodeResult))

        // Toast Message
        disposables.add(viewModel.toastMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { msg ->
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        )

        // Submit result
        disposables.add(viewModel.submitResult.observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            result.onSuccess {
                // The email is read from the field and trimmed now, so the claim uses what was
                // verified, even if the dialog stays open while the field changes.
                val enteredEmail = editEmail.text.toString().trim()
                MilestoneTracker.emailVerify("2", 1)
                // The balance-aware dialog needs both a known balance (>= 0) and a positive task
                // number. For example, balance 25 and task 10 give balanceAfterCents = (25-10)*100
                // = 1500. Balance 5 and task 10 clamp to 0.
                if (walletBalance >= 0 && taskNumber > 0) {
                    val balanceAfterCents = (walletBalance - taskNumber).coerceAtLeast(0).toLong() * 100
                    EmailVerifiedDialog.showWithConfirmation(requireContext(), walletBalance, taskNumber, rewardLabel) {
                        MilestoneTracker.claimConfirm(giftCardType, taskNumber.toLong() * 100, 1, balanceAfterCents)
                        submitMilestoneClaim(enteredEmail)
                    }
                } else {
                    EmailVerifiedDialog.show(requireContext()) {
                        submitMilestoneClaim(enteredEmail)
                    }
                }
            }
            // A failed verification records the error message, or an empty string, and shows the
            // message, or "Error" when the throwable has none.
            result.onFailure {
                MilestoneTracker.emailVerify("2", 0, it.message ?: "")
                Toast.makeText(requireContext(), it.message ?: "Error", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showProcessingDialog(email: String, nextTaskDesc: String?) {
        // The reward amount prefers a dollar figure from rewardLabel and falls back to "$" plus
        // taskNumber. For example, an empty label with task 10 gives "$10".
        val currentRewardAmount = extractDollarAmount(rewardLabel).ifEmpty { "\$$taskNumber" }
        val fallbackNext = extractDollarAmount(nextTaskDesc)
        // The status fetch has its own success handler. If the fetch fails, the processing dialog
        // still opens, using the dollar amount parsed from nextTaskDesc, or null with the
        // no-next-task flag when none was found.
        disposables.add(MilestoneRepository.getStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                EnterEmailFragmentShowProcessingDialogWithStatus(fallbackNext, this, currentRewardAmount, email),
                Consumer {
                    GiftProcessingDialog.show(
                        requireContext(), currentRewardAmount, email,
                        fallbackNext.ifEmpty { null },
                        null,
                        fallbackNext.isEmpty(),
                        giftIcon
                    ) {
                        if (isFullscreen()) {
                            activity?.finish()
                        } else {
                            (parentFragment as? GameTaskDialogFragment)?.let {
                                it.setJourneySourceWalletReturn()
                                it.updateStateAndFragment(2)
                            }
                        }
                    }
                }
            ))
    }

    private fun showRechargeGuide(email: String) {
        // Returns without showing anything if the fragment is already detached, because the dialog
        // needs a context.
        val ctx = context ?: return
        val balanceCents = walletBalance.toLong() * 100
        MilestoneTracker.rechargePopup("1", balanceCents, 0)
        RechargeGuideDialog(ctx)
            .setWalletMode(true)
            .setWalletPopupMilestoneContext("1", balanceCents)
            .setRewardAmount("\$${taskNumber}")
            .setOnRechargeClickListener {
                // Recharging retries the same claim, tagged after_recharge; dismissing leaves the
                // flow instead of retrying.
                submitMilestoneClaim(email, afterRecharge = true)
            }
            .setOnDismissClickListener {
                if (isFullscreen()) {
                    activity?.finish()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            .show()
    }

    private fun submitMilestoneClaim(email: String, afterRecharge: Boolean = false) {
        // Without a positive task number and a gift card type, the claim cannot be built. This
        // mostly happens when the fragment was created without those arguments.
        if (taskNumber <= 0 || giftCardType.isEmpty()) {
            Toast.makeText(requireContext(), "Missing claim data", Toast.LENGTH_SHORT).show()
            return
        }

        val claimReason = if (afterRecharge) "after_recharge" else "direct"
        val denomCents = taskNumber.toLong() * 100L
        disposables.add(
            MilestoneRepository.claim(taskNumber, giftCardType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val isSuccess = response.code == 0 || response.ok
                    val content = response.content
                    if (isSuccess && content?.success == true) {
                        // Uses the server balance when it is present, otherwise a local estimate
                        // clamped at zero, then converts it to cents.
                        val balanceAfterCents = (response.content?.walletBalance
                            ?: (walletBalance - taskNumber).coerceAtLeast(0)).toLong() * 100
                        MilestoneTracker.claimSubmit(giftCardType, denomCents, 1, claimReason, balanceAfterCents, content.claimId ?: 0L)
                        onEmailVerified?.invoke(email)
                        showProcessingDialog(email, content.nextTaskDesc)
                    } else {
                        // The branch is chosen from content.error first, so the server error code
                        // decides whether the recharge guide appears. The toast text instead
                        // prefers response.msg.
                        val msg = content?.error ?: response.msg.ifEmpty { "Claim failed" }
                        val toastMsg = response.msg.takeIf { it.isNotEmpty() } ?: msg

                        // Special handling for "no_topup_record"
                        if (msg == "no_topup_record") {
                            if (isDebugTopupBypassEnabled()) {
                                Toast.makeText(requireContext(), "DEBUG: bypass no_topup_record", Toast.LENGTH_SHORT).show()
                                onEmailVerified?.invoke(email)
                                showProcessingDialog(email, content?.nextTaskDesc)
                                return@subscribe
                            }
                            // Both the confirm event and the submit event are sent with outcome 2
                            // before the recharge guide opens. The confirm event gets the clamped
                            // balance after the claim, and the submit event gets the current
                            // balance.
                            val balanceAfterRechargeCents = (walletBalance - taskNumber).coerceAtLeast(0).toLong() * 100
                            MilestoneTracker.claimConfirm(giftCardType, denomCents, 2, balanceAfterRechargeCents)
                            MilestoneTracker.claimSubmit(giftCardType, denomCents, 2, claimReason, walletBalance.toLong() * 100, 0L)
                            showRechargeGuide(email)
                        } else {
                            MilestoneTracker.claimSubmit(giftCardType, denomCents, 3, claimReason, walletBalance.toLong() * 100, 0L)
                            Toast.makeText(requireContext(), toastMsg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, { throwable ->
                    MilestoneTracker.claimSubmit(giftCardType, denomCents, 3, claimReason, walletBalance.toLong() * 100, 0L)
                    Toast.makeText(requireContext(), throwable.message ?: "Claim failed", Toast.LENGTH_SHORT).show()
                })
        )
    }

    private fun extractDollarAmount(text: String?): String {
        if (text.isNullOrBlank()) return ""
        // Matches the first "$" followed by digits only. For example, "Get $10 card" gives "$10"
        // and "$1.50" gives "$1". Text without a match gives "".
        val dollarRegex = Regex("""\$\d+""")
        return dollarRegex.find(text)?.value ?: ""
    }

    private fun isDebugTopupBypassEnabled(): Boolean {
        // The debug bypass is always disabled.
        context
        return false
    }

    override fun onDestroyView() {
        // Clearing, rather than disposing, leaves the CompositeDisposable usable when the view is
        // created again. It also stops callbacks from touching views that are gone.
        disposables.clear()
        super.onDestroyView()
    }

}
