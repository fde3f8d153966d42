/*
 * Shows a full-screen prompt to buy coins in one of two layouts, chosen by walletMode. The classic
 * layout has a message, a countdown and a social-proof line. The wallet layout has an offer card
 * filled from the first store item fetched in the background. Builder-style setters store state
 * that onCreate reads to bind views, wire buttons, start the timer and, in wallet mode, start the
 * fetch. Recharge buttons go through topupDirectLy, which either buys the loaded product or opens
 * the topup screen, and in wallet mode each close reports one rechargePopup interaction code to
 * MilestoneTracker.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import fentario.mchatcore.logic.gift.TopupManager
import fentario.mchatcore.model.profile.ProfileDataManager
import fentario.mchatcore.net.retrofit.entities.NewStoreListBean
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity
import fentario.mchatcore.ui.activity.topup.TopUpLauncher
import fentario.mchatcore.ui.gamification.MilestoneTracker
import fentario.mchatcore.util.MoLog
import fentario.rings.R

/**
 * Recharge guide dialog.
 * Shows a message with the coins needed to unlock a reward,
 * an offer timer, social proof, and CTA; in wallet mode it shows a recommended offer instead.
 */
@StabilityInferred(parameters = 0)
class RechargeGuideDialog(context: Context) : Dialog(context) {

    /**
     * Texts for the classic message. Only rewardAmount has a setter, so coinsAway and
     * playersJoined keep these values when formatted into the strings.
     */
    private var coinsAway: String = "240"
    private var rewardAmount: String = "$3"
    /**
     * Chooses the classic CTA text in bindData: 1 or less gives the task1 string, and any higher
     * value gives the default string.
     */
    private var taskNumber: Int = 1
    private var playersJoined: String = "2,847"

    /**
     * Length of the offer timer in seconds. startCountdown does nothing while this is zero or
     * negative.
     */
    private var secondsRemaining: Long = 0
    private var countdownTimer: CountDownTimer? = null
    private var onDismissClick: (() -> Unit)? = null
    private var onRechargeClick: (() -> Unit)? = null

    private lateinit var btnNotNow: TextView
    private lateinit var btnRecharge: TextView
    private lateinit var btnRechargeClassic: TextView
    private lateinit var btnSeeAll: TextView
    private lateinit var offerCard: View
    private lateinit var tvBonusCoins: TextView
    private lateinit var tvExp: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tvOriginalCoins: TextView
    private lateinit var tvRecommended: TextView
    private lateinit var tvSocial: TextView
    private lateinit var tvTimer: TextView

    /**
     * Set by bindOffer. loadedProductId decides whether topupDirectLy buys a specific product.
     */
    private var cachedItem: NewStoreListBean.StoreItemsBean? = null
    private var loadedProductId: String? = null

    private var walletMode = false
    /**
     * Passed unchanged, together with the balance, to every MilestoneTracker.rechargePopup call.
     */
    private var walletPopupMilestoneType: String = "1"
    private var walletPopupBalanceCents: Long = 0
    /**
     * Becomes true once a button has reported its interaction, so the dismiss listener skips the
     * code 3 report. It is reset after each dismissal so that a reshown dialog reports again.
     */
    private var walletRechargePopupInteractionTracked = false

    /**
     * Holds the store fetch so dismiss() can drop it. dismiss() uses clear(), which leaves the
     * composite usable if the dialog is shown again.
     */
    private val disposables = CompositeDisposable()


