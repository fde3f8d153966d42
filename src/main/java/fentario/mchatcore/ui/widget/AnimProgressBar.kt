/*
 * Wraps a horizontal ProgressBar in a FrameLayout with a percentage TextView laid over it, and
 * animates changes to the bar. setProgress starts a 2-second decelerating ValueAnimator, unless
 * one is already running. Each frame of that animator writes the value into the inner bar and
 * rewrites the label, then moves the label to a new x. Optional custom XML attributes set the
 * label's size, color and weight, and the animator is cancelled when the view is detached.
 */
package fentario.mchatcore.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import fentario.rings.R

class AnimProgressBar @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : FrameLayout(context, set, defStyleAttr) {
    /**
     * The inner bar gets the same XML attributes and default style as the frame, so progress
     * attributes declared on this view apply to it.
     */
    private val innerProgressBar = ProgressBar(context, set, defStyleAttr)
    private val progressTextView = TextView(context)
    /**
     * Holds the current animation so a new one can cancel it and onDetachedFromWindow can stop it.
     */
    private var progressAnimator: ValueAnimator? = null

    init {
        val pbParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        pbParams.gravity = Gravity.CENTER_VERTICAL
        addView(innerProgressBar, pbParams)

        progressTextView.gravity = Gravity.CENTER
        val tvParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tvParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        addView(progressTextView, tvParams)

        // Custom attributes are read only when inflated from XML; missing ones fall back to the
        // TextView's current size and color.
        if (set != null) {
            val ta = context.obtainStyledAttributes(set, R.styleable.AnimProgressBar)
            try {
                val textSize = ta.getDimension(R.styleable.AnimProgressBar_apbTextSize, progressTextView.textSize)
                val textColor = ta.getColor(R.styleable.AnimProgressBar_apbTextColor, progressTextView.currentTextColor)
                val textBold = ta.getBoolean(R.styleable.AnimProgressBar_apbTextBold, false)
                // getDimension already returns pixels, so the size is applied in PX units to avoid
                // scaling it twice.
                progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                progressTextView.setTextColor(textColor)
                progressTextView.setTypeface(progressTextView.typeface, if (textBold) Typeface.BOLD else Typeface.NORMAL)
            } finally {
                ta.recycle()
            }
        }
    }

    val progressBar: ProgressBar
        get() = innerProgressBar

    private fun animateProgressFromZero(targetProgress: Int, startProgress: Int) {
        // A non-positive max falls back to 100 for clamping, e.g. target 150 with max 100 animates
        // to 100.
        val max = innerProgressBar.max.takeIf { it > 0 } ?: 100
        val clampedTarget = targetProgress.coerceIn(0, max)
        // Cancelling first keeps two animators from writing progress at the same time.
        progressAnimator?.cancel()

        progressAnimator = ValueAnimator.ofInt(startProgress, clampedTarget).apply {
            duration = 2000L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                innerProgressBar.progress = progress
                // The label shows the raw progress value followed by "%", whatever max is.
                updateProgressTextAndPosition(progress, max)
            }
            start()
        }
    }

    private fun measureTextViewWidth(textView: TextView): Int {
        // UNSPECIFIED specs give the text's natural width, independent of the frame's layout.
        val measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        textView.measure(measureSpec, measureSpec)
        return textView.measuredWidth
    }

    private fun updateProgressTextAndPosition(progress: Int, max: Int) {
        progressTextView.text = "$progress%"

        // Not laid out yet: retry once the view has a width
        if (width == 0) {
            // post retries after the next layout pass, and it keeps reposting for as long as width
            // stays 0.
            post { updateProgressTextAndPosition(progress, max) }
            return
        }

        val progressTextWidth = measureTextViewWidth(progressTextView)
        val maxX = width - paddingRight - progressTextWidth
        // The x is half the width left after right padding and text width, e.g. width 600,
        // paddingRight 20 and text 60 give x = 260.
        progressTextView.x = maxX / 2f
    }

    override fun onDetachedFromWindow() {
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDetachedFromWindow()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }

    fun setProgressDrawable(drawable: Drawable) {
        innerProgressBar.progressDrawable = drawable
    }

    fun setProgress(targetProgress: Int, startProgress: Int) {
        // A call made while an animation runs is dropped, not queued.
        if (progressAnimator?.isRunning == true) return
        animateProgressFromZero(targetProgress, startProgress)
    }
}
