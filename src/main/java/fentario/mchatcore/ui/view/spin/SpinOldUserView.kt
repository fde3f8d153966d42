/*
 * Draws a prize wheel and spins it. The wheel is a 330dp container holding a background and six
 * rotated prize labels, with a fixed pointer above it and a centre badge. startSpin loops a linear
 * rotation from 0 to endDegree once per second. setEndDegree cancels any running spin and runs one
 * 3-second rotation from the current angle to a stopping angle, then calls onSpinEnd unless that
 * run was cancelled. Both spins share lastAngle, lastTime and currentVelocity and pass each
 * frame's angle to checkAngleTrigger, which swings the pointer whenever the wheel crosses one of
 * targetAngles.
 */
package fentario.mchatcore.ui.view.spin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.min
import kotlin.math.sin

import fentario.mchatcore.ui.gamification.extension.extractLinePair
import fentario.mchatcore.ui.gamification.model.PrizeCache
import fentario.rings.R

/**
 * Children are added in this order: wheel container, pointer, then centre badge. Later children
 * draw on top, so the pointer and badge stay over the wheel and do not rotate with it.
 */
class SpinOldUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onCountdownFinishListener: (() -> Unit)? = null
    /**
     * The default is 1890°, which is five full turns plus 90°. In startSpin, this value is the end
     * of each 1-second loop, so the default gives about 1.89° per millisecond. setEndDegree
     * overwrites it with the chosen SpinAngle degree, and a later startSpin loops to that value
     * instead.
     */
    private var endDegree: Float = 90f + 360f * 5

    private val indicatorView: ImageView = ImageView(context)
    private val spinContainer = FrameLayout(context)
    private val backgroundView: ImageView = ImageView(context)
    /**
     * This view is public and has an id. It is added to this view, not to spinContainer, so it
     * stays still while the wheel turns.
     */
    val centerView: FrameLayout = FrameLayout(context)
    private val topTextView: TextView = TextView(context)
    private val leftTopTextView: TextView = TextView(context)
    private val leftBottomTextView: TextView = TextView(context)
    private val bottomTextView: TextView = TextView(context)
    private val rightTopTextView: TextView = TextView(context)
    private val rightBottomTextView: TextView = TextView(context)

    /**
     * Set true when either spin starts. It is cleared on end, on cancel and on detach, and
     * startSpin does nothing while it is true.
     */
    @Volatile
    var isSpinning = false

    private var currentAnimator: ObjectAnimator? = null
    private var countdownTimer: CountDownTimer? = null

    /**
     * These three fields hold the last sampled angle and wall-clock time. currentVelocity is
     * measured in degrees per millisecond; for example, a 36° change over 10 ms stores 3.6.
     */
    private var lastAngle = 0f
    private var lastTime = 0L
    private var currentVelocity = 0f

    /**
     * A value of -1 means no swing has fired yet. Both spin starts reset it, so the first target
     * crossing always counts.
     */
    private var lastTriggeredAngle = -1f
    /**
     * These are wheel angles already reduced to 0–360, at which the pointer is kicked: 30, 150,
     * 210 and 330.
     */
    private var targetAngles = listOf(30f, 90f + 60f, 90f + 120f, 90f + 240f)
    /**
     * A frame counts as "at" a target when it is within ±5° of it. A new swing also needs the
     * angle to be more than 10° away from the last trigger.
     */
    private val angleThreshold = 5f
    private val spinMarginTop = 36f
    /**
     * Angle checks run at most once every 16 ms of wall-clock time, whatever the frame rate.
     */
    private val minUpdateInterval = 16L
    private var lastUpdateTime: Long = 0L

    private var spinListener: SpinAnimListener? = null

    init {
        // Draws the whole widget into a hardware layer, which suits the constant rotation and
        // pointer transforms.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // The wheel sits at the bottom centre with a 36dp top margin, so the 71dp-tall pointer
        // overlaps the wheel's upper edge.
        var layoutParams = LayoutParams(dpToPx(330f), dpToPx(330f)).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            topMargin = dpToPx(spinMarginTop)
        }
        addView(spinContainer, layoutParams)

        layoutParams = LayoutParams(dpToPx(54f), dpToPx(71f)).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        addView(indicatorView, layoutParams)
        indicatorView.scaleType = ImageView.ScaleType.FIT_XY
        indicatorView.setImageResource(R.drawable.ic_yellow_pendulum)
        // Sets the pointer's pivot once it has a size, so that it swings from its top centre.
        fixIndicatorPivot()

        backgroundView.scaleType = ImageView.ScaleType.FIT_XY
        backgroundView.setImageResource(R.drawable.bg_yellow_spin)
        var centerLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        spinContainer.addView(backgroundView, centerLp)

        centerView.id = R.id.spin_center_view
        // Centres the 110dp badge and pushes it down by half the wheel's top margin, so it lines
        // up with the wheel's centre.
        dpToPx(110f).let {
            centerLp = LayoutParams(it, it).apply {
                gravity = Gravity.CENTER
                topMargin = dpToPx(spinMarginTop / 2f)
            }
        }
        addView(centerView, centerLp)
        val centerIcon: ImageView = ImageView(context)
        centerIcon.scaleType = ImageView.ScaleType.FIT_XY
        centerIcon.setImageResource(R.drawable.ic_spin_center_bg)
        centerLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        centerView.addView(centerIcon, centerLp)
        val spinText = TextView(context)
        spinText.text = resources.getString(R.string.spin)
        spinText.gravity = Gravity.CENTER
        spinText.setTextColor(resources.getColor(R.color.white))
        spinText.setTypeface(spinText.typeface, Typeface.BOLD)
        spinText.textSize = 22f
        centerLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        centerView.addView(spinText, centerLp)

        setupSpinnerPrizesText()
    }


    /**
     * Builds "first + second" as one spannable, with colour, size and optional bold applied to
     * each part. The newline belongs to the first part, so with the defaults, "10" and "coins"
     * become "10\ncoins" with spans [0,3) and [3,8). Sizes are in sp and are converted to pixels
     * with scaledDensity, because AbsoluteSizeSpan here takes pixels.
     */
    private fun adjustTextStyle(
        firstText: String, secondText: String, firstColor: Int = Color.BLACK,
        secondColor: Int = Int.MIN_VALUE, firstSize: Float = 30f, secondSize: Float = 40f,
        firstBold: Boolean = true, secondBold: Boolean = false, firstNewline: Boolean = true,
        secondNewline: Boolean = false
    ): SpannableString {
        var first = firstText
        if (firstNewline) first += "\n"
        val second = secondText + if (secondNewline) "\n" else ""
        val spannable = SpannableString(first + second)

        spannable.setSpan(ForegroundColorSpan(firstColor), 0, first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            AbsoluteSizeSpan((firstSize * resources.displayMetrics.scaledDensity).toInt()),
            0, first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (firstBold) spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0, first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(secondColor),
            first.length, first.length + second.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            AbsoluteSizeSpan((secondSize * resources.displayMetrics.scaledDensity).toInt()),
            first.length, first.length + second.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (secondBold) spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            first.length, first.length + second.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    /**
     * Reads prize entries 0 to 5 from PrizeCache, so a cache with fewer than six entries throws.
     * Labels alternate in style: even positions have a large first line, odd ones a small first
     * line and a bold second line in the default colour. Each label's rotation is its clockwise
     * position on the wheel in 60° steps (−300 equals +60 for the right-top slot).
     */
    fun setupSpinnerPrizesText() {
        val defaultTextColor = resources.getColor(R.color.Black)
        val prizes = PrizeCache.getSortedByIndex()
        val prize0Strings = prizes[0].extractLinePair(resources)
        val prize1Strings = prizes[1].extractLinePair(resources)
        val prize2Strings = prizes[2].extractLinePair(resources)
        val prize3Strings = prizes[3].extractLinePair(resources)
        val prize4Strings = prizes[4].extractLinePair(resources)
        val prize5Strings = prizes[5].extractLinePair(resources)

        setupText(
            topTextView, adjustTextStyle(
                prize0Strings.first, prize0Strings.second,
                firstSize = 38f, secondSize = 17f
            ), 0f
        )
        setupText(
            rightTopTextView, adjustTextStyle(
                prize1Strings.first, prize1Strings.second,
                firstSize = 18f, secondSize = 27f, secondColor = defaultTextColor,
                firstNewline = true, secondNewline = false, secondBold = true
            ), -300f
        )
        setupText(
            rightBottomTextView, adjustTextStyle(
                prize2Strings.first, prize2Strings.second,
                firstSize = 38f, secondSize = 17f
            ), -240f
        )
        setupText(
            bottomTextView, adjustTextStyle(
                prize3Strings.first, prize3Strings.second,
                firstSize = 18f, secondSize = 27f, secondColor = defaultTextColor,
                secondNewline = false, secondBold = true
            ), -180f
        )
        setupText(
            leftBottomTextView, adjustTextStyle(
                prize4Strings.first, prize4Strings.second,
                firstSize = 38f, secondSize = 17f
            ), -120f
        )
        setupText(
            leftTopTextView, adjustTextStyle(
                prize5Strings.first, prize5Strings.second,
                firstSize = 18f, secondSize = 27f, secondColor = defaultTextColor,
                secondNewline = false, secondBold = true
            ), -60f
        )

        // Each label is 200dp wide and gets its own copy of the params. Android allows a view only
        // one parent, so calling this method again on the same instance throws from addView.
        val layoutParams = LayoutParams(dpToPx(200f), LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        var centerLp = LayoutParams(layoutParams)
        spinContainer.addView(topTextView, centerLp)
        centerLp = LayoutParams(layoutParams)
        spinContainer.addView(leftTopTextView, centerLp)
        centerLp = LayoutParams(layoutParams)
        spinContainer.addView(leftBottomTextView, centerLp)
        centerLp = LayoutParams(layoutParams)
        spinContainer.addView(bottomTextView, centerLp)
        centerLp = LayoutParams(layoutParams)
        spinContainer.addView(rightTopTextView, centerLp)
        centerLp = LayoutParams(layoutParams)
        spinContainer.addView(rightBottomTextView, centerLp)
    }

    /**
     * setTextColor only affects characters without a ForegroundColorSpan. The view-wide bold
     * typeface applies to every character, so spans can add bold but not remove it. maxLines 3
     * with end ellipsis caps long prize text.
     */
    private fun setupText(textView: TextView, spannable: SpannableString?, rotation: Float) {
        textView.text = spannable
        textView.gravity = Gravity.CENTER
        textView.rotation = rotation

        textView.setTextColor(resources.getColor(R.color.Black))

        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.isClickable = false
        textView.isFocusable = false
        textView.maxLines = 3
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setLineSpacing(15f, 0.8f)

        // The padding is 8dp, converted to pixels.
        val padding = (8 * resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
    }

    /**
     * Normalises the angle into 0–360, then fires at most one pointer swing per call for the first
     * target in range. For example, −30 becomes (−30 + 360) % 360 = 330, which matches the 330°
     * target.
     */
    private fun checkAngleTrigger(value: Float) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastUpdateTime < minUpdateInterval) return
        lastUpdateTime = currentTime

        val angle = (value % 360f + 360f) % 360f
        targetAngles.forEach { target ->
            val diff = abs(angle - target)
            // The second test handles wrap-around, for a target within 5° of 0°/360°.
            val isNearTarget = diff <= angleThreshold ||
                diff >= 360f - angleThreshold

            // Re-arms only after the wheel has moved more than 10° from the last trigger. For
            // example, after firing at 148°, frames at 150° and 152° are ignored, and 210° can
            // fire. The return stops the loop so that two targets cannot fire on one frame.
            if (isNearTarget && abs(angle - lastTriggeredAngle) > angleThreshold * 2) {
                createPendulumAnimation()
                lastTriggeredAngle = angle
                return
            }
        }
    }

    private fun createPendulumAnimation() {
        // The swing pivot is derived from the pointer width, so the swing is skipped until the
        // pointer has been laid out.
        if (indicatorView.width == 0) return
        // Every trigger starts the same swing (−13°, damping 0.7, 10 rad/s), whatever the current
        // speed.
        val jerkStrength = -currentVelocity * 6f
        val safeJerkStrength = jerkStrength.coerceIn(-25f, 0f)
        startPhysicalPendulum(
            indicatorView,
            amplitude = -13f,
            damping = 0.7f,
            frequency = 10f
        )
    }

    /**
     * Converts dp to pixels and truncates, so 0.5px rounding is lost.
     */
    private fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Stops on an exact wheel angle. It rounds the current rotation up to the next full turn, adds
     * ten more turns, then adds the chosen degree. For example, a current rotation of 1000 has
     * base 280; 1000 + 80 + 3600 + 45 gives a target of 4725. The interpolator gets the last
     * measured speed, or 3.6°/ms if the speed is not positive. A negative speed can occur right
     * after startSpin's loop jumps back to 0.
     */
    fun setEndDegree(endAngle: SpinAngle, spinListener: SpinAnimListener? = null) {
        endDegree = endAngle.degree
        this.spinListener = spinListener

        val currentRotation = if (isSpinning && currentAnimator?.isRunning == true) {
            // While an animator runs, this takes its live value, so the new animation starts
            // exactly where the wheel is.
            currentAnimator!!.animatedValue as Float
        } else {
            spinContainer.rotation
        }
        val baseNormalized = (currentRotation % 360f + 360f) % 360f
        val steadyRotations = 10f * 360f
        val targetRotation = currentRotation + (360f - baseNormalized) + steadyRotations + endAngle.degree
        val duration = 3_000L
        val targetVelocity = currentVelocity.takeIf { it > 0f } ?: 3.6f

        // The cancel must come before isSpinning and currentAnimator are set below. The old
        // animator's cancel and end callbacks clear both fields, and running them afterwards would
        // wipe the new spin's state.
        if (isSpinning && currentAnimator != null) {
            currentAnimator!!.cancel()
        }
        isSpinning = true
        lastTriggeredAngle = -1f
        lastAngle = currentRotation
        lastTime = System.currentTimeMillis()

        val animator = ObjectAnimator.ofFloat(
            spinContainer, View.ROTATION, currentRotation, targetRotation
        ).apply {
            this.duration = duration
            interpolator = VelocitySmoothInterpolator(
                targetVelocity,
                targetRotation - currentRotation,
                duration
            )
            // Samples speed on each frame. The currentTime > lastTime check skips frames less than
            // 1 ms apart, so the division never uses zero time.
            addUpdateListener { anim ->
                val angle = anim.animatedValue as Float
                val currentTime = System.currentTimeMillis()
                if (currentTime > lastTime) {
                    val deltaAngle = angle - lastAngle
                    val deltaTime = currentTime - lastTime
                    if (deltaTime > 0) {
                        currentVelocity = deltaAngle / deltaTime.toFloat()
                    }
                    lastAngle = angle
                    lastTime = currentTime
                }
                checkAngleTrigger(angle)
            }
            addListener(object : AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel. This flag makes only a run
                // that reached its target report onSpinEnd.
                private var cancelled = false

                override fun onAnimationEnd(animation: Animator) {
                    isSpinning = false
                    currentAnimator = null
                    currentVelocity = 0f
                    // Reads the listener field at the moment the spin ends, so a later
                    // setEndDegree call replaces which listener is notified.
                    if (!cancelled) this@SpinOldUserView.spinListener?.onSpinEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    isSpinning = false
                    currentAnimator = null
                    currentVelocity = 0f
                }
            })
        }
        currentAnimator = animator
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here goes through the cancel path, so a spin cut short by detaching never
        // reports onSpinEnd.
        currentAnimator?.cancel()
        currentAnimator = null
        isSpinning = false
        stopCountdown()
    }

    /**
     * Places the six labels on a circle whose radius is 60% of half the container's shorter side,
     * 60° apart from the top. For example, a 990px container has centre 495 and radius 297. The
     * left-top label then sits at (495 − 297·0.866, 495 − 297·0.5), about (237.8, 346.5).
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val w = spinContainer.width.toFloat()
        val h = spinContainer.height.toFloat()
        if (w <= 0f || h <= 0f) return

        val centerX = w  / 2f
        val centerY = h / 2f
        val radius = min(w, h) / 2f * 0.6f
        val angle30 = PI / 180.0 * 60.0
        val leftTopX = centerX - radius * sin(angle30).toFloat()
        val leftTopY = centerY - radius * cos(angle30).toFloat()
        val leftBottomX = centerX - radius * sin(angle30).toFloat()
        val leftBottomY = centerY + radius * cos(angle30).toFloat()
        val rightBottomX = centerX + radius * sin(angle30).toFloat()
        val rightBottomY = centerY + radius * cos(angle30).toFloat()
        val rightTopX = centerX + radius * sin(angle30).toFloat()
        val rightTopY = centerY - radius * cos(angle30).toFloat()

        positionViewCenteredInContainer(topTextView, centerX, centerY - radius)
        positionViewCenteredInContainer(leftTopTextView, leftTopX, leftTopY)
        positionViewCenteredInContainer(leftBottomTextView, leftBottomX, leftBottomY)
        positionViewCenteredInContainer(bottomTextView, centerX, centerY + radius)
        positionViewCenteredInContainer(rightBottomTextView, rightBottomX, rightBottomY)
        positionViewCenteredInContainer(rightTopTextView, rightTopX, rightTopY)

        // The pivot is reset to the container's centre after each layout, because the wheel
        // rotates about it and its size may have changed.
        spinContainer.pivotX = spinContainer.width / 2f
        spinContainer.pivotY = spinContainer.height / 2f
    }

    /**
     * Sets the label's x/y so that its centre lands on the given point inside spinContainer. It
     * then nudges the label 8dp outward (half that sideways for the four diagonal slots). Labels
     * that are not VISIBLE are left where they are.
     */
    private fun positionViewCenteredInContainer(view: View, centerX: Float, centerY: Float) {
        if (view.visibility != VISIBLE) return

        if (view.measuredWidth == 0 || view.measuredHeight == 0) {
            // Measures the label without constraints if it has not been measured yet, so its size
            // can be used for centring.
            measureChild(view, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }

        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        val left = centerX - viewWidth / 2f
        val top = centerY - viewHeight / 2f
        view.x = left
        view.y = top

        val margin = dpToPx(8f).toFloat()
        when (view) {
            topTextView -> view.y -= margin
            leftTopTextView -> view.x -= margin * 0.5f
            leftBottomTextView -> view.x -= margin * 0.5f
            bottomTextView -> view.y += margin
            rightBottomTextView -> view.x += margin * 0.5f
            rightTopTextView -> view.x += margin * 0.5f
        }
    }

    /**
     * Drives a damped cosine for 2 seconds, with angle = amplitude · e^(−damping·t) ·
     * cos(frequency·t) and t in seconds. With the values used, t=0 gives −13°, t=1 gives about
     * +5.4°, and t=2 gives about −1.3°, where the swing stops. The animator only supplies frames;
     * its 0–1 value is ignored in favour of uptimeMillis.
     */
    private fun startPhysicalPendulum(view: View, amplitude: Float, damping: Float, frequency: Float) {
        val startTime = SystemClock.uptimeMillis()
        // The pivot is at the top centre, so the pointer rotates around its attachment point.
        view.pivotX = view.width / 2f
        view.pivotY = 0f

        val pendulumAnimator = ValueAnimator.ofFloat(0f, 1f)
        pendulumAnimator.duration = 2000
        pendulumAnimator.interpolator = LinearInterpolator()
        pendulumAnimator.addUpdateListener {
            val currentTime = SystemClock.uptimeMillis()
            val elapsedTime = (currentTime - startTime) / 1000f
            val angle =
                amplitude * exp((-damping * elapsedTime).toDouble()).toFloat() *
                    cos((frequency * elapsedTime).toDouble()).toFloat()
            view.rotation = angle
        }
        pendulumAnimator.start()
    }

    private fun fixIndicatorPivot() {
        // Posted so that it runs after layout, when the pointer's width is no longer 0.
        indicatorView.post {
            indicatorView.pivotX = indicatorView.width / 2f
            indicatorView.pivotY = 0f
        }
    }

    /**
     * Starts an endless linear spin from 0 to endDegree, repeating every second. It is ignored
     * while a spin is active. Each repeat jumps from endDegree back to 0, which gives one frame a
     * negative velocity.
     */
    fun startSpin() {
        if (isSpinning) return
        isSpinning = true
        lastTriggeredAngle = -1f
        val targetRotation = endDegree

        lastAngle = 0f
        lastTime = System.currentTimeMillis()
        currentVelocity = 0f

        currentAnimator = ObjectAnimator.ofFloat(spinContainer, View.ROTATION, 0f, targetRotation).apply {
            duration = 1_000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { anim ->
                val angle = anim.animatedValue as Float
                val currentTime = System.currentTimeMillis()

                if (currentTime > lastTime) {
                    val deltaAngle = angle - lastAngle
                    val deltaTime = currentTime - lastTime

                    if (deltaTime > 0) {
                        currentVelocity = deltaAngle / deltaTime.toFloat()
                    }

                    lastAngle = angle
                    lastTime = currentTime
                }
                checkAngleTrigger(angle)
            }
            start()
        }
    }

    /**
     * Cancels and clears the countdown timer and drops its finish callback. It is also called from
     * onDetachedFromWindow.
     */
    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        onCountdownFinishListener = null
    }
}
