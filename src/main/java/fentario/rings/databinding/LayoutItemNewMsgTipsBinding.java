/*
 * Wraps an already inflated view whose root is a LinearLayout with no bound children. bind
 * null-checks and casts the root, and getRoot returns it unchanged.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemNewMsgTipsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  private LayoutItemNewMsgTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNewMsgTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutItemNewMsgTipsBinding((LinearLayout) rootView);
  }
}
