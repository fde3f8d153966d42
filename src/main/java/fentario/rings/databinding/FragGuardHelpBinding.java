/*
 * Binds the frag_guard_help layout, whose root is a FrameLayout, to two required ImageView
 * children. inflate creates the tree and defers to bind, which looks up guard_help_back and then
 * guard_ic_back and throws naming the first one that is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragGuardHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView guardHelpBack;

  @NonNull
  public final ImageView guardIcBack;

  private FragGuardHelpBinding(@NonNull FrameLayout rootView, @NonNull ImageView guardHelpBack,
      @NonNull ImageView guardIcBack) {
    this.rootView = rootView;
    this.guardHelpBack = guardHelpBack;
    this.guardIcBack = guardIcBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is inflated detached and added
   * afterwards, so bind runs on the same root either way.
   */
  @NonNull
  public static FragGuardHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_guard_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragGuardHelpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id, and the throw
    // below turns it into a resource name.
    missingId: {
      id = R.id.guard_help_back;
      ImageView guardHelpBack = ViewBindings.findChildViewById(rootView, id);
      if (guardHelpBack == null) {
        break missingId;
      }

      id = R.id.guard_ic_back;
      ImageView guardIcBack = ViewBindings.findChildViewById(rootView, id);
      if (guardIcBack == null) {
        break missingId;
      }

      return new FragGuardHelpBinding((FrameLayout) rootView, guardHelpBack, guardIcBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
