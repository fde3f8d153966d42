/*
 * Builds a full-screen dialog that cannot be cancelled and shows a title, a subtitle and a gift
 * card. The subtitle and card label are formatted from the reward amount, and the card icon is
 * loaded from giftIcon. The setters only store values in fields and return the dialog for
 * chaining. They must run before the dialog is first shown, because onCreate reads the fields once
 * through bindData. The companion show chains the setters and shows the dialog, and the action
 * button is the only way to close it.
 */
package fentario.mchatcore.gamification.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.rings.R

/**
 * 礼物处理中弹窗。
 * 显示"礼品处理中"标题、副标题及礼品卡片。
 */
class GiftProcessingDialog(context: Context) : Dialog(context) {

    /**
     * Default used in the subtitle and card label when setRewardAmount is never called.
     */
    private var rewardAmount: String = "$5"
    private var email: String = ""
    private var nextRewardAmount: String? = null
    private var nextCoinsNeeded: String? = null
    private var isLastTask: Boolean = false
    private var giftIcon: String? = null
    private var onActionClick: (() -> Unit)? = null

    /**
     * 设置奖励金额
     */
    fun setRewardAmount(amount: String): GiftProcessingDialog {
        rewardAmount = amount
        return this
    }

    /**
     * 设置用户Email
     */
    fun setEmail(email: String): GiftProcessingDialog {
        this.email = email
        return this
    }

    /**
     * 设置下一个奖励信息
     */
    fun setNextReward(nextRewardAmount: String?, nextCoinsNeeded: String?): GiftProcessingDialog {
        this.nextRewardAmount = nextRewardAmount
        this.nextCoinsNeeded = nextCoinsNeeded
        return this
    }

    /**
     * 设置是否是最后一个任务
     */
    fun setIsLastTask(isLastTask: Boolean): GiftProcessingDialog {
        this.isLastTask = isLastTask
        return this
    }

    /**
     * 设置礼物封面图标
     */
    fun setGiftIcon(giftIcon: String): GiftProcessingDialog {
        this.giftIcon = giftIcon
        return this
    }

    /**
     * 设置按钮点击回调
     */
    fun setOnActionClickListener(listener: () -> Unit): GiftProcessingDialog {
        onActionClick = listener
        return this
    }

    /**
     * 绑定数据到视图
     */
    private fun bindData() {
        // 设置标题
        val tvTitle = findViewById<TextView>(R.id.tv_processing_title)
        tvTitle.text = context.getString(R.string.processing_claimed_title)

        // 设置副标题
        val tvSubtitle = findViewById<TextView>(R.id.tv_processing_subtitle)
        // rewardAmount is inserted as the format argument, so "$5" appears inside the localized
        // subtitle text.
        tvSubtitle.text = context.getString(R.string.processing_claimed_subtitle, rewardAmount)

        // 设置卡片标签
        val tvCardLabel = findViewById<TextView>(R.id.tv_card_label)
        tvCardLabel.text = context.getString(R.string.processing_claimed_card_label, rewardAmount)

        // 设置卡片状态
        val tvCardStatus = findViewById<TextView>(R.id.tv_card_status)
        tvCardStatus.text = context.getString(R.string.processing_claimed_card_status)

        // 加载礼物封面图标
        val ivIcon = findViewById<ImageView>(R.id.gift_card_icon)
        // giftIcon stays null unless a setter ran; show passes "" instead.
        ImageLoader.load(ivIcon, giftIcon)
    }

    /**
     * 设置按钮点击事件
     */
    private fun setupListeners() {
        // 操作按钮点击：关闭弹窗并回调
        findViewById<LinearLayout>(R.id.btn_action).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing.
            dismiss()
            onActionClick?.invoke()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_gift_processing)
        val window = window
        // The size and background are set after setContentView so the layout fills the screen
        // without the default dialog frame.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back press and outside touches do nothing; only btn_action closes the dialog.
        setCancelable(false)
        // The views exist only after setContentView, so binding and listeners must follow it.
        bindData()
        setupListeners()
    }

    companion object {
        fun show(
            context: Context,
            rewardAmount: String,
            email: String,
            nextRewardAmount: String? = null,
            nextCoinsNeeded: String? = null,
            isLastTask: Boolean = false,
            giftIcon: String? = "",
            onActionClick: (() -> Unit)? = null
        ): GiftProcessingDialog {
            // apply sets a listener only for a non-null callback, and also shows the dialog before
            // returning it.
            return GiftProcessingDialog(context)
                .setRewardAmount(rewardAmount)
                .setEmail(email)
                .setNextReward(nextRewardAmount, nextCoinsNeeded)
                .setIsLastTask(isLastTask)
                .setGiftIcon(giftIcon ?: "")
                .apply { onActionClick?.let { setOnActionClickListener(it) } }
                .also { it.show() }
        }
    }
}
