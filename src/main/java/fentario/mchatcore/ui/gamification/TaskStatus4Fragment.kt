/*
 * Shows a won prize inside a parent task dialog and runs the claim flow that follows.
 * onViewCreated binds the views, starts the fireworks, shows the prize (a money text or a rounded
 * image) and applies the stored button state and stage. onResume fetches the user's task email
 * until a first response parses, and reloads the prize. A claim click goes through the login gate
 * and opens MyEmailActivity; only a RESULT_OK return calls rewardProduct. That call marks the
 * stage claimed before the request and restores the previous stage if it fails. The host passes
 * the prize id, the image URL and the stage through the public setters; they may arrive before the
 * views exist.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import fentario.mchatcore.SharedPreferencesFactory
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.gamification.model.MilestoneConfig
import fentario.mchatcore.gamification.model.TaskEmailData
import fentario.mchatcore.gamification.ui.dialog.GiftProcessingDialog
import fentario.mchatcore.gamification.ui.dialog.RewardSuccessDialog
import fentario.mchatcore.imageloader.FrescoProxy
import fentario.mchatcore.logic.session.FeatureGate
import fentario.mchatcore.logic.statistics.StatisticsFactory
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.ui.gamification.model.LocalizedGiftCardCache
import fentario.mchatcore.ui.gamification.repo.SpinRepositories
import fentario.mchatcore.util.MoLog
import fentario.rings.R

import org.greenrobot.eventbus.EventBus

/**
 * 任务四阶段 - 中奖展示页
 * 显示中奖图片
 */
class TaskStatus4Fragment : GameTaskFragment() {

    private lateinit var layoutRoot: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivRewardImage: ImageView
    private lateinit var viewMoneyPrize: View
    private lateinit var btnClaim: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivFireWorks: SimpleDraweeView
    private lateinit var ivLocalRewardImage: LinearLayout // 本地金额奖励图片
    private lateinit var tvLocalMoneyPrize: TextView

    /**
     * Stage 5 means claimed: the subtitle is hidden, the button is relabelled and disabled. Stage
     * 4 and any other value only show the subtitle.
     */
    private var currentState: Int = 4
    /**
     * Checked by the click handler as well as applied to the view, so a disabled claim is ignored
     * even if the view still receives clicks.
     */
    private var isButtonDisabled: Boolean = false

    private var enterWithoutEmail = true
    /**
     * Stays true until an email response parses, so a failed or unparsable fetch is retried on
     * each later onResume.
     */
    private var firstIn = true

    /**
     * While null, loadRewardImage stops before Glide and the image view keeps whatever it showed.
     */
    private var currentRewardImageUrl: String? = null

    /**
     * Filled by loadTaskEmail; sent to MyEmailActivity (empty string when null) and shown in the
     * processing dialog.
     */
    private var userEmail: String? = null
    /**
     * 0 means no prize chosen and blocks callRewardProduct; 99999 switches loadRewardImage to the
     * money text branch.
     */
    private var selectedProductId: Int = 0 // 中奖商品ID

    companion object {
        private const val TAG = "TaskStatus4Fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_status4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        (parentFragment as? BaseTaskDialogFragment)?.setCancelable(true)
        setupClickListeners()
        loadRewardImage()
        updateButtonState()
        updateUIByState()

        sendLog(1)
    }

