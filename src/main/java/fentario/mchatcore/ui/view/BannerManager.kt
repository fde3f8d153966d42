/*
 * Shows slide-in overlay banners over an activity's content view and tracks them in one shared
 * list so they can be dismissed together. showBanner inflates the layout, fills text and icon,
 * wires tap and swipe handling, adds the banner to the root, then schedules an auto-dismiss
 * runnable stored as a view tag. Timeout, tap, swipe and hideAllBanners all end in hideBanner,
 * which animates the banner up and, once that ends, removes it from both its parent and the list.
 * The code works on views and an unsynchronized list, so it must run on the main thread.
 */
package fentario.mchatcore.ui.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import kotlin.math.abs
import kotlin.math.min

import fentario.mchatcore.imageloader.FrescoProxy
import fentario.rings.R

object BannerManager {

    /**
     * Holds attached banners; an entry is added right after addView and removed only in
     * hideBanner's end action, so a banner still sliding out stays listed.
     */
    private val activeBanners = mutableListOf<View>()

    @JvmStatic
    fun hideAllBanners() {
        // Loops over a copy because hideBanner later removes entries from activeBanners.
        activeBanners.toList().forEach { banner -> hideBanner(banner) }
    }

    @JvmStatic
    fun hideBanner(banner: View) {
        // A banner with no parent was already removed, so the call does nothing.
        val parent = banner.parent as? ViewGroup ?: return

        // Cancel the pending auto-dismiss runnable if one is stored on the banner.
        ((banner.getTag(R.id.banner_auto_dismiss) as? Runnable)?.let { banner.removeCallbacks(it) })

        banner.animate()
            .translationY(-banner.height.toFloat())  // Slides up off-screen
            .alpha(0f)
            .setDuration(200L)
            .withEndAction {
                // Removal waits for the slide-up to finish so the exit animation stays visible,
                // and the list entry goes at the same moment.
                parent.removeView(banner)
                activeBanners.remove(banner)
            }
            .start()
    }

    /**
     * Returns the attached banner or throws IllegalStateException when the content view is
     * missing; i is the auto-dismiss delay in milliseconds, and imageType "1" passes icon to
     * FrescoProxy.displayImage while any other value shows the bundled drawable.
     */
    @JvmStatic
    fun showBanner(
        activity: Activity,
        message: String,
        actionText: String,
        imageType: String,
        function: (() -> Unit)?,
        icon: String,
        i: Int,
    ): View {
        // Validate root view
        val rootViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)
            ?: throw IllegalStateException("No root view found")

        // Inflate banner
        val banner = LayoutInflater.from(activity).inflate(R.layout.layout_banner_overlay, rootViewGroup, false)

        // Safely remove from parent if already attached
        (banner.parent as? ViewGroup)?.removeView(banner)

        // Setup banner
        val textView = banner.findViewById<TextView>(R.id.tvBannerText)
        val button = banner.findViewById<Button>(R.id.btnView)
        val iconView = banner.findViewById<SimpleDraweeView>(R.id.ivIcon)
        val container = banner.findViewById<View>(R.id.banner_container)

        // Set custom message and button text
        textView.text = message
        button.text = actionText

        if (imageType == "1") {
            FrescoProxy.displayImage(iconView, icon)
        } else {
            FrescoProxy.displayImageRes(iconView, R.drawable.ic_spin_green)
        }

        // Click listeners
        onClick(container, function, banner, activity)
        onClick(button, function, banner, activity)

        // Touch handling for swipe gesture
        container.setOnTouchListener(object : View.OnTouchListener {
            private var startY: Float = 0f
            private var isSwiping: Boolean = false
            // Release distance in raw pixels that dismisses the banner, and also the drag length
            // over which alpha fades from 1 to 0.
            private val SWIPE_THRESHOLD = 150f
            private val ANIM_DURATION = 200L

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.rawY
                        isSwiping = false
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val deltaY = event.rawY - startY
                        // Movement over 10 pixels either way marks a swipe, so the release is no
                        // longer treated as a tap.
                        if (abs(deltaY) > 10) {
                            isSwiping = true
                        }

                        // Only upward drags move the view. For example, deltaY -75 gives alpha 1 -
                        // 75/150 = 0.5, and -150 or beyond gives 0.
                        if (deltaY < 0) {
                            v.translationY = deltaY
                            val alpha = 1 - min(1f, abs(deltaY) / SWIPE_THRESHOLD)
                            v.alpha = alpha
                        }

                        return true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        val deltaY = event.rawY - startY
                        // A release without a swipe becomes a click on the container, which runs
                        // the listener set by onClick.
                        if (!isSwiping) {
                            v.performClick()
                            return false
                        }

                        // The threshold is checked on the absolute distance, so a 200-pixel
                        // downward drag also dismisses even though the view never moved down;
                        // shorter drags spring back to full opacity.
                        if (abs(deltaY) > SWIPE_THRESHOLD) {
                            v.animate()
                                .translationY(-v.height.toFloat())
                                .alpha(0f)
                                .setDuration(ANIM_DURATION)
                                .withEndAction {
                                    hideBanner(banner)
                                }
                                .start()
                        } else {
                            v.animate()
                                .translationY(0f)
                                .alpha(1f)
                                .setDuration(ANIM_DURATION)
                                .start()
                        }
                        return true
                    }
                }
                return false
            }
        })

        // Add to root view and track active banner
        rootViewGroup.addView(banner)
        activeBanners.add(banner)

        // Auto dismiss after i milliseconds
        val handler = Handler(Looper.getMainLooper())
        val dismissRunnable = Runnable {
            hideBanner(banner)
        }
        // Store the runnable on the banner so hideBanner can cancel it.
        banner.setTag(R.id.banner_auto_dismiss, dismissRunnable)
        // The handler uses the main looper, so the dismissal runs on the UI thread after i
        // milliseconds, and it does nothing if the banner is already gone.
        handler.postDelayed(dismissRunnable, i.toLong())

        // Initial position (above screen)
        banner.translationY = -200f
        banner.animate()
            .translationY(0f)           // Slide into position
            .setDuration(500L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        return banner
    }

    /**
     * Each tap shrinks the view to 95% over 100 ms, and only when that ends does it scale back,
     * hide the banner and run the optional callback.
     */
    fun onClick(
        v: View,
        function: (() -> Unit)?,
        banner: View,
        activity: Activity,
    ) {
        v.setOnClickListener {
            v.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .withEndAction {
                    v.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .start()

                    hideBanner(banner)

                    function?.invoke()
                }
                .start()
        }
    }
}
