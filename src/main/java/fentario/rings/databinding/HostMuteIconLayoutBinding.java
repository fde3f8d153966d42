/*
 * Binds a ConstraintLayout root that must contain a single required child, exposed as the plain
 * View field background.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class HostMuteIconLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  private HostMuteIconLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View background) {
    this.rootView = rootView;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostMuteIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the block either constructs the binding or leaves id as
    // R.id.background for the error message.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new HostMuteIconLayoutBinding((ConstraintLayout) rootView, background);
    }
    // Reached only when background is absent; the message names its resource, and a
    // NullPointerException goes to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
