/*
 * Shows a tooltip card below an anchor view with a delayed, animated entrance and an automatic
 * hide a few seconds later. attachBelowAnchor registers a global-layout listener on the anchor, so
 * repositionToAnchor recomputes the card's ConstraintLayout margins whenever the anchor's tree
 * lays out. hasShown and dismissed gate showIfNeeded, while resetAndShow clears both. A single
 * main-thread Handler holds the pending entrance and auto-dismiss runnables, which hide cancels,
 * and onDetachedFromWindow drops the listener and the anchor and activity references.
 */
package fentario.mchatcore.ui.gamification.customView

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import fentario.rings.R

class RewardJourneyTipView : FrameLayout {

    /**
     * Tied to the main looper, so the delayed entrance and auto-dismiss both run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var hasShown = false
    private var dismissed = false
    private var currentAnchor: View? = null
    private var currentActivity: Activity? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Kept as one instance so removeCallbacks can cancel exactly this runnable by identity.
     */
    private val autoDismissRunnable = Runnable { hide() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Mirrors the card horizontally for RTL, then flips each child back, so two -1 scales give the
     * children's contents their normal orientation while their positions stay mirrored. It expects
     * the inflated root's first child to be a ViewGroup holding the card as its first child, and
     * silently does nothing otherwise.
     */
    private fun applyRtlFlipIfNeeded() {
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (!isRtl) return

        val root = getChildAt(0) as? ViewGroup ?: return
        val cardLayout = root.getChildAt(0) as? ViewGroup ?: return

        cardLayout.scaleX = -1f
        for (i in 0 until cardLayout.childCount) {
            cardLayout.getChildAt(i).scaleX = -1f
        }
    }

    private fun init() {
        View.inflate(context, R.layout.view_reward_journey_tip, this)
        visibility = View.GONE
        applyRtlFlipIfNeeded()
    }

    fun attachBelowAnchor(anchor: View, activity: Activity) {
        // This must run before currentAnchor is reassigned, because removeLayoutListener uses
        // currentAnchor to detach the listener from the previous anchor.
        removeLayoutListener()
        currentAnchor = anchor
        currentActivity = activity

        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            repositionToAnchor()
        }
        anchor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The posted call gives an initial placement once the anchor is laid out, even if no
        // further global layout pass happens.
        anchor.post { repositionToAnchor() }
    }

    private fun removeLayoutListener() {
        val anchor = currentAnchor ?: return
        val listener = layoutListener ?: return
        anchor.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        layoutListener = null
    }

    private fun repositionToAnchor() {
        val anchor = currentAnchor ?: return
        if (currentActivity == null) return
        val parentView = parent as? View ?: return
        val density = resources.displayMetrics.density
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreen(anchorLoc)
        val parentLoc = IntArray(2)
        parentView.getLocationOnScreen(parentLoc)

        // The anchor's bottom edge relative to the parent, plus a 2dp gap, e.g. anchor y 300,
        // height 100, parent y 50, density 3 gives 300 + 100 - 50 + 6 = 356.
        val marginTop = anchorLoc[1] + anchor.height - parentLoc[1] + (2 * density).toInt()

        // 205dp is used as the tip's width for the horizontal maths.
        val tipWidth = (205f * density).toInt()
        // Horizontal position of the arrow inside the tip, as a fraction of the tip width
        val arrowRatio = if (isRtl) 0.19318181f else 0.8068182f
        // At density 3 the tip is 615px and, in LTR, the offset is 496; an anchor centred at x 900
        // in a parent at x 0 gives marginStart 900 - 496 = 404, clamped to 0 if negative.
        val arrowOffset = (tipWidth * arrowRatio).toInt()
        val anchorCenterX = anchorLoc[0] + anchor.width / 2
        val arrowTipX = anchorCenterX - parentLoc[0]
        val marginStart = (arrowTipX - arrowOffset).coerceAtLeast(0)

        // Returns without moving the tip unless its parent is a ConstraintLayout.
        val lp = layoutParams as? ConstraintLayout.LayoutParams ?: return

        // In RTL the start side is the right edge, so the left position of the tip is converted
        // into a distance from the parent's right edge and clamped at zero.
        val finalMarginStart = if (isRtl) {
            (parentView.width - marginStart - tipWidth).coerceAtLeast(0)
        } else {
            marginStart
        }

        // Assigning layoutParams requests a layout, which fires the global-layout listener again;
        // writing only when a value differs stops that from repeating forever.
        if (lp.topMargin != marginTop || lp.topToTop != ConstraintLayout.LayoutParams.PARENT_ID ||
            lp.marginStart != finalMarginStart || lp.marginEnd != 0 ||
            lp.startToStart != ConstraintLayout.LayoutParams.PARENT_ID || lp.endToEnd != ConstraintLayout.LayoutParams.UNSET
        ) {
            lp.topMargin = marginTop
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.marginStart = finalMarginStart
            lp.marginEnd = 0
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams = lp
        }
    }

