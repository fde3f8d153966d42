/*
 * Shows an image banner that stays hidden until setBanner receives a non-empty URL, which is then
 * loaded into the inflated ImageView. attachToIcon lines the banner's end margin up against an
 * icon measured in screen coordinates, and updateRewardTipMarginBelowCountDown sets its top margin
 * depending on whether a countdown is running. Both margin methods cast the current layoutParams
 * to MarginLayoutParams, so the view must already sit in a parent that supplies such params before
 * either is called.
 */
package fentario.mchatcore.ui.gamification.customView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fentario.mchatcore.imageloader2.ImageLoader
import fentario.rings.R

class FloatingBannerView : FrameLayout {
    private var ivBanner: ImageView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.floating_banner_view, this)
        ivBanner = findViewById(R.id.ivBanner)
        visibility = View.GONE
    }

    fun attachToIcon(targetIcon: View, activity: Activity, bannerWidth: Int) {
        // Deferring to the icon's message queue lets the icon be laid out first, so its width and
        // screen position are non-zero.
        targetIcon.post {
            val isRtl = targetIcon.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val location = IntArray(2)
            targetIcon.getLocationOnScreen(location)

            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            // This is the gap between the screen's end edge and the icon's end edge. LTR example:
            // screen 1080, icon x 900, width 100 gives 1080 - 1000 = 80; with bannerWidth 200 the
            // margin is 80 - 100 = -20.
            val iconCenterFromEnd: Int = if (isRtl) {
                location[0]
            } else {
                screenWidth - (location[0] + targetIcon.width)
            }
            val endMargin = iconCenterFromEnd - bannerWidth / 2

            // The cast throws ClassCastException if the parent's params are not
            // MarginLayoutParams.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = endMargin
            layoutParams = params

            // Inside a ConstraintLayout the end must be constrained to the parent for marginEnd to
            // take effect.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                val constraintParams = layoutParams as ConstraintLayout.LayoutParams
                constraintParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = constraintParams
            }
        }
    }

    /**
     * A null or empty URL hides the banner and skips loading; ivBanner is set in init, so the !!
     * relies on the layout containing that id.
     */
    fun setBanner(url: String?) {
        if (url.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
            ImageLoader.load(ivBanner!!, url)
        }
    }

    fun updateRewardTipMarginBelowCountDown(remainMillis: Long) {
        // 45dp while time remains, 38dp once remainMillis is zero or negative.
        val dp = if (remainMillis > 0) 45 else 38

        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 45dp at density 2.75
        // gives 123.75 + 0.5 = 124.25, so 124px.
        val px = (dp * resources.displayMetrics.density + 0.5f).toInt()
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = px
        layoutParams = params
    }
}
