/*
 * Wraps an inflated LinearLayout root that has no child references. bind only checks the view for
 * null and casts it, so a root of any other type fails with a ClassCastException.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrivilegeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PrivilegeLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivilegeLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PrivilegeLayoutBinding((LinearLayout) rootView);
  }
}
