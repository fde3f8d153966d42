/*
 * A horizontal LinearLayout inflates a title plus separate hour, minute and second boxes, and
 * reads optional XML attributes for digit text size and title visibility while it is built.
 * startCountdown runs a platform CountDownTimer whose ticks split the remaining milliseconds into
 * hours, minutes and seconds and write them through updateCountdownDisplay. On finish it shows
 * zeros and calls the stored listener. Only one timer is held at a time: each start cancels the
 * previous one, and detaching from the window cancels it too. setStyle recolors the title, digits,
 * colons and capsule backgrounds for one of two variants.
 */
package fentario.mchatcore.ui.gamification

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import java.util.Locale

import fentario.rings.R

/**
 * Reusable countdown timer view with a title and HH:MM:SS countdown.
 * Hours, minutes and seconds are shown in separate capsule boxes.
 */
class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvStepTitle: TextView
    private val countdownH: TextView
    private val countdownM: TextView
    private val countdownS: TextView
    private val colon1: TextView
    private val colon2: TextView

    /**
     * Holds the single running timer, or null when idle; stopCountdown clears it so a later start
     * always begins from a fresh timer.
     */
    private var countdownTimer: CountDownTimer? = null
    /**
     * Shared by setOnCountdownFinishListener and startCountdown; startCountdown overwrites it with
     * its own onFinish argument, even a null one, so a listener set earlier is replaced.
     */
    private var onCountdownFinishListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        
        val view = LayoutInflater.from(context).inflate(R.layout.view_countdown_timer, this, true)
        
        tvStepTitle = view.findViewById(R.id.tv_step_title)
        countdownH = view.findViewById(R.id.countdown_h)
        countdownM = view.findViewById(R.id.countdown_m)
        countdownS = view.findViewById(R.id.countdown_s)
        colon1 = view.findViewById(R.id.colon1)
        colon2 = view.findViewById(R.id.colon2)

        // Apply custom attributes if provided
        attrs?.let { attr ->
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.CountdownTimerView)
            // A default of 0 marks the attribute as absent, so only a positive pixel size
            // overrides the layout's digit size; the title and colons keep their layout sizes.
            val countdownTextSize = typedArray.getDimensionPixelSize(R.styleable.CountdownTimerView_countdownTextSize, 0)
            if (countdownTextSize > 0) {
                countdownH.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, countdownTextSize.toFloat())
                countdownM.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, countdownTextSize.toFloat())
                countdownS.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, countdownTextSize.toFloat())
            }
            // Handle showTitle attribute - default to true (visible) if not set
            val showTitle = typedArray.getBoolean(R.styleable.CountdownTimerView_showTitle, true)
            tvStepTitle.visibility = if (showTitle) VISIBLE else GONE
            // Returns the TypedArray to the framework once both attributes have been read.
            typedArray.recycle()
        }
    }

    /**
     * Set the title
     */
    fun setTitle(title: String) {
        tvStepTitle.text = title
    }

    /**
     * Set the title with a string resource
     */
    fun setTitle(@StringRes resId: Int) {
        tvStepTitle.setText(resId)
    }

    /**
     * Update the countdown display
     */
    internal fun updateCountdownDisplay(hours: Int, minutes: Int, seconds: Int) {
        // %02d pads to at least two digits, so 5 becomes "05", while 120 hours prints as "120";
        // Locale.US keeps the digits ASCII whatever the device locale.
        countdownH.text = String.format(Locale.US, "%02d", hours)
        countdownM.text = String.format(Locale.US, "%02d", minutes)
        countdownS.text = String.format(Locale.US, "%02d", seconds)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the timer so ticks stop updating a view that is no longer shown; the finish
        // listener is not called in this case.
        stopCountdown()
    }

    fun setOnCountdownFinishListener(listener: (() -> Unit)?) {
        onCountdownFinishListener = listener
    }

    /**
     * Set style variant.
     * @param style One of the [CountdownTimerStyle] values
     */
    fun setStyle(style: CountdownTimerStyle) {
        // Both branches set the same nine properties (title color, three digit colors, three
        // backgrounds, two colon colors), so switching style fully replaces the previous look.
        when (style) {
            CountdownTimerStyle.STYLE_TASK_PAGE -> {
                // Task page style: black title, white time digits
                tvStepTitle.setTextColor(Color.BLACK)
                countdownH.setTextColor(Color.WHITE)
                countdownM.setTextColor(Color.WHITE)
                countdownS.setTextColor(Color.WHITE)
                // Set time capsules
                countdownH.setBackgroundResource(R.drawable.bg_time_capsule)
                countdownM.setBackgroundResource(R.drawable.bg_time_capsule)
                countdownS.setBackgroundResource(R.drawable.bg_time_capsule)
                // Update colons color
                colon1.setTextColor(Color.BLACK)
                colon2.setTextColor(Color.BLACK)
            }
            CountdownTimerStyle.STYLE_SPIN_OLD_USER -> {
                // Spin old user style: white title, black time on green capsules
                tvStepTitle.setTextColor(Color.WHITE)
                countdownH.setTextColor(Color.BLACK)
                countdownM.setTextColor(Color.BLACK)
                countdownS.setTextColor(Color.BLACK)
                // Set green time capsules
                countdownH.setBackgroundResource(R.drawable.bg_time_capsule_green)
                countdownM.setBackgroundResource(R.drawable.bg_time_capsule_green)
                countdownS.setBackgroundResource(R.drawable.bg_time_capsule_green)
                // Update colons color
                colon1.setTextColor(Color.WHITE)
                colon2.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Set title visibility.
     */
    fun setTitleVisibility(visibility: Int) {
        // Expects View.VISIBLE, INVISIBLE or GONE and overrides whatever the showTitle attribute
        // set.
        tvStepTitle.visibility = visibility
    }

    /**
     * Start countdown timer.
     * @param remainingSeconds Remaining time in seconds
     * @param onFinish Callback when countdown finishes
     */
    fun startCountdown(remainingSeconds: Long, onFinish: (() -> Unit)?) {
        // Cancels any earlier timer first so two timers never write the same boxes.
        stopCountdown()
        onCountdownFinishListener = onFinish

        // Zero or negative input shows 00:00:00 and calls the listener at once, synchronously,
        // without creating a timer.
        if (remainingSeconds <= 0) {
            updateCountdownDisplay(0, 0, 0)
            onCountdownFinishListener?.invoke()
            return
        }

        // Converts seconds to milliseconds for the total and asks for a tick every 1000 ms.
        countdownTimer = object : CountDownTimer(remainingSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, e.g. 3,725,400 ms gives 3725 s, so h = 1, m = 125 / 60
                // = 2, s = 5, shown as 01:02:05.
                val seconds = millisUntilFinished / 1000
                val h = (seconds / 3600).toInt()
                val m = ((seconds % 3600) / 60).toInt()
                val s = (seconds % 60).toInt()
                updateCountdownDisplay(h, m, s)
            }

            override fun onFinish() {
                // The last tick may not have shown zero, so the display is set to 00:00:00
                // explicitly before the listener runs.
                updateCountdownDisplay(0, 0, 0)
                onCountdownFinishListener?.invoke()
            }
        }
        countdownTimer?.start()
    }

    /**
     * Stop countdown timer.
     */
    fun stopCountdown() {
        // Cancelling does not trigger onFinish, so the finish listener is not called when the
        // countdown is stopped early.
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
