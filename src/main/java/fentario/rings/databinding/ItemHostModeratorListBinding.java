/*
 * Wraps an already-inflated moderator list row, whose root must be a LinearLayout, in typed
 * references to its children: the name, the profile image, the remove and set labels, two included
 * sub-layouts and an inner wrap container. Callers pass the row view to bind. bind looks up each
 * required child by id in a fixed order. It then either returns a fully populated binding or
 * throws, naming the first id it could not find. The binding only holds references and never
 * changes the views.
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

public final class ItemHostModeratorListBinding implements ViewBinding {
  /**
   * This is the same object as the root field, kept privately so that getRoot can return it as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSet;

  /**
   * The included view is exposed as its own binding, so its children are reached through this
   * field's members rather than directly.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  @NonNull
  public final LinearLayout wrap;

  private ItemHostModeratorListBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull SimpleDraweeView profileImage, @NonNull LinearLayout root, @NonNull TextView tvRemove,
      @NonNull TextView tvSet, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull ViewClubFansIconBinding viewClubFansIcon, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.name = name;
    this.profileImage = profileImage;
    this.root = root;
    this.tvRemove = tvRemove;
    this.tvSet = tvSet;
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
  public static ItemHostModeratorListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // Any failed lookup breaks out of this block. That skips the return, so control falls to the
    // throw with id still set to the id that failed.
    missingId: {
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

      // The cast runs before the later lookups. A root that is not a LinearLayout therefore fails
      // here with a ClassCastException, even if every child exists.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // This is reached only after the null check, so the nested bind always receives a real view
      // to wrap.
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

      return new ItemHostModeratorListBinding((LinearLayout) rootView, name, profileImage, root,
          tvRemove, tvSet, binding_userHonorLayout, binding_viewClubFansIcon, wrap);
    }
    // Example: if tv_set is absent, the first three lookups succeed and id is left at R.id.tv_set.
    // The exception message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