    /**
     * Registered in a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires. A cancelled or failed return leaves the stage and button
     * unchanged.
     */
    private val myEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // 我的邮箱处理完毕，自动调用rewardProduct
                callRewardProduct()
            }
        }

    override fun onResume() {
        super.onResume()
        // 首次进入时拉取任务邮箱
        if (firstIn) {
            loadTaskEmail()
        }
        // 从后台切回时再刷新一次图片
        loadRewardImage()
    }

    private fun loadTaskEmail() {
        SpinRepositories.getTaskEmail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                try {
                    // The body can be read only once, so it is kept in a string for both the log
                    // and Gson.
                    val responseJson = responseBody.string()
                    MoLog.d(TAG, "getTaskEmail response: $responseJson")
                    // A malformed body throws here and is caught below, which leaves firstIn true.
                    val taskEmailData = Gson().fromJson(responseJson, TaskEmailData::class.java)
                    // 不论邮箱是否存在，都记录
                    userEmail = taskEmailData.email
                    if (firstIn) {
                        enterWithoutEmail = TextUtils.isEmpty(taskEmailData.email)
                        firstIn = false
                    } else {
                        if (enterWithoutEmail && !TextUtils.isEmpty(taskEmailData.email)) {
                        }
                    }
                    MoLog.d(TAG, "User email: $userEmail")
                } catch (e: Exception) {
                    MoLog.e(TAG, "Failed to parse getTaskEmail response: ${e.message}")
                }
            }, TaskStatus4FragmentLogTaskEmailError)
    }

    private fun handleClaimReward() {
        goEmailVerify()
    }

    /**
     * Public, so the email step can also be started from outside without the login gate or the
     * log.
     */
    fun goEmailVerify() {
        val intent = MyEmailActivity.newIntent(requireContext(), userEmail ?: "")
        myEmailLauncher.launch(intent)
    }

    /**
     * 请求rewardProduct接口
     */
    private fun callRewardProduct() {
        // The id 0 is never sent, and the UI is not touched in that case.
        if (selectedProductId == 0) {
            MoLog.e(TAG, "selectedProductId is 0, cannot call rewardProduct")
            return
        }

        // Stage, label and application context are captured before the async call so the rollback
        // can restore the button and the preference writes need no attached fragment.
        val previousState = currentState
        val claimText = btnClaim.text
        val appContext = requireContext().applicationContext
        // 先在本地将状态修正为已领取
        currentState = 5
        updateUIByState()

        SpinRepositories.rewardProduct(selectedProductId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                try {
                    val responseJson = responseBody.string()
                    MoLog.d(TAG, "rewardProduct response: $responseJson")

                    // 显示奖励领取成功
                    currentState = 5
                    updateUIByState()

                    // 通知外层当前状态变更为5
                    EventBus.getDefault().post(RequestRewardCenterEvent(5, null))

                    // 清除任务进度缓存
                    SharedPreferencesFactory.setGoLiveGamiTaskStart(appContext, false)
                    // These writes run even if the fragment has already been detached, because
                    // they use the saved application context.
                    SharedPreferencesFactory.setGamiTaskLastPercent(appContext, 101)
                    SharedPreferencesFactory.setGamiTaskLastIcon(appContext, "")
                    SharedPreferencesFactory.setGamiTaskCompletedAnim(appContext, false)
                    // Everything below needs requireContext(), which throws once the fragment is
                    // detached.
                    if (!isAdded) return@subscribe

                    // 非旧流程时直接展示处理中弹窗
                    if (isLegacyTaskPageFlow()) {
                        RewardSuccessDialog.show(requireContext())
                    } else {
                        showGiftProcessingDialog()
                    }

                } catch (e: Exception) {
                    MoLog.e(TAG, "Failed to parse rewardProduct response: ${e.message}")
                    // Reached when reading the body or a later step throws; the error callback
                    // below covers network and server errors.
                    rollbackClaim(previousState, claimText)
                }
            }, { error ->
                MoLog.e(TAG, "Failed to call rewardProduct: $error")
                rollbackClaim(previousState, claimText)
            })
    }

    override fun initViews(view: View) {
        layoutRoot = view.findViewById(R.id.layout_root)
        tvTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        ivRewardImage = view.findViewById(R.id.iv_reward_image)
        viewMoneyPrize = view.findViewById(R.id.layout_money_prize)
        btnClaim = view.findViewById(R.id.btn_claim)
        ivClose = view.findViewById(R.id.iv_close)
        ivFireWorks = view.findViewById(R.id.iv_fire_works)
        ivLocalRewardImage = view.findViewById(R.id.iv_local_reward_image)
        tvLocalMoneyPrize = view.findViewById(R.id.tv_local_money_prize)
        // The height call is made only when the parent is a BaseTaskDialogFragment; other parents
        // leave the layout as inflated.
        val mParent = parentFragment
        if (mParent is BaseTaskDialogFragment) {
            mParent.updateChildDialogHeight(layoutRoot, 0.61f)
        }

        // Runs on every view creation, so the animation plays again after the view is recreated.
        playFireworksAnim()
    }

    override fun setupListeners() {
        // setOnClickListener replaces earlier listeners, so calling this again beside
        // onViewCreated adds no duplicate handlers.
        setupClickListeners()
    }

    // The reward image loads in onViewCreated and the task email in onResume.
    override fun loadData() {}

    override fun getLayoutResId(): Int = R.layout.fragment_task_status4

    private fun setupClickListeners() {
        ivClose.setOnClickListener {
            dismissDialog()
        }

        btnClaim.setOnClickListener {
            if (isButtonDisabled || !isAdded || activity == null) return@setOnClickListener
            val host = activity ?: requireActivity()
            // The claim and the action-2 log run only inside the block handed to the login gate.
            FeatureGate.requireLogin(host, FeatureGate.Feature.CLAIM_NEWBIE) {
                handleClaimReward()
                sendLog(2)
            }
        }
    }

    /**
     * 判断当前流程是否应该回退到旧的弹窗链路。
     */
    private fun isLegacyTaskPageFlow(): Boolean {
        // A missing argument or a missing bundle counts as the newer flow.
        return arguments?.getBoolean("legacyTaskPageFlow", false) == true
    }

    private fun loadRewardImage() {
        if (!isAdded || activity == null) return

        // 本地金额奖励
        if (selectedProductId == 99999) {
            // 显示动态金额
            tvLocalMoneyPrize.text = LocalizedGiftCardCache.getMoneyAndSign()
            viewMoneyPrize.visibility = View.VISIBLE
            ivRewardImage.visibility = View.GONE
            return
        } else {
            // 显示图片
            viewMoneyPrize.visibility = View.VISIBLE
            ivLocalRewardImage.visibility = View.GONE
        }

        val imageUrl = currentRewardImageUrl ?: return

        // 8dp radius
        val radius = (8 * resources.displayMetrics.density).toInt()
        val options = RequestOptions()
            .transform(RoundedCorners(radius))

        // Glide.with(this) ties the request to the fragment's lifecycle.
        Glide.with(this)
            .load(imageUrl)
            .apply(options)
            .into(ivRewardImage)
    }

    private fun playFireworksAnim() {
        // 动画只播放一次
        FrescoProxy.autoPlayImageRes(
            ivFireWorks,
            R.drawable.ic_spin_fireworks_loop,
            FrescoProxy.GetAnimatableFiniteLoopControllerListener(1)
        )
    }

    /**
     * 更新领取按钮状态
     */
    private fun updateButtonState() {
        // setButtonDisabled may run before initViews; the flag is kept and applied by the
        // updateButtonState call in onViewCreated.
        if (::btnClaim.isInitialized) {
            btnClaim.isEnabled = !isButtonDisabled
            if (isButtonDisabled) {
                btnClaim.setBackgroundResource(R.drawable.btn_claim_disabled_bg)
                btnClaim.setTextColor(android.graphics.Color.parseColor("#888888"))
                btnClaim.alpha = 1.0f  // 保持灰色，不变淡
            } else {
                btnClaim.setBackgroundResource(R.drawable.bg_guide_sign_in)
                btnClaim.setTextColor(android.graphics.Color.parseColor("#000000"))
                btnClaim.alpha = 1.0f
            }
        }
    }

    /**
     * 根据当前状态更新UI
     */
    private fun updateUIByState() {
        // A stage set before the views exist is only stored and is applied by onViewCreated.
        if (!::tvSubtitle.isInitialized) return

        when (currentState) {
            4 -> {
                tvSubtitle.visibility = View.VISIBLE
            }
            5 -> {
                // 完成状态
                tvSubtitle.visibility = View.INVISIBLE
                btnClaim.setText(R.string.task_claimed)
                // Stage 4 never re-enables the button, so leaving stage 5 needs an explicit
                // setButtonDisabled(false), as rollbackClaim does.
                setButtonDisabled(true)
            }
            else -> {
                tvSubtitle.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置按钮禁用状态
     */
    fun setButtonDisabled(isButtonDisabled: Boolean) {
        this.isButtonDisabled = isButtonDisabled
        updateButtonState()
    }

    /**
     * 设置状态（供外部调用，用于状态转换）
     */
    fun setState(currentState: Int) {
        this.currentState = currentState
        updateUIByState()
    }

    /**
     * Does not reload the image; the URL is used on the next loadRewardImage, in onViewCreated or
     * onResume.
     */
    fun setRewardImageUrl(currentRewardImageUrl: String?) {
        this.currentRewardImageUrl = currentRewardImageUrl
    }

    /**
     * 设置中奖商品ID
     */
    fun setSelectedProductId(selectedProductId: Int) {
        this.selectedProductId = selectedProductId
        MoLog.d(TAG, "Selected product ID: $selectedProductId")
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The label is restored first because setState only rewrites the label for stage 5.
     */
    private fun rollbackClaim(state: Int, text: CharSequence) {
        if (!isAdded) return
        btnClaim.text = text
        setButtonDisabled(false)
        setState(state)
        showToast("奖励领取失败，请重试")
    }

    /**
     * 发送统计日志。
     */
    private fun sendLog(action: Int) {
        // Action 1 is sent when the view is created, action 2 after a claim click passes the login
        // gate.
        StatisticsFactory.addLog(
            14704,
            action,
            0,
            0
        )
    }

    /**
     * 展示处理中弹窗。
     */
    private fun showGiftProcessingDialog() {
        if (!isAdded || activity == null) return

        // Example: currentDay 2 shows REWARDS[1], offers REWARDS[2] next and formats THRESHOLDS[2]
        // with digit grouping, such as 12000 as "12,000" in the default locale.
        val currentDay = arguments?.getInt("currentDay", 1) ?: 1
        val spinCardAmount = if (currentDay in 1..MilestoneConfig.REWARDS.size) {
            MilestoneConfig.REWARDS[currentDay - 1]
        } else {
            // A day outside 1..REWARDS.size falls back to an amount of 3.
            3
        }
        // From day 5 on, both next-step values stay null and the dialog is flagged as the last
        // task.
        val isFinalDay = currentDay >= 5
        val nextReward = if (!isFinalDay && currentDay < 5) {
            "$${MilestoneConfig.REWARDS[currentDay]}"
        } else {
            null
        }
        val nextTarget = if (!isFinalDay && currentDay < MilestoneConfig.THRESHOLDS.size) {
            String.format("%,d", MilestoneConfig.THRESHOLDS[currentDay])
        } else {
            null
        }

        // "$$spinCardAmount" gives a dollar sign followed by the number. Closing the dialog also
        // dismisses the parent task dialog.
        GiftProcessingDialog.show(
            context = requireContext(),
            rewardAmount = "$$spinCardAmount",
            email = userEmail.orEmpty(),
            nextRewardAmount = nextReward,
            nextCoinsNeeded = nextTarget,
            isLastTask = isFinalDay
        ) {
            dismissDialog()
        }
    }
}
