/*
 * A custom view that inflates view_task_icon into itself and shows an icon loaded through
 * ImageLoader, a numeric badge and an hours:minutes countdown. Clicks on the inner root frame go
 * to a listener that callers set at any time. The countdown is cancelled when the view is detached
 * or set to GONE. When it runs out, it hides itself and posts a RequestRewardCenterEvent twice.
 */
package fentario.mchatcore.ui.gamification.customView

import android.content.Context
import android.graphics.drawable.Animatable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import fentario.mchatcore.event.RequestRewardCenterEvent
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.rings.R
import org.greenrobot.eventbus.EventBus

class TaskIconView(context: Context, attrs: AttributeSet?): ConstraintLayout(context, attrs) {

    /**
     * These lookups are lazy, so they resolve on first use, after init has inflated the layout.
     */
    private val ivIcon: ImageView by lazy { findViewById(R.id.ivIcon) }
    private val tvBadge: TextView by lazy { findViewById(R.id.tvBadge) }
    private val tvTimer: TextView by lazy { findViewById(R.id.tvTimer) }
    private val root: FrameLayout by lazy { findViewById(R.id.root) }

    private var countDownTimer: CountDownTimer? = null
    private var iconClickListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_task_icon, this)


        // The listener is read at click time, so it can be set after construction; while it is
        // null a click does nothing.
        root.setOnClickListener {
            iconClickListener?.invoke()
        }
    }

    /**
     * This toggles the inner root's enabled state rather than this view's own clickable flag, so a
     * disabled root ignores clicks.
     */
    fun isClickable(isClickable: Boolean) {
        root.isEnabled = isClickable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Zero or a negative count hides the badge.
     */
    fun setBadge(num: Int) {
        if (num > 0) {
            tvBadge.text = num.toString()
            tvBadge.visibility = View.VISIBLE
        } else {
            tvBadge.visibility = View.GONE
        }
    }

    fun setCountdownVisibility(visibility: Int) {
        tvTimer.visibility = visibility
    }

    /**
     * Setting a listener also stops any running icon animation.
     */
    fun setOnIconClickListener(block: () -> Unit) {
        stopIconSpinning()
        iconClickListener = block
    }

    /**
     * Only GONE cancels and drops the timer and hides the timer text and badge; INVISIBLE leaves a
     * running countdown going.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if(visibility == View.GONE){
            countDownTimer?.cancel()
            countDownTimer = null
            this.setCountdownVisibility(visibility)
            this.setBadge(0)
        }
    }

    /**
     * The time is in seconds, and any previous timer is cancelled first so only one runs; for
     * example, 90 becomes 90000 ms with a tick every second.
     */
    fun startCountdown(time: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onFinish() {
                tvTimer.visibility = View.GONE
                EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
                // The same request is posted again 888 ms later on the main thread.
                Handler(Looper.getMainLooper()).postDelayed( {
                    EventBus.getDefault().post(RequestRewardCenterEvent(2, null))
                }, 888)
            }

            override fun onTick(millisUntilFinished: Long) {
                // For example, 3725000 ms is 3725 s, giving h = 1 and m = 2, which shows "01:02";
                // under an hour shows "00:mm".
                val h: Int = (millisUntilFinished / 1000 / 3600).toInt()
                val m: Int = (millisUntilFinished / 1000 % 3600 / 60).toInt()
                val s: Long = millisUntilFinished / 1000 % 3600 % 60
                // shown as hours:minutes
                tvTimer.text = String.format(Locale.US, "%02d:%02d", h, m)
            }
        }.start()
    }

    /**
     * Only an Animatable drawable that is currently running is stopped.
     */
    fun stopIconSpinning() {
        val drawable = ivIcon.drawable
        if (drawable is Animatable) {
            if (drawable.isRunning) drawable.stop()
        }
    }

    /**
     * A non-null remote icon wins; localIcon is loaded only when icon is null, and if both are
     * null the image is left as it is.
     */
    fun updateIcon(icon: String?, localIcon: Int?) {
        var loadOptions = ImageLoader.LoadOptions()
        loadOptions.stopAnimAfterMs = 5000
        icon?.also {
            ImageLoader.load(
                imageView = ivIcon,
                model = it,
                options = loadOptions
            )
        } ?: localIcon?.also {
            ImageLoader.load(
                imageView = ivIcon,
                model = it,
                options = loadOptions
            )
        }

    }

}
