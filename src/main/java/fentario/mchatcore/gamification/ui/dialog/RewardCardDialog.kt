/*
 * Shows a centered reward card popup whose content is collected through chained setters before the
 * dialog is shown. The companion show builds the dialog, applies each setter and calls show(),
 * which triggers onCreate. Only then does initViews read the stored fields, so setters called
 * after the first show do not change what is displayed. The card shows one of two things: a fixed
 * gift card drawable with text from LocalizedGiftCardCache, or an image loaded by URL with a
 * fallback drawable.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import fentario.mchatcore.imageloader2.ImageLoader
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.rings.R

@StabilityInferred(parameters = 0)
class RewardCardDialog(context: Context) : Dialog(context) {

  /**
   * Read only in initViews; a null or empty value picks the bundled drawable instead of loading by
   * URL.
   */
  private var rewardImageUrl: String? = null
  private var rewardTitle: String? = null
  private var rewardValue: String? = null
  private var rewardDescription: String? = null
  private var rewardInstructions: String? = null
  /**
   * Zero by default; initViews compares it against 99999 to choose which card branch renders.
   */
  private var productId: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before setContentView, since window features cannot be requested once content has
    // been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.dialog_reward_card)

    // Full width, with height wrapping the content; the transparent background replaces the
    // default dialog window background.
    window?.apply {
      setLayout(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.WRAP_CONTENT
      )
      // The attributes are modified and then assigned back so that the window applies the new
      // gravity.
      val params = attributes
      params.gravity = Gravity.CENTER
      attributes = params
      setBackgroundDrawableResource(android.R.color.transparent)
    }

    initViews()
    setupListeners()
  }

  private fun initViews() {
    val cardImage = findViewById<ImageView>(R.id.reward_card_image)
    val productName = findViewById<TextView>(R.id.product_name)
    val productName1 = findViewById<TextView>(R.id.product_name1)
    val rewardDescText = findViewById<TextView>(R.id.reward_description)
    // Set before the branch, so both cases show it; a null description leaves the view empty.
    rewardDescText?.text = rewardDescription

    // Localized gift card product
    if (productId == 99999) {
      cardImage.setImageResource(R.drawable.ic_product_gift_card)
      productName1?.text = LocalizedGiftCardCache.getCurrCode()
      productName1?.visibility = View.VISIBLE
      productName?.text = LocalizedGiftCardCache.getMoneyAndSign()
      productName?.visibility = View.VISIBLE
    } else {
      // In this branch rewardImageUrl decides between the bundled drawable and a loaded image.
      productName?.visibility = View.GONE
      if (rewardImageUrl.isNullOrEmpty()) {
        cardImage.setImageResource(R.drawable.amazon_gift_card)
      } else {
        // Placeholder and error use the same drawable, so a pending load and a failed load look
        // the same.
        ImageLoader.load(cardImage, rewardImageUrl) {
          placeholderRes = R.drawable.ic_prize_money_bg
          errorRes = R.drawable.ic_prize_money_bg
        }
      }
    }
  }

  private fun setupListeners() {
    findViewById<ImageView>(R.id.close_button).setOnClickListener {
      dismiss()
    }

  }

  fun setRewardImageUrl(rewardImageUrl: String?): RewardCardDialog {
    this.rewardImageUrl = rewardImageUrl
    return this
  }

  fun setRewardTitle(rewardTitle: String?): RewardCardDialog {
    this.rewardTitle = rewardTitle
    return this
  }

  fun setRewardValue(rewardValue: String?): RewardCardDialog {
    this.rewardValue = rewardValue
    return this
  }

  fun setRewardDescription(rewardDescription: String?): RewardCardDialog {
    this.rewardDescription = rewardDescription
    return this
  }

  fun setRewardInstructions(rewardInstructions: String?): RewardCardDialog {
    this.rewardInstructions = rewardInstructions
    return this
  }

  /**
   * Null becomes 0, so a missing id always falls to the URL branch.
   */
  fun setProductId(productId: Int?): RewardCardDialog {
    this.productId = productId ?: 0
    return this
  }

  companion object {
    /**
     * Every argument except context has a default. A bare show(context) has productId 0 and a null
     * imageUrl, so it renders the bundled gift card drawable and empty description text.
     */
    fun show(
      context: Context,
      imageUrl: String? = null,
      title: String? = null,
      value: String? = null,
      description: String? = null,
      instructions: String? = null,
      productId: Int? = 0,
    ): RewardCardDialog {
      return RewardCardDialog(context)
          .setRewardImageUrl(imageUrl)
          .setRewardTitle(title)
          .setRewardValue(value)
          .setRewardDescription(description)
          .setRewardInstructions(instructions)
          .setProductId(productId)
          .apply {
            show()
          }
    }
  }
}