    /**
     * The fraction of the scroll range consumed drives all three effects, e.g. offset -100 with
     * range 200 gives 0.5, so translationY is -100, scale 0.85 and alpha 0.5.
     */
    fun applyAppBarOffset(verticalOffset: Int, totalScrollRange: Float) {
        val maxMove = kotlin.math.abs(verticalOffset).toFloat() / totalScrollRange
        translationY = verticalOffset.toFloat()
        val minScale = 1f - (0.3f * maxMove)
        scaleX = minScale
        scaleY = minScale
        alpha = 1f - maxMove
    }

    /**
     * Runs once per cycle: the entrance starts after 688ms from 20dp above at 0.8 scale and lasts
     * 400ms, and the auto-dismiss fires 5500ms after this call, about 4.8s after the entrance
     * begins.
     */
    fun showIfNeeded() {
        if (hasShown || dismissed) return
        hasShown = true

        handler.postDelayed({
            alpha = 0f
            translationY = -20f * resources.displayMetrics.density
            scaleX = 0.8f
            scaleY = 0.8f
            visibility = View.VISIBLE

            val fadeIn = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            val slideDown = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -20f * resources.displayMetrics.density, 0f)
            val scaleXAnim = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.8f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.8f, 1f)

            AnimatorSet().apply {
                playTogether(fadeIn, slideDown, scaleXAnim, scaleYAnim)
                duration = 400
                interpolator = OvershootInterpolator(1.2f)
                start()
            }
        }, 688)

        // Removing first ensures only one auto-dismiss is pending.
        handler.removeCallbacks(autoDismissRunnable)
        handler.postDelayed(autoDismissRunnable, 5500)
    }

    /**
     * Clearing both flags lets the tip show again even after dismiss.
     */
    fun resetAndShow() {
        handler.removeCallbacks(autoDismissRunnable)
        hasShown = false
        dismissed = false
        showIfNeeded()
    }

    fun hide() {
        // Clearing every message also cancels a pending entrance, so calling hide within 688ms
        // keeps the tip from ever appearing.
        handler.removeCallbacksAndMessages(null)
        if (visibility != View.VISIBLE) {
            visibility = View.GONE
            return
        }
        // Animates from the current alpha and translation, so the exit starts smoothly
        // mid-entrance or after app-bar offsets; the end listener restores translationY and alpha
        // so the next entrance starts from known values.
        val fadeOut = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f)
        val slideUp = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, -12f * resources.displayMetrics.density)
        AnimatorSet().apply {
            playTogether(fadeOut, slideUp)
            duration = 250
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    visibility = View.GONE
                    translationY = 0f
                    alpha = 1f
                }
            })
            start()
        }
    }

    /**
     * Unlike hide, this blocks later showIfNeeded calls until resetAndShow clears the flag.
     */
    fun dismiss() {
        dismissed = true
        hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(autoDismissRunnable)
        // The listener is removed before currentAnchor is nulled because removeLayoutListener
        // looks up the anchor through that field.
        removeLayoutListener()
        currentAnchor = null
        currentActivity = null
    }

    companion object
}
