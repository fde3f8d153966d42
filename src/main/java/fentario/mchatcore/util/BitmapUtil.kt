package fentario.mchatcore.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Returns true only when all four edge midpoints, sampled 5 px inside, have alpha below 10.
 * Bitmaps 10 px or smaller on either side are never treated as padded.
 */
private fun hasEdgePadding(bitmap: Bitmap): Boolean {
    val width = bitmap.width
    val height = bitmap.height
    if (width <= 10 || height <= 10) return false
    // 上边缘中部是否有透明像素
    if (Color.alpha(bitmap.getPixel(width / 2, 5)) >= 10) return false
    // 下边缘中部
    if (Color.alpha(bitmap.getPixel(width / 2, height - 5)) >= 10) return false
    // 左边缘中部
    if (Color.alpha(bitmap.getPixel(5, height / 2)) >= 10) return false
    // 右边缘中部
    if (Color.alpha(bitmap.getPixel(width - 5, height / 2)) >= 10) return false
    return true
}

/**
 * 会根据图片边缘是否透明 适配显示比例
 */
fun View.loadFrameWithAutoScaling(url: String?) {
    if (url.isNullOrEmpty()) return
    // The application context is used, so the load is not tied to an activity lifecycle; the
    // request is bound to this view, replaced by a newer load and cleared when the view detaches.
    // The frame is decoded at its original size, so the edge check does not depend on the view's.
    Glide
        .with(context.applicationContext)
        .asBitmap()
        .load(url)
        .override(Target.SIZE_ORIGINAL)
        .into(object : CustomViewTarget<View, Bitmap>(this) {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                val needOffset = hasEdgePadding(bitmap)
                // A padded frame is scaled up 20% so its transparent margin falls outside the view
                // bounds. Otherwise the scale is reset to 1 for reused views.
                scaleX = if (needOffset) 1.2f else 1.0f
                scaleY = if (needOffset) 1.2f else 1.0f
                if (this@loadFrameWithAutoScaling is SimpleDraweeView) {
                    this@loadFrameWithAutoScaling.scaleX = this@loadFrameWithAutoScaling.scaleX
                    this@loadFrameWithAutoScaling.scaleY = this@loadFrameWithAutoScaling.scaleY
                }
            }
            // Nothing is released here because the bitmap is only read for its pixels and never
            // shown.
            override fun onResourceCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }
        }.clearOnDetach())
}