    /**
     * Switches the two layouts' views in opposite directions. The wallet branch fills the offer
     * card with fixed texts, which bindOffer overwrites if the fetch returns an item.
     */
    private fun bindData() {
        if (walletMode) {
            tvMessage.text = context.getString(R.string.recharge_guide_wallet_title)
            tvTimer.visibility = View.GONE
            tvSocial.visibility = View.GONE
            tvRecommended.visibility = View.VISIBLE
            btnRechargeClassic.visibility = View.GONE
            offerCard.visibility = View.VISIBLE
            btnSeeAll.visibility = View.VISIBLE
            tvRecommended.text = context.getString(R.string.recharge_guide_wallet_recommended)
            tvOriginalCoins.text = "100"
            tvBonusCoins.text = "+30 coins"
            tvExp.text = "+15 EXP"
            btnRecharge.text = "$0.99"
            btnNotNow.text = context.getString(R.string.recharge_guide_wallet_dismiss)
        } else {
            tvMessage.text = context.getString(R.string.recharge_guide_message, coinsAway, rewardAmount)
            tvSocial.text = context.getString(R.string.recharge_guide_social, playersJoined)
            tvTimer.visibility = View.VISIBLE
            tvSocial.visibility = View.VISIBLE
            tvRecommended.visibility = View.GONE
            btnRechargeClassic.visibility = View.VISIBLE
            offerCard.visibility = View.GONE
            btnSeeAll.visibility = View.GONE
            btnRechargeClassic.text = if (taskNumber <= 1) {
                context.getString(R.string.recharge_guide_cta_task1)
            } else {
                context.getString(R.string.recharge_guide_cta_default)
            }
            btnNotNow.text = context.getString(R.string.recharge_guide_close)
        }
    }

    /**
     * Example: original coins 100 and coins 130 give "100" and "+30 coins". If coins were below
     * the original count, the bonus is clamped to 0 rather than shown as a negative number.
     */
    private fun bindOffer(item: NewStoreListBean.StoreItemsBean) {
        cachedItem = item
        loadedProductId = StoreItemHelper.getItemId(item)
        val total = StoreItemHelper.getOriginalCoins(item).toInt()
        val base = StoreItemHelper.getCoins(item).toInt()
        val bonusCoins = (base - total).coerceAtLeast(0)
        val exp = StoreItemHelper.getExp(item)
        tvOriginalCoins.text = String.format(Locale.US, "%d", total)
        tvBonusCoins.text = String.format(Locale.US, "+%d coins", bonusCoins)
        tvExp.text = String.format(Locale.US, "+%d EXP", exp)

        val price = StoreItemHelper.getPrice(item)
        val currency = StoreItemHelper.getCurrency(item)
        btnRecharge.text = formatPrice(price, currency)
    }

    /**
     * Example: price 0.99 gives "$0.99". The price is always printed with two decimals in US
     * format.
     */
    private fun formatPrice(price: Double, currency: String?): String {
        val symbol = when (currency?.uppercase(Locale.US)) {
            "USD" -> "$"
            "SAR" -> "$"
            else -> "$"
        }
        return String.format(Locale.US, "%s%.2f", symbol, price)
    }

