/*
 * Binds one blocked-user row: an avatar in a Fresco SimpleDraweeView, a name, block and unblock
 * text views, and a nested honor layout that its own binding resolves. inflate creates the row
 * from its layout and hands it to bind. bind looks up each child in order, stops at the first
 * missing one and reports its resource name in a NullPointerException.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemBlockedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView block;

  @NonNull
  public final SimpleDraweeView itemBlockedUsersAvatar;

  @NonNull
  public final TextView name;

  /**
   * The same LinearLayout as rootView, filled by a cast in bind instead of a child lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView unblock;

  /**
   * Holds a binding, not a view; the honor layout's children are reached through that object's own
   * fields.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemBlockedUserBinding(@NonNull LinearLayout rootView, @NonNull TextView block,
      @NonNull SimpleDraweeView itemBlockedUsersAvatar, @NonNull TextView name,
      @NonNull LinearLayout root, @NonNull TextView unblock,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.block = block;
    this.itemBlockedUsersAvatar = itemBlockedUsersAvatar;
    this.name = name;
    this.root = root;
    this.unblock = unblock;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row layout parameters suited to
    // that parent, while attachToParent alone decides the addView call below.
    View root = inflater.inflate(R.layout.item_blocked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockedUserBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that the error after the block names the missing view.
    // For example, with block and the avatar found but name absent, the message carries the name
    // resource.
    missingId: {
      id = R.id.block;
      TextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.item_blocked_users_avatar;
      SimpleDraweeView itemBlockedUsersAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemBlockedUsersAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Casting here means a root that is not a LinearLayout throws ClassCastException before the
      // unblock and honor lookups run.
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
      // The nested bind runs only after the include root was found, so a null view never reaches
      // it.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemBlockedUserBinding((LinearLayout) rootView, block, itemBlockedUsersAvatar,
          name, root, unblock, binding_userHonorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
