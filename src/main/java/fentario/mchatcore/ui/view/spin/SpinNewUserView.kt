/*
 * Builds and animates a prize wheel: a 330dp container holding a background image and four rotated
 * labels turns under a fixed indicator image, and a center view with its own label sits over both.
 * startSpin drives the container's rotation with one ObjectAnimator kept in currentAnimator.
 * setEndDegree can swap that animator mid-spin for one that runs to a new end angle. Every
 * animation frame passes the angle to checkAngleTriggerOld, which swings the indicator when a
 * target angle is passed. onLayout moves the four labels to the quarter points of the container
 * after each layout pass.
 */
package fentario.mchatcore.ui.view.spin

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import kotlin.math.abs
import fentario.rings.R

@SuppressLint("ViewConstructor")
class SpinNewUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Public and given an id. It sits over the wheel but outside spinContainer, so it does not
     * turn with it.
     */
    val centerView: FrameLayout = FrameLayout(context)
    /**
     * Rotation animator of the spin in progress, or null when idle. It is set by startSpin and
     * setEndDegree and cleared when it ends or the view is detached.
     */
    private var currentAnimator: ObjectAnimator? = null
    private val indicatorView = ImageView(context) // 静态指示器（头顶灯）
    private val spinContainer = FrameLayout(context)     // 旋转内容容器
    private val backgroundView = ImageView(context)
    private val topTextView = TextView(context)
    private val leftTextView = TextView(context)
    private val bottomTextView = TextView(context)
    private val rightTextView = TextView(context)
    /**
     * -1 lies outside 0..360, so the first target reached after startSpin resets this always
     * counts as new.
     */
    private var lastTriggeredAngle = -1f // 最后一次触发的角度
    private var targetAngles = listOf(45f, 135f, 225f, 315f) // 触发角度
    private val angleThreshold = 5.0f // 触发角度阈值

    private val spinMarginTop = 36f
    /**
     * Wall-clock time of the last angle check; a check less than minUpdateInterval after it is
     * skipped.
     */
    private var lastUpdateTime = 0L
    private val minUpdateInterval = 16L // ~60fps

    /**
     * 1890 is five full turns plus 90 degrees, so the default spin stops a quarter turn clockwise
     * from where it started.
     */
    private var endDegree = 1890f

    /**
     * Read and written from animator callbacks and by public callers. It is true from startSpin
     * until the spin animator ends or is cancelled.
     */
    @Volatile
    var isSpinning: Boolean = false
    private var isFirstSpin = false
    /**
     * Kept so the replacement animator built in setEndDegree can still report the end of the spin.
     */
    private var spinListener: SpinAnimListener? = null

    init {
        // 启用硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The wheel is pinned to the bottom center; 330dp at density 3 gives a 990px square.
        val containerLP = LayoutParams(330.dp(), 330.dp()).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            topMargin = spinMarginTop.dp()
        }
        addView(spinContainer, containerLP)
        val pendulumMarginTop = 16.dp()
        val pendulumParams = LayoutParams(32.dp(), 47.dp()).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            topMargin = pendulumMarginTop
        }
        // Added after spinContainer, so the indicator draws above the rotating wheel.
        addView(indicatorView, pendulumParams)
        val fitXy = ImageView.ScaleType.FIT_XY
        indicatorView.scaleType = fitXy
        indicatorView.setImageResource(R.drawable.ic_pendulum_pink_slimx3)

        backgroundView.apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.bg_newbie_spin_pinkx3)
        }
        spinContainer.addView(backgroundView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // The center view is added after the wheel, so it draws on top of it. Its 18dp top margin,
        // half the wheel's, moves it down from the vertical center.
        centerView.id = R.id.spin_center_view
        val centerSize = 110.dp()
        val centerLP = LayoutParams(centerSize, centerSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            topMargin = (spinMarginTop / 2).dp()
        }
        addView(centerView, centerLP)

        ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.ic_spin_center_bg)
        }.let { centerImg ->
            centerView.addView(centerImg, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        TextView(context).apply {
            text = resources.getString(R.string.spin)
            gravity = Gravity.CENTER
            setTextColor(resources.getColor(R.color.white))
            setTypeface(typeface, Typeface.BOLD)
            textSize = 17.0f
        }.let { centerText ->
            centerView.addView(centerText, LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }

        // leftTextView gets the two-part string with a line break after its first part; every
        // other label gets a single string.
        val moneyUnit = resources.getString(R.string.money_unit)
        val startText = resources.getString(R.string.money_100)
        val leftText = resources.getString(R.string.money_50)
        val bottomText = resources.getString(R.string.money_20)
        val topText = resources.getString(R.string.one_more)
        val topText2 = resources.getString(R.string.chance)

        // Each label's rotation matches its quarter. After the default 90-degree clockwise end
        // turn, leftTextView (-90) reaches the top with a total rotation of 0, so it reads
        // upright. Only the top label uses white as its first color.
        setupText(topTextView, adjustTextStyle(startText, "", size1 = 46.0f, color1 = Color.WHITE), 0f)
        setupText(leftTextView, adjustTextStyle(topText, topText2, size1 = 34.0f, size2 = 28.0f, newline1 = true), -90f)
        setupText(bottomTextView, adjustTextStyle(leftText, "", size1 = 44.0f), -180f)
        setupText(rightTextView, adjustTextStyle(bottomText, "", size1 = 44.0f), -270f)

        // All four labels start from one 200dp-wide centered spec, and each gets its own copy of
        // it. onLayout sets their final spots.
        val textWidth = 200.dp()
        val textLP = LayoutParams(textWidth, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        spinContainer.addView(topTextView, LayoutParams(textLP))
        spinContainer.addView(leftTextView, LayoutParams(textLP))
        spinContainer.addView(bottomTextView, LayoutParams(textLP))
        spinContainer.addView(rightTextView, LayoutParams(textLP))

    }

    // 自适应文本现有布局的方法
    private fun adjustTextStyle(
        text1: String,
        text2: String,
        @ColorInt color1: Int = Color.BLACK,
        @ColorInt color2: Int = Color.BLACK,
        size1: Float = 26.0f,
        size2: Float = 30.0f,
        bold1: Boolean = true,
        bold2: Boolean = true,
        newline1: Boolean = false,
        newline2: Boolean = false,
    ): SpannableString {
        // Joins both parts, each optionally followed by a newline, and styles the ranges [0, len1)
        // and [len1, end) separately. When text2 is empty, the second set of spans covers an empty
        // range.
        val finalText1 = if (newline1) text1 + "\n" else text1
        val fullText = finalText1 + if (newline2) text2 + "\n" else text2
        val spannable = SpannableString(fullText)

        spannable.setSpan(ForegroundColorSpan(color1), 0, finalText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // AbsoluteSizeSpan takes pixels, so the size is scaled by scaledDensity to act like sp: 46
        // at a scaledDensity of 3 gives 138px.
        spannable.setSpan(AbsoluteSizeSpan((size1 * resources.displayMetrics.scaledDensity).toInt()), 0, finalText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold1) spannable.setSpan(StyleSpan(Typeface.BOLD), 0, finalText1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(ForegroundColorSpan(color2), finalText1.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan((size2 * resources.displayMetrics.scaledDensity).toInt()), finalText1.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold2) spannable.setSpan(StyleSpan(Typeface.BOLD), finalText1.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    // 简化版角度触发检测
    private fun checkAngleTriggerOld(currentAngle: Float) {
        // Throttled to one check per 16ms of wall time, so only sampled angles are tested. A
        // target fires only if some sampled angle lands within 5 degrees of it.
        val currentTime = System.currentTimeMillis()

        // 限制检查频率
        if (currentTime - lastUpdateTime < minUpdateInterval) return
        lastUpdateTime = currentTime

        // 标准化角度到0-360范围
        val normalized = ((currentAngle % 360) + 360) % 360

        // Normalizing maps 1890 to 90 and -30 to 330. A match needs an angle within 5 degrees of a
        // target, or a gap of 355 or more across the 0/360 seam. It counts as new only if it is
        // more than 10 degrees from lastTriggeredAngle, so 44 followed by 47 swings once. The
        // return leaves the whole function because forEach is inline, so one frame fires at most
        // once.
        targetAngles.forEach { targetAngle ->
            if (abs(normalized - targetAngle) <= angleThreshold ||
                abs(normalized - targetAngle) >= 360 - angleThreshold) {

                // 检查是否是新的触发
                if (abs(normalized - lastTriggeredAngle) > angleThreshold * 2) {
                    createPendulumAnimation()
                    lastTriggeredAngle = normalized
                    return
                }
            }
        }
    }

    // 创建钟摆动画
    private fun createPendulumAnimation() {
        // The pivot is at the horizontal center, 10dp above the vertical center. From rest, the
        // first stage goes from 0 to -20. A swing still returning at -5 would aim at -25, which is
        // clamped to -20.
        indicatorView.pivotX = indicatorView.width * 0.5f
        indicatorView.pivotY = indicatorView.height * 0.5f - 10.dp()

        // 获取当前旋转角度 (通常为初始值)
        val currentRotation = indicatorView.rotation

        // --- 第一阶段: Overshoot 动画 ---
        // 1. 设定第一阶段目标角度 (过冲角度，向负方向旋转20度，限制在-20到0之间)
        val overshootTarget = (currentRotation - 20f).coerceIn(-20f, 0.0f)

        // 2. 创建第一阶段动画 (从当前角度到过冲角度)
        val animator1 = ObjectAnimator.ofFloat(
            indicatorView, // 目标View
            View.ROTATION, // 要动画化的属性: 旋转
            currentRotation, // 起始值
            overshootTarget // 结束值 (使用过冲角度)
        ).apply {
            duration = 200 // 过冲阶段持续时间 (毫秒)
            interpolator = OvershootInterpolator(1f) // 使用Overshoot插值器 (参数1f可调整过冲程度)
        }

        // --- 第二阶段: Overshoot 后回弹动画 ---
        // 3. 创建第二阶段动画 (从过冲角度回到初始角度)
        val animator2 = ObjectAnimator.ofFloat(
            indicatorView, // 目标View
            View.ROTATION, // 要动画化的属性: 旋转
            overshootTarget, // 起始值 (过冲角度)
            0f // 结束值 (回到初始角度)
        ).apply {
            // The second stage always ends at 0, so the indicator comes back to rest from wherever
            // the first stage stopped.
            duration = 800 // 回弹阶段持续时间 (毫秒)
            interpolator = DecelerateInterpolator() // 使用减速插值器让回弹更平滑
        }

        // --- 将两个动画按顺序播放 ---
        animator1.addListener(object : AnimatorListenerAdapter() {
            // The stages are chained through the end callback: animator2 starts at
            // overshootTarget, where animator1 finishes.
            override fun onAnimationEnd(animation: Animator) {
                // 第一阶段动画结束后，再启动第二阶段（回弹）动画
                animator2.start()
            }
        })

        animator1.start()
    }

    /**
     * Converts dp to px by density and truncates the result: 47 at a density of 2.75 gives 129.
     */
    private fun Number.dp(): Int = (this.toFloat() * resources.displayMetrics.density).toInt()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The labels are moved only after FrameLayout has placed the children. Their x and y are
        // set through translation, so the move is redone on every layout pass.
        super.onLayout(changed, left, top, right, bottom)

        // 确保布局完成后再计算位置
        val containerWidth = spinContainer.width.toFloat()
        val containerHeight = spinContainer.height.toFloat()

        if (containerWidth <= 0 || containerHeight <= 0) return // 尺寸未就绪时不处理

        val centerX = containerWidth / 2f
        val centerY = containerHeight / 2f

        // With a 990px container, the label centers are (495, 247.5) top, (247.5, 495) left, (495,
        // 742.5) bottom and (742.5, 495) right, halfway between the middle and each edge.
        positionViewCenteredInContainer(topTextView, centerX, centerY / 2f)
        positionViewCenteredInContainer(leftTextView, centerX / 2f, centerY)
        positionViewCenteredInContainer(bottomTextView, centerX, (containerHeight + centerY) / 2f)
        positionViewCenteredInContainer(rightTextView, (containerWidth + centerX) / 2f, centerY)

        // A centered pivot keeps the spin around the middle of the wheel.
        spinContainer.pivotX = spinContainer.width / 2f
        spinContainer.pivotY = spinContainer.height / 2f

    }

    private fun positionViewCenteredInContainer(view: View, centerX: Float, centerY: Float) {
        // Labels that are not VISIBLE keep their place. Rotation does not change the measured
        // size, and a view rotates about its center by default, so a rotated label stays centered
        // on the target point.
        if (view.visibility != View.VISIBLE) return

        // 确保子View已完成测量，获取其实际尺寸
        if (view.measuredWidth == 0 || view.measuredHeight == 0) {
            // 手动触发测量
            measureChild(view, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }

        // A label 600px wide aimed at x=495 gets x=195. It is then pushed a further 8dp outward
        // along its own axis.
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight

        // 计算使得View中心对齐到目标点所需的左上角坐标
        val left = centerX - (viewWidth / 2f)
        val top = centerY - (viewHeight / 2f)

        view.x = left
        view.y = top

        val distance = 8.dp().toFloat()

        // 特殊微调：向外侧偏移
        when (view) {
            topTextView -> view.y = top - distance
            leftTextView -> view.x = left - distance
            bottomTextView -> view.y = top + distance
            rightTextView -> view.x = left + distance
        }
    }

    private fun setupText(textView: TextView, text: SpannableString, rotation: Float) {
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.rotation = rotation
        textView.setTextColor(resources.getColor(R.color.Black))
        textView.setTypeface(textView.typeface, Typeface.BOLD)

        textView.isClickable = false
        textView.isFocusable = false
        textView.maxLines = 2
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setLineSpacing(15.0f, 0.7f)

        // 21dp of padding on every side leaves 158dp of the 200dp width for text.
        val padding = (21f * resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancel also runs onAnimationEnd, so the running animator's listener clears isSpinning
        // and reports the end before the field is nulled.
        currentAnimator?.cancel()
        currentAnimator = null
    }

    fun setEndDegree(endDegree: Float) {
        this.endDegree = endDegree
        // Only a running spin is retargeted. When idle, the value is just stored, and startSpin
        // overwrites it.
        if (isSpinning && currentAnimator != null) {
            val currentRotation = spinContainer.rotation
            // A target at or behind the current rotation leaves the running animator alone, and it
            // still stops at its old end.
            if (endDegree - currentRotation <= 0f) return

            // With 3000ms and 1200ms played, 1800ms remains; with 2950ms played, the 50ms left is
            // raised to 100.
            val originalDuration = currentAnimator?.duration ?: 3000L
            val elapsedTime = currentAnimator?.currentPlayTime ?: 0L
            val remainingTime = (originalDuration - elapsedTime).coerceAtLeast(100)

            // Listeners are removed first so cancelling does not run the startSpin callbacks,
            // which would clear isSpinning and call onSpinEnd early.
            currentAnimator?.removeAllListeners()
            currentAnimator?.cancel()

            // 使用平滑插值器继续动画
            val newAnimator = ObjectAnimator.ofFloat(spinContainer, ROTATION, currentRotation, endDegree).apply {
                duration = remainingTime
                interpolator = SmoothSpinInterpolator()  // 使用平滑插值器
                addUpdateListener { animator ->
                    checkAngleTriggerOld(animator.animatedValue as Float)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isSpinning = false
                        currentAnimator = null
                        spinListener?.onSpinEnd()
                    }
                })
            }

            currentAnimator = newAnimator
            newAnimator.start()
        }
    }

    fun startSpin(
        isFirstSpin: Boolean = false,
        endDegree: Float = 1890f,
        duration: Long = 3000,
        customInterpolator: Interpolator = SmoothSpinInterpolator(),
        listener: SpinAnimListener? = null
    ) {
        // A call made while spinning is ignored, and so is its listener.
        if (isSpinning) return

            isSpinning = true
            this.isFirstSpin = isFirstSpin
            this.endDegree = endDegree
            spinListener = listener
            // Reset so the first target passed in this spin triggers a swing.
            lastTriggeredAngle = -1f

            // Always starts from 0, so a wheel left at a previous end angle jumps back to 0 when
            // this spin starts.
            val newAnimator = ObjectAnimator.ofFloat(
                spinContainer,
                ROTATION,
                0f,
                endDegree
            ).apply {
                this.duration = duration
                interpolator = customInterpolator
                addUpdateListener { animator ->
                    checkAngleTriggerOld(animator.animatedValue as Float)
                }
                addListener(object : AnimatorListenerAdapter() {
                    // cancel() calls onAnimationCancel and then onAnimationEnd, so this flag
                    // limits onSpinEnd to one call per spin.
                    private var notified = false

                    override fun onAnimationEnd(animation: Animator) {
                        isSpinning = false
                        currentAnimator = null
                        if (!notified) listener?.onSpinEnd()
                        notified = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isSpinning = false
                        currentAnimator = null
                        if (!notified) listener?.onSpinEnd()
                        notified = true
                    }
                })
            }

            currentAnimator = newAnimator
            newAnimator.start()
    }

}
