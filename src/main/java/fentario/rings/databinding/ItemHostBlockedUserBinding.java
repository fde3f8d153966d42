/*
 * Binds a blocked-user row to typed fields. The row holds a profile image, a name, block and
 * unblock labels, a wrap container and two included sub-layouts. Only bind is offered, so the
 * caller supplies a view already inflated from the row layout. bind resolves each child by id and
 * returns the binding, or throws naming the first missing id. The included honor and club-fans
 * views are stored as their own UserHonorLayoutBinding and ViewClubFansIconBinding.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHostBlockedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView block;

  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView profileImage;

  /**
   * The same object as rootView, because bind fills it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView unblock;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  @NonNull
  public final LinearLayout wrap;

  private ItemHostBlockedUserBinding(@NonNull LinearLayout rootView, @NonNull TextView block,
      @NonNull TextView name, @NonNull SimpleDraweeView profileImage, @NonNull LinearLayout root,
      @NonNull TextView unblock, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull ViewClubFansIconBinding viewClubFansIcon, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.block = block;
    this.name = name;
    this.profileImage = profileImage;
    this.root = root;
    this.unblock = unblock;
    this.userHonorLayout = userHonorLayout;
    this.viewClubFansIcon = viewClubFansIcon;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHostBlockedUserBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // id is set before each search, so a break leaves it naming the first view that was absent.
    // That single name is what the throw below reports.
    missingId: {
      id = R.id.block;
      TextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.unblock;
      TextView unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding before the next lookup. The field keeps that
      // binding, not the raw view.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.view_club_fans_icon;
      View viewClubFansIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewClubFansIcon == null) {
        break missingId;
      }
      ViewClubFansIconBinding binding_viewClubFansIcon = ViewClubFansIconBinding.bind(viewClubFansIcon);

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is passed both as rootView and as
      // root.
      return new ItemHostBlockedUserBinding((LinearLayout) rootView, block, name, profileImage, root,
          unblock, binding_userHonorLayout, binding_viewClubFansIcon, wrap);
    }
    // Resolves the last attempted id to its resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
