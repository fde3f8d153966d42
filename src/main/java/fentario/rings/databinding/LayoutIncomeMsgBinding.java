/*
 * Wraps a layout_income_msg tree whose root is itself a PrivateMsgSessionView and which has no
 * bound children, so the binding exposes only that root. bind null-checks and casts the root.
 * inflate inflates it detached, attaches it on request, and then binds it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgSessionView;
import fentario.rings.R;

public final class LayoutIncomeMsgBinding implements ViewBinding {

  @NonNull
  private final PrivateMsgSessionView rootView;

  private LayoutIncomeMsgBinding(@NonNull PrivateMsgSessionView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public PrivateMsgSessionView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncomeMsgBinding bind(@NonNull View rootView) {
    // This explicit check fails fast with the parameter name, even though the annotation already
    // marks the parameter as non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutIncomeMsgBinding((PrivateMsgSessionView) rootView);
  }

  @NonNull
  public static LayoutIncomeMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_income_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
