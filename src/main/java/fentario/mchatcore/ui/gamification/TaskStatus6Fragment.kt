/*
 * Shows a task status screen inside a task dialog, with a fixed status image, close and OK
 * controls that both dismiss the dialog, and an hours/minutes/seconds countdown. The countdown
 * length comes from setRemainTime in seconds. If that value arrives after the views are bound, the
 * timer restarts at once; otherwise onViewCreated starts it from the stored value. Only one
 * CountDownTimer is kept, each start cancels the previous one, and onDestroyView cancels it so
 * ticks stop writing into released views.
 */
package fentario.mchatcore.ui.gamification

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.ui.gamification.dialog.BaseTaskDialogFragment
import fentario.mchatcore.util.MoLog
import fentario.rings.R
import org.greenrobot.eventbus.EventBus

/**
 * 任务状态6 Fragment
 */
class TaskStatus6Fragment : GameTaskFragment() {

    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var ivTaskStatusImage: ImageView
    /**
     * Left public, unlike the other views; setRemainTime checks whether this one is initialized to
     * tell whether the views are bound yet.
     */
    lateinit var tvCountdownH: TextView
    lateinit var tvCountdownM: TextView
    lateinit var tvCountdownS: TextView
    private lateinit var layoutRoot: LinearLayout
    private lateinit var btnOk: Button

    private lateinit var ivClose: ImageView
    private var countdownTimer: CountDownTimer? = null
    /**
     * Seconds, not milliseconds; zero or a negative value shows 00:00:00 without starting a timer.
     */
    private var remainTime: Long = 0
    override fun getLayoutResId(): Int = R.layout.fragment_task_status6

    override fun initViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvSubtitle = view.findViewById(R.id.tv_subtitle)
        tvCountdownH = view.findViewById(R.id.countdown_h)
        tvCountdownM = view.findViewById(R.id.countdown_m)
        tvCountdownS = view.findViewById(R.id.countdown_s)
        ivTaskStatusImage = view.findViewById(R.id.iv_task_status_image)
        layoutRoot = view.findViewById(R.id.layout_root)
        btnOk = view.findViewById(R.id.btn_ok)
        ivClose = view.findViewById(R.id.iv_close)
        // 更新父Dialog高度
        (parentFragment as? BaseTaskDialogFragment)?.updateChildDialogHeight(
            layoutRoot,
            0.6f
        ) // 60%高度
    }

    override fun setupListeners() {
        setupClickListeners()
    }

    override fun loadData() {
        ivTaskStatusImage.setImageResource(R.drawable.ic_task_statu_6)
        EventBus.getDefault().post(RequestRewardCenterEvent(5, null))
    }

    private fun setupClickListeners() {
        ivClose.setOnClickListener {
            dismissDialog()
        }

        btnOk.setOnClickListener {
            dismissDialog()
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountdown() {
        stopCountdown() // 先停止之前的倒计时
        
        if (remainTime <= 0) {
            // 如果remainTime为0或负数，不启动倒计时，直接显示00:00:00
            tvCountdownH.text = "00"
            tvCountdownM.text = "00"
            tvCountdownS.text = "00"
            MoLog.d("TaskStatus6Fragment", "剩余时间为0，不启动倒计时，显示00:00:00")
            return
        }

        // 将秒转换为毫秒
        val remainTimeMs = remainTime * 1000
        
        // Ticks once per second. For 3725 s the timer runs 3,725,000 ms, and a tick with that much
        // left shows 01:02:05 (3725 / 3600 = 1 h, 125 / 60 = 2 min, 5 s left).
        countdownTimer = object : android.os.CountDownTimer(remainTimeMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val totalSeconds = millisUntilFinished / 1000
                // Hours are not capped at 24, so 90000 s shows 25:00:00.
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60
                
                tvCountdownH.text = String.format("%02d", hours)
                tvCountdownM.text = String.format("%02d", minutes)
                tvCountdownS.text = String.format("%02d", seconds)
            }

            // Sets the final 00:00:00 explicitly, because no tick is guaranteed to land exactly on
            // zero.
            override fun onFinish() {
                tvCountdownH.text = "00"
                tvCountdownM.text = "00"
                tvCountdownS.text = "00"
                MoLog.d("TaskStatus6Fragment", "倒计时结束")
            }
        }
        
        countdownTimer?.start()
    }

    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化views
        initViews(view)
        // 设置父dialog为可取消状态
        (parentFragment as? BaseTaskDialogFragment)?.isCancelable = true
        // The close and OK buttons are wired here directly; startCountdown must come after
        // initViews because it writes to the countdown TextViews.
        setupClickListeners()

        // 开始倒计时
        startCountdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理倒计时资源
        stopCountdown()
    }

    fun setRemainTime(remainTime: Long) {
        this.remainTime = remainTime
        // 如果views已经初始化，立即更新倒计时
        if (::tvCountdownH.isInitialized) {
            startCountdown()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the same layout that getLayoutResId reports.
        return inflater.inflate(R.layout.fragment_task_status6, container, false)
    }

    companion object
}
