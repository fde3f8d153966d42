/*
 * Gives typed access to a FrameLayout root holding two SimpleDraweeView children, one for an
 * avatar and one for its border. bind, which works on an already inflated view, is the only way to
 * get an instance. Both children are required, and if either is absent, bind throws instead of
 * returning a partly filled object.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class GuardContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView guardAvatar;

  @NonNull
  public final SimpleDraweeView guardAvatarBorder;

  private GuardContainerBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView guardAvatar, @NonNull SimpleDraweeView guardAvatarBorder) {
    this.rootView = rootView;
    this.guardAvatar = guardAvatar;
    this.guardAvatarBorder = guardAvatarBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.guard_avatar;
      // Lookups run in field order, so if both children are absent, the error names guard_avatar.
      SimpleDraweeView guardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardAvatar == null) {
        break missingId;
      }

      id = R.id.guard_avatar_border;
      SimpleDraweeView guardAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (guardAvatarBorder == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a FrameLayout therefore fails with
      // ClassCastException only after both children have been found.
      return new GuardContainerBinding((FrameLayout) rootView, guardAvatar, guardAvatarBorder);
    }
    // The message uses the resource name of the first id that failed, taken from the view's own
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
