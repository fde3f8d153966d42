/*
 * A ViewPager whose touch methods return false instead of letting IllegalArgumentException or
 * ArrayIndexOutOfBoundsException from the base class escape.
 */
package fentario.mchatcore.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SafeViewPager(context: Context, set: AttributeSet?) : ViewPager(context, set) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Any other exception type still propagates to the caller.
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        } catch (ex: ArrayIndexOutOfBoundsException) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        } catch (ex: ArrayIndexOutOfBoundsException) {
            false
        }
    }
}