    /**
     * Fetches on the IO scheduler and binds on the main thread because binding touches views. An
     * empty result leaves the fixed card texts in place, and a failure is only logged.
     */
    private fun loadTopupOffer() {
        disposables.add(
            TopupManager.getInstance().fetchStoreItems(0, -1, -1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        StoreItemHelper.getFirstItem(list)?.let { bindOffer(it) }
                    },
                    { error -> MoLog.e(TAG, "loadTopupOffer failed", error) }
                )
        )
    }

    /**
     * Recommend a coin package / open topup
     */
    fun topupDirectLy() {
        // Null when no item was bound, which is always the case in classic mode and in wallet mode
        // until the fetch succeeds. In that case the generic topup screen opens and
        // onRechargeClick is not called.
        val productId = loadedProductId
        if (productId.isNullOrEmpty()) {
            TopUpCoinsActivity.startTopupActivity(context, 19)
            return
        }

        ProfileDataManager.getInstance()
            .setTopupReasonStatistic("claim_block")
        TopUpLauncher.launchPurchaseById(
            context,
            productId,
            19,
            { paid ->
                if (paid) {
                    onRechargeClick?.invoke()
                }
            }
        )
    }

    /**
     * Each tracking flag is set before dismiss() so the dismiss listener sees it and does not also
     * send code 3. The recharge and see-all buttons send code 1, and not now sends code 2.
     */
    private fun setupListeners() {
        btnRechargeClassic.setOnClickListener {
            dismiss()
            // dismiss() runs first and clears the disposables, but loadedProductId stays set, so
            // the purchase still uses the fetched item.
            topupDirectLy()
        }

        btnRecharge.setOnClickListener {
            if (walletMode) {
                MilestoneTracker.rechargePopup(walletPopupMilestoneType, walletPopupBalanceCents, 1)
                walletRechargePopupInteractionTracked = true
            }
            dismiss()
            topupDirectLy()
        }

        btnSeeAll.setOnClickListener {
            if (walletMode) {
                MilestoneTracker.rechargePopup(walletPopupMilestoneType, walletPopupBalanceCents, 1)
                walletRechargePopupInteractionTracked = true
            }
            dismiss()
            TopUpCoinsActivity.startTopupActivity(context, 0)
            // Unlike the purchase path, this calls onRechargeClick as soon as the topup screen
            // opens, without waiting for payment.
            onRechargeClick?.invoke()
        }

        btnNotNow.setOnClickListener {
            if (walletMode) {
                MilestoneTracker.rechargePopup(walletPopupMilestoneType, walletPopupBalanceCents, 2)
                walletRechargePopupInteractionTracked = true
            }
            // onDismissClick runs only for this button. Other dismissals, such as a back press,
            // skip it.
            onDismissClick?.invoke()
            dismiss()
        }
    }

    private fun startCountdown() {
        if (secondsRemaining <= 0) return

        // Example: 3725 seconds start the timer at 3,725,000 ms, and a tick at that value yields 1
        // h, 2 min and 5 s, shown as "01:02:05".
        countdownTimer = object : CountDownTimer(secondsRemaining * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val secs = seconds % 60
                val timeText = String.format(
                    Locale.US,
                    "%02d:%02d:%02d",
                    hours, minutes, secs
                )
                tvTimer.text = context.getString(R.string.recharge_guide_timer, timeText)
            }

            override fun onFinish() {
                tvTimer.text = context.getString(R.string.recharge_guide_timer, "00:00:00")
            }
        }.start()
    }

    /**
     * Stops the timer and drops the pending fetch so that neither updates views after the dialog
     * closes.
     */
    override fun dismiss() {
        countdownTimer?.cancel()
        disposables.clear()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_recharge_guide)

        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        setCancelable(true)
        // Views must be bound before bindData and setupListeners, since reading an unset lateinit
        // field throws.
        bindViews()
        bindData()
        setupListeners()
        startCountdown()

        if (walletMode) {
            loadTopupOffer()
            // Replaces any dismiss listener set earlier on this dialog. It fires on every
            // dismissal, including a back press, so a close that no button has tracked reports
            // code 3.
            setOnDismissListener {
                if (!walletRechargePopupInteractionTracked) {
                    MilestoneTracker.rechargePopup(walletPopupMilestoneType, walletPopupBalanceCents, 3)
                }
                walletRechargePopupInteractionTracked = false
            }
        }
    }

    private fun bindViews() {
        tvMessage = findViewById(R.id.tv_message)
        tvTimer = findViewById(R.id.tv_timer)
        tvSocial = findViewById(R.id.tv_social_proof)
        tvRecommended = findViewById(R.id.tv_recommended)
        tvOriginalCoins = findViewById(R.id.tv_original_coins)
        tvBonusCoins = findViewById(R.id.tv_bonus_coins)
        tvExp = findViewById(R.id.tv_exp)
        btnRechargeClassic = findViewById(R.id.btn_recharge_classic)
        btnRecharge = findViewById(R.id.btn_recharge)
        btnSeeAll = findViewById(R.id.btn_see_all)
        btnNotNow = findViewById(R.id.btn_not_now)
        offerCard = findViewById(R.id.layout_offer_card)
    }

    /**
     * These setters return the dialog for chaining. onCreate reads the values, so set them before
     * the dialog is first shown.
     */
    fun setWalletMode(walletMode: Boolean) = apply {
        this.walletMode = walletMode
    }

    fun setWalletPopupMilestoneContext(type: String, walletPopupBalanceCents: Long) = apply {
        this.walletPopupMilestoneType = type
        this.walletPopupBalanceCents = walletPopupBalanceCents
    }

    fun setOnDismissClickListener(listener: () -> Unit) = apply {
        this.onDismissClick = listener
    }

    fun setOnRechargeClickListener(listener: () -> Unit) = apply {
        this.onRechargeClick = listener
    }

    fun setRewardAmount(amount: String) = apply {
        this.rewardAmount = amount
    }

    companion object {
        private const val TAG = "RechargeGuideDialog"
    }
}
