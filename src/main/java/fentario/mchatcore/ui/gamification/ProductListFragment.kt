/*
 * Shows gift card options from the fragment arguments in a grid, lets the user pick one and claims
 * the task reward with it. onCreate reads the arguments before initViews builds the adapter and
 * preselects the first option. The claim button first fetches the saved task email, then either
 * submits the claim directly or hands off to the parent GameTaskDialogFragment's email entry page.
 * A successful claim opens a processing dialog built from a status request, and a
 * "no_topup_record" error opens a recharge guide whose button retries the same claim. Every
 * request is held in one CompositeDisposable, which is cleared when the view is destroyed.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import fentario.mchatcore.gamification.model.GiftCardOption
import fentario.mchatcore.gamification.model.TaskEmailData
import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.gamification.ui.dialog.RechargeGuideDialog
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.dialog.GameTaskDialogFragment
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.MoLog
import fentario.rings.R

class ProductListFragment : GameTaskFragment() {

    private lateinit var productRecyclerView: RecyclerView
    private lateinit var subTitleText: TextView
    private lateinit var closeButton: ImageView
    private lateinit var btnClaim: Button
    private lateinit var layoutRoot: ConstraintLayout
    private lateinit var productAdapter: ProductAdapter
    /**
     * Also used as the reward in whole dollars, so tracked amounts are taskNumber * 100; task 5
     * gives 500.
     */
    private var taskNumber = 0
    /**
     * Whole units from the arguments, multiplied by 100 wherever it is sent to MilestoneTracker.
     */
    private var walletBalance = 0
    private var rewardLabel: String = ""
    private var giftCardOptions: List<GiftCardOption> = emptyList()
    /**
     * Stays null only when there are no options, and the claim button ignores taps while it is
     * null.
     */
    private var selectedOption: GiftCardOption? = null

    /**
     * clear() rather than dispose() in onDestroyView, so the container can still take new requests
     * if the view is created again.
     */
    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(
            taskNumber: Int,
            rewardLabel: String,
            walletBalance: Int,
            options: ArrayList<GiftCardOption>
        ): ProductListFragment {
            val fragment = ProductListFragment()
            val args = Bundle().apply {
                putInt("arg_task_number", taskNumber)
                putString("arg_reward_label", rewardLabel)
                putInt("arg_wallet_balance", walletBalance)
                // The list travels as a Serializable, which is why the factory takes an ArrayList;
                // onCreate reads it back under the same key.
                putSerializable("arg_gift_options", options)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list

    override fun initViews(view: View) {
        productRecyclerView = view.findViewById(R.id.product_recycler_view)
        subTitleText = view.findViewById(R.id.sub_title_text)
        closeButton = view.findViewById(R.id.close_button)
        btnClaim = view.findViewById(R.id.btn_claim)
        layoutRoot = view.findViewById(R.id.layout_root)

        setupSubTitleText()

        productRecyclerView.layoutManager = GridLayoutManager(context, 2)
        // The whole list is passed again with the new selection so the adapter can redraw which
        // card is selected; any pick enables the button.
        productAdapter = ProductAdapter { option ->
            selectedOption = option
            productAdapter.updateProducts(giftCardOptions, selectedOption)
            updateButtonState(ButtonState.ACTIVE)
        }
        productRecyclerView.adapter = productAdapter

        // Preselecting the first card lets the user claim at once; an empty list leaves the button
        // inactive.
        if (giftCardOptions.isNotEmpty()) {
            selectedOption = giftCardOptions.first()
            productAdapter.updateProducts(giftCardOptions, selectedOption)
        }
        updateButtonState(if (selectedOption == null) ButtonState.INACTIVE else ButtonState.ACTIVE)
    }

    override fun loadData() {
        // Only logs and keeps the button inactive; nothing is fetched here.
        if (giftCardOptions.isEmpty()) {
            MoLog.w("ProductListFragment", "No gift card options found for task=$taskNumber")
            updateButtonState(ButtonState.INACTIVE)
        }
    }

    override fun setupListeners() {
        closeButton.setOnClickListener {
            try {
                // The safe cast gives null when the parent is another type, so the tap does
                // nothing; the catch only sees exceptions thrown by the parent's close handler and
                // then falls back to dismissDialog.
                val baseParent = parentFragment as? GameTaskDialogFragment
                baseParent?.onBaseDialogCloseClicked()
            } catch (e: Exception) {
                MoLog.d("TaskPageFragmentV2 onClick: dismissDialog ", e.message)
                dismissDialog()
            }
        }

        btnClaim.setOnClickListener {
            // Both guards drop the tap silently when there is no selection or no suitable parent.
            val option = selectedOption ?: return@setOnClickListener
            val parent = parentFragment as? GameTaskDialogFragment ?: return@setOnClickListener
            // Both numbers are scaled by 100, e.g. task 5 and balance 12 give type "500" and
            // quantity 1200.
            MilestoneTracker.cardClick(
                type = (taskNumber * 100).toString(),
                quantity = walletBalance.toLong() * 100,
                status = 2,
                reason = option.id
            )
            checkTaskEmailThenClaim(option, parent)
        }
    }

    /**
     * Checks the saved task email first. If one exists, submits the claim directly;
     * otherwise opens the email entry page.
     */
    private fun checkTaskEmailThenClaim(option: GiftCardOption, parentDialog: GameTaskDialogFragment) {
        // LOADING disables the button to block repeated taps; each callback below, and each
        // outcome of submitClaimDirectly, sets it back to ACTIVE.
        updateButtonState(ButtonState.LOADING)
        disposables.add(
            SpinRepositories.getTaskEmail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    val email = parseTaskEmail(responseBody.string())
                    if (email.isNotEmpty()) {
                        submitClaimDirectly(email, option)
                    } else {
                        updateButtonState(ButtonState.ACTIVE)
                        parentDialog.openEnterEmail(taskNumber, option.id, rewardLabel)
                    }
                }, { error ->
                    MoLog.w("ProductListFragment", "getTaskEmail failed, fallback to email page", error)
                    // A failed lookup takes the same path as having no saved email.
                    updateButtonState(ButtonState.ACTIVE)
                    parentDialog.openEnterEmail(taskNumber, option.id, rewardLabel)
                })
        )
    }

    private fun parseTaskEmail(json: String): String {
        return try {
            val response = Gson().fromJson(json, TaskEmailData::class.java)
            // Gson returns null for empty input, so both a null result and a missing email become
            // "".
            response?.email?.trim() ?: ""
        } catch (e: Exception) {
            MoLog.w("ProductListFragment", "Failed to parse task email response", e)
            ""
        }
    }

    private fun setupSubTitleText() {
        // The string resource wins; rewardLabel is shown only when the context is gone or the
        // resource is empty.
        val source = context?.getString(R.string.gift_card_select_brand).orEmpty()
        subTitleText.text = source.ifEmpty { rewardLabel }
    }

    /**
     * Claim directly with the user's saved email — no email entry page.
     */
    private fun submitClaimDirectly(email: String, option: GiftCardOption) {
        disposables.add(
            MilestoneRepository.claim(taskNumber, option.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val success = (response.code == 0 || response.ok)
                        && response.content?.success == true
                    if (success) {
                        updateButtonState(ButtonState.ACTIVE)
                        val resolvedAmount = taskNumber.toLong() * 100
                        // Local estimate of the balance after the claim: balance 10 and task 5
                        // give 500, balance 3 and task 5 give 0, never negative.
                        val balanceCents = (walletBalance - taskNumber).coerceAtLeast(0).toLong() * 100
                        // The submit event prefers the balance returned by the server, while the
                        // confirm event always uses the local estimate.
                        val walletBalanceCents = response.content?.walletBalance
                            ?.let { it.toLong() * 100 } ?: balanceCents
                        val claimId = response.content?.claimId ?: 0L
                        MilestoneTracker.claimConfirm(option.id, resolvedAmount, 1, balanceCents)
                        MilestoneTracker.claimSubmit(option.id, resolvedAmount, 1, "direct", walletBalanceCents, claimId)
                        showProcessingDialog(email, response.content?.nextTaskDesc)
                    } else {
                        updateButtonState(ButtonState.ACTIVE)
                        // errorCode takes content.error, then msg, then "Claim failed";
                        // errorMessage prefers msg. With error "no_topup_record" and an empty msg,
                        // both are "no_topup_record".
                        val errorCode = response.content?.error
                            ?: response.msg.takeIf { it.isNotEmpty() } ?: "Claim failed"
                        val errorMessage = response.msg.takeIf { it.isNotEmpty() } ?: errorCode
                        val resolvedAmount = taskNumber.toLong() * 100
                        // Only this code leads to the recharge guide; any other failure just shows
                        // a toast.
                        if (errorCode == "no_topup_record") {
                            val balanceCents = (walletBalance - taskNumber).coerceAtLeast(0).toLong() * 100
                            MilestoneTracker.claimConfirm(option.id, resolvedAmount, 2, balanceCents)
                            MilestoneTracker.claimSubmit(option.id, resolvedAmount, 2, "direct", walletBalance.toLong() * 100, 0L)
                            showRechargeGuide(email, option)
                        } else {
                            MilestoneTracker.claimSubmit(option.id, resolvedAmount, 3, "direct", walletBalance.toLong() * 100, 0L)
                            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, { error ->
                    updateButtonState(ButtonState.ACTIVE)
                    val resolvedAmount = taskNumber.toLong() * 100
                    MilestoneTracker.claimSubmit(option.id, resolvedAmount, 3, "direct", walletBalance.toLong() * 100, 0L)
                    Toast.makeText(requireContext(), error.message ?: "Claim failed", Toast.LENGTH_SHORT).show()
                })
        )
    }

    /**
     * Wallet mode recharge popup: the recharge button retries the claim
     * with the same email and the selected card.
     */
    private fun showRechargeGuide(email: String, option: GiftCardOption) {
        // Without a context nothing is tracked or shown.
        val ctx = context ?: return
        val walletBalanceCents = walletBalance.toLong() * 100
        MilestoneTracker.rechargePopup("1", walletBalanceCents, 0)
        RechargeGuideDialog(ctx)
            .setWalletMode(true)
            .setWalletPopupMilestoneContext("1", walletBalanceCents)
            .setRewardAmount("$$taskNumber")
            .setOnRechargeClickListener {
                // The retry reuses the email already found and skips the email lookup.
                submitClaimDirectly(email, option)
            }
            .setOnDismissClickListener { }
            .show()
    }

    private fun showProcessingDialog(email: String, nextTaskDesc: String?) {
        // The amount is taken from the label when it has one, e.g. "Win $25" gives "$25";
        // otherwise it is built from taskNumber.
        val currentRewardAmount = extractDollarAmount(rewardLabel).ifEmpty { "$$taskNumber" }
        val nextTaskAmount = extractDollarAmount(nextTaskDesc)
        disposables.add(
            MilestoneRepository.getStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ProductListFragmentShowProcessingDialogWithStatus(nextTaskAmount, this, currentRewardAmount, email),
                    {
                        // If the status request fails, the dialog is still shown without status
                        // data; an empty next amount is passed as null and sets the final flag.
                        GiftProcessingDialog.show(
                            requireContext(),
                            currentRewardAmount,
                            email,
                            nextTaskAmount.ifEmpty { null },
                            null,
                            nextTaskAmount.isEmpty()
                        ) {
                            // Closing the dialog marks the wallet return source on the parent
                            // before switching it to state 2.
                            val parent = parentFragment as? GameTaskDialogFragment
                            parent?.run {
                                setJourneySourceWalletReturn()
                                updateStateAndFragment(2)
                            }
                        }
                    }
                )
        )
    }

    private fun extractDollarAmount(text: String?): String {
        if (text.isNullOrBlank()) return ""
        // Only the first "$" plus digits is kept: "$5.99" gives "$5", and text with no match gives
        // "".
        return Regex("\\$\\d+").find(text)?.value.orEmpty()
    }

    private fun updateButtonState(state: ButtonState) {
        // Only ACTIVE enables the button; INACTIVE and LOADING both show the disabled background.
        btnClaim.isEnabled = state == ButtonState.ACTIVE
        when (state) {
            ButtonState.ACTIVE -> {
                btnClaim.setBackgroundResource(R.drawable.bg_guide_sign_in)
                btnClaim.alpha = 1.0f
            }
            ButtonState.INACTIVE -> {
                btnClaim.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                btnClaim.alpha = 1.0f
            }
            ButtonState.LOADING -> {
                // LOADING leaves alpha as it was, unlike the other two states, which reset it to
                // 1.
                btnClaim.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0, "" and an empty list.
        taskNumber = arguments?.getInt("arg_task_number", 0) ?: 0
        rewardLabel = arguments?.getString("arg_reward_label") ?: ""
        walletBalance = arguments?.getInt("arg_wallet_balance", 0) ?: 0
        // as? gives null when the stored value is not an ArrayList, which leaves the option list
        // empty.
        giftCardOptions = (arguments?.getSerializable("arg_gift_options") as? ArrayList<GiftCardOption>)
            ?: emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? BaseTaskDialogFragment)?.setCancelable(true)
        // Size the parent dialog to this page's layout.
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(layoutRoot, 0.816f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending requests, so their callbacks cannot touch views that are gone.
        disposables.clear()
    }
}
