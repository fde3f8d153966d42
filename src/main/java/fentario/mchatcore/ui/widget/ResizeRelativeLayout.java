/*
 * A RelativeLayout that logs touch dispatch, reports each size change to an optional listener, and
 * can hide the soft keyboard when touched.
 */
package fentario.mchatcore.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class ResizeRelativeLayout extends RelativeLayout {
  final String TAG = "ResizeRelativeLayout";
  private OnResizeRelativeListener mListener;
  /**
   * Off by default; set through setHideKeyboardWhenTouch.
   */
  boolean hideKeyboardWhenTouch = false;

  public ResizeRelativeLayout(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public boolean dispatchTouchEvent(MotionEvent ev) {
    MoLog.d(TAG, "dispatchTouchEvent:" + ev.getAction());
    return super.dispatchTouchEvent(ev);
  }

  /**
   * The arguments are new width, new height, old width and old height, passed through unchanged;
   * with no listener, only the superclass runs.
   */
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.mListener != null)
      this.mListener.OnResizeRelative(paramInt1, paramInt2, paramInt3, paramInt4);
  }

  public boolean onTouchEvent(MotionEvent event) {
    MoLog.d(TAG, "onTouchEvent:" + event.getAction());
    // The hide is triggered only by a down event that reaches this layout's own onTouchEvent. It
    // is posted 50 ms later and skipped when the context is not an Activity.
    if (event.getAction() ==  MotionEvent.ACTION_DOWN && hideKeyboardWhenTouch) {
      this.postDelayed(() -> {
        if (getContext() != null && (getContext() instanceof Activity)) {
          Util.hideSoftKeyboard((Activity) getContext());
        }
      }, 50);
    }
    // Returns the superclass result, so the layout consumes the touch only when RelativeLayout
    // does.
    return super.onTouchEvent(event);
  }

  public void setHideKeyboardWhenTouch(boolean hideKeyboardWhenTouch) {
    this.hideKeyboardWhenTouch = hideKeyboardWhenTouch;
  }

  public void setOnResizeRelativeListener(OnResizeRelativeListener paramOnResizeRelativeListener) {
    this.mListener = paramOnResizeRelativeListener;
  }

  public static abstract interface OnResizeRelativeListener {
    public abstract void OnResizeRelative(int paramInt1, int paramInt2, int paramInt3, int paramInt4);
  }

}
