/*
 * Shows a full-screen recharge prompt driven by a RewardRechargePopupState and reports how the
 * user leaves it. setState must be called before the first show(), because onCreate binds the
 * views, sizes the card, copies state into the views and records the shown event, in that order.
 * Each exit sends a MilestoneTracker.rechargePopup event and a LogObject: the close button, the
 * CTA, or any other dismissal such as a back press. The interactionTracked flag stops the dismiss
 * listener from repeating the event after a button exit. The CTA also starts a top-up flow, by
 * product id when the state carries one.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import fentario.mchatcore.Configs
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.model.profile.ProfileDataManager
import fentario.mchatcore.model.statistics.LogObject
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity
import fentario.mchatcore.ui.activity.topup.TopUpLauncher
import fentario.mchatcore.ui.gamification.GamificationFlowRouter
import fentario.mchatcore.ui.gamification.MilestoneTracker
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository
import fentario.mchatcore.ui.gamification.rewardpopup.RewardRechargePopupState
import fentario.rings.R

@StabilityInferred(parameters = 0)
class RewardRechargeDialog(context: Context) : Dialog(context) {

  /**
   * lateinit: bindState and trackShown read it in onCreate, so showing without setState throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var state: RewardRechargePopupState

  private var onCloseClick: (() -> Unit)? = null
  private var onRechargeClick: (() -> Unit)? = null
  /**
   * Passed unchanged to every MilestoneTracker call; it stays 0 unless setWalletBalanceCents runs
   * before show.
   */
  private var walletBalanceCents: Long = 0L
  /**
   * Set by the button handlers before they dismiss; the dismiss listener checks it and then clears
   * it.
   */
  private var interactionTracked = false

  private lateinit var overlay: View
  private lateinit var card: View
  private lateinit var closeButton: TextView
  private lateinit var title: TextView
  private lateinit var progressText: TextView
  private lateinit var rewardAmount: TextView
  private lateinit var progressBar: ProgressBar
  private lateinit var ctaButton: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_reward_recharge)

    // MATCH_PARENT in both directions so the overlay fills the screen; adjustCardWidth fixes the
    // card's own width afterwards.
    window?.apply {
      setLayout(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT
      )
      setBackgroundDrawableResource(android.R.color.transparent)
    }
    // A back press dismisses with interactionTracked still false, so the dismiss listener reports
    // that exit.
    setCancelable(true)

    // Must run first, since every later step dereferences the lateinit views.
    bindViews()
    adjustCardWidth()
    bindState()
    setupListeners()
    trackShown()
  }

  private fun bindViews() {
    overlay = findViewById(R.id.reward_recharge_overlay)
    card = findViewById(R.id.reward_recharge_card)
    closeButton = findViewById(R.id.btn_reward_recharge_close)
    title = findViewById(R.id.tv_reward_recharge_title)
    progressText = findViewById(R.id.tv_reward_recharge_progress)
    rewardAmount = findViewById(R.id.tv_reward_recharge_amount)
    progressBar = findViewById(R.id.progress_reward_recharge)
    ctaButton = findViewById(R.id.btn_reward_recharge_cta)
  }

  private fun bindState() {
    val current = state
    val isRtl = current.isRtl
    overlay.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    title.layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    // Progress and amount text stay LTR even when isRtl is true; only the overlay and the title
    // follow the state's direction.
    progressText.layoutDirection = View.LAYOUT_DIRECTION_LTR
    rewardAmount.layoutDirection = View.LAYOUT_DIRECTION_LTR
    closeButton.contentDescription = current.closeContentDescription
    title.text = current.heroText
    progressText.text = current.progressText
    rewardAmount.text = current.rewardText
    // ProgressBar clamps the value to its range, which is 0..100 unless the layout sets another
    // max.
    progressBar.progress = current.progressPercent
    ctaButton.text = current.ctaText
  }

  private fun setupListeners() {
    closeButton.setOnClickListener {
      // A close sends tracker action 2 and log type 3. trackInteraction sets the flag before
      // dismiss, so the dismiss listener skips its own report.
      trackInteraction(2)
      logGameLbTopUpDialog(3)
      onCloseClick?.invoke()
      dismiss()
    }
    ctaButton.setOnClickListener {
      // The CTA sends tracker action 1 and log type 2. The caller's callback runs before dismiss,
      // and launchRecharge runs after it using the dialog's context.
      trackInteraction(1)
      logGameLbTopUpDialog(2)
      onRechargeClick?.invoke()
      dismiss()
      launchRecharge()
    }
    setOnDismissListener {
      if (!interactionTracked) {
        // Reached only for dismissals not started by a button; these report tracker action 3 with
        // log type 3, the same log type as a close.
        MilestoneTracker.rechargePopup("2", walletBalanceCents, 3)
        logGameLbTopUpDialog(3)
      }
      // Cleared so that a later dismissal of the same instance is judged afresh.
      interactionTracked = false
    }
  }

  private fun adjustCardWidth() {
    // At density 2.0 on a 720 px wide screen: max 640, margin 112, available 608 (above the 520
    // floor), so the width is 608. At 1440 px the width caps at 640. At 500 px the result of 388
    // is raised to 520.
    val maxWidth = dp(320)
    val horizontalMargin = dp(56)
    val availableWidth = (context.resources.displayMetrics.widthPixels - horizontalMargin).coerceAtLeast(dp(260))
    card.layoutParams = card.layoutParams.apply {
      width = availableWidth.coerceAtMost(maxWidth)
    }
  }

  private fun dp(value: Int): Int {
    // Truncates toward zero, so 56 at density 2.625 gives 147 rather than 147.0.
    return (value * context.resources.displayMetrics.density).toInt()
  }

  private fun trackInteraction(action: Int) {
    MilestoneTracker.rechargePopup("2", walletBalanceCents, action)
    interactionTracked = true
  }

  private fun trackShown() {
    MilestoneTracker.rechargePopup("2", walletBalanceCents, 0)
    // The state's experiment group is used first; the cached group is the fallback when the state
    // has none.
    val experiment = state.experimentGroup ?: MilestoneRepository.getCachedExpGroup()
    // The journey-hidden event needs both journeyHidden and a C-group match. The shown event
    // (action 0, log type 1) is sent regardless.
    if (state.journeyHidden && GamificationFlowRouter.isCGroup(experiment)) {
      MilestoneTracker.topupJourneyHidden(
          MilestoneTracker.taskStageTypeForTopupStat(),
          walletBalanceCents,
          experiment,
      )
    }
    logGameLbTopUpDialog(1)
  }

  private fun launchRecharge() {
    val productId = state.productId.orEmpty()
    // With no product id the generic top-up screen opens, and the top-up reason statistic is not
    // set.
    if (productId.isEmpty()) {
      TopUpCoinsActivity.startTopupActivity(context, 19)
      return
    }
    ProfileDataManager.getInstance().setTopupReasonStatistic("claim_block")
    TopUpLauncher.launchPurchaseById(context, productId, 19)
  }

  private fun getPurchaseItemId(): String {
    return state.productId.orEmpty()
  }

  /**
   * Called with type 1 from trackShown, type 2 from the CTA, and type 3 from close and from the
   * dismiss listener. The currency param carries the product id, or an empty string when there is
   * none.
   */
  private fun logGameLbTopUpDialog(type: Int) {
    StatisticsFactory.getLoginStatIns().addLogObject(
        LogObject(14631)
            .putParam("user_id", Configs.GetUserId())
            .putParam("currency", getPurchaseItemId())
            .putParam("from", 2)
            .putParam("type", type)
    )
  }

  /**
   * Read only in onCreate, so calling it after the first show does not rebind the views.
   */
  fun setState(state: RewardRechargePopupState): RewardRechargeDialog {
    this.state = state
    return this
  }

  fun setWalletBalanceCents(walletBalanceCents: Long): RewardRechargeDialog {
    this.walletBalanceCents = walletBalanceCents
    return this
  }

  fun setOnRechargeClickListener(onRechargeClick: (() -> Unit)?): RewardRechargeDialog {
    this.onRechargeClick = onRechargeClick
    return this
  }

  fun setOnCloseClickListener(onCloseClick: (() -> Unit)?): RewardRechargeDialog {
    this.onCloseClick = onCloseClick
    return this
  }

  companion object {
    fun show(
        context: Context,
        state: RewardRechargePopupState,
        walletBalanceCents: Long,
        onRechargeClick: (() -> Unit)?,
        onCloseClick: (() -> Unit)?,
    ): RewardRechargeDialog {
      return RewardRechargeDialog(context)
          .setState(state)
          .setWalletBalanceCents(walletBalanceCents)
          .setOnRechargeClickListener(onRechargeClick)
          .setOnCloseClickListener(onCloseClick)
          .apply { show() }
    }

    /**
     * Java entry point that wraps nullable Runnables in Kotlin lambdas, so a null Runnable becomes
     * a callback that does nothing rather than a null one.
     */
    @JvmStatic
    fun showForCoinInsufficient(
        context: Context,
        state: RewardRechargePopupState,
        walletBalanceCents: Long,
        onRechargeClick: Runnable?,
        onCloseClick: Runnable?,
    ): RewardRechargeDialog {
      return show(
          context = context,
          state = state,
          walletBalanceCents = walletBalanceCents,
          onRechargeClick = { onRechargeClick?.run() },
          onCloseClick = { onCloseClick?.run() },
      )
    }
  }
}
