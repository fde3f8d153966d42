/*
 * A ViewPager from the RTL library whose touch handling can be switched off. It also returns
 * false, instead of throwing, when the base class raises IllegalArgumentException or
 * ArrayIndexOutOfBoundsException.
 */
package fentario.mchatcore.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.duolingo.open.rtlviewpager.RtlViewPager

class SafeRtlViewPager(context: Context, set: AttributeSet?) : RtlViewPager(context, set) {
    /**
     * When false, both methods return false, so the pager neither intercepts nor consumes touches.
     */
    private var isTouchEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isTouchEnabled) return false
        return try {
            val actionIndex = ev.actionIndex
            // Events whose action index falls outside the pointer range never reach the base
            // class.
            if (actionIndex in 0..<ev.pointerCount) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } catch (ex: IllegalArgumentException) {
            false
        } catch (ex: ArrayIndexOutOfBoundsException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isTouchEnabled) return false
        return try {
            if (ev.actionIndex in 0..<ev.pointerCount) {
                super.onTouchEvent(ev)
            } else {
                false
            }
        } catch (ex: IllegalArgumentException) {
            false
        } catch (ex: ArrayIndexOutOfBoundsException) {
            false
        }
    }

    fun setTouchEnabled(isTouchEnabled: Boolean) {
        this.isTouchEnabled = isTouchEnabled
    }
}
