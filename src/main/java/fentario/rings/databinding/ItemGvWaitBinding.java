/*
 * Binds the children of the item_gv_wait layout, rooted in a LinearLayout, to typed final fields.
 * inflate builds the view tree detached, adds it to parent when asked, then calls bind. bind finds
 * each required child by id, wraps the included honor layout in a UserHonorLayoutBinding and
 * passes all of them to the private constructor, or throws naming the first id it could not find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemGvWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView gvWaitAvatar;

  @NonNull
  public final TextView gvWaitConnect;

  @NonNull
  public final TextView gvWaitName;

  @NonNull
  public final ImageView levelIcon;

  /**
   * Same object as the private rootView that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the nested binding built from the included view, so the views inside it are reached
   * through this object.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemGvWaitBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView gvWaitAvatar, @NonNull TextView gvWaitConnect,
      @NonNull TextView gvWaitName, @NonNull ImageView levelIcon, @NonNull LinearLayout root,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.gvWaitAvatar = gvWaitAvatar;
    this.gvWaitConnect = gvWaitConnect;
    this.gvWaitName = gvWaitName;
    this.levelIcon = levelIcon;
    this.root = root;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGvWaitBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view; with
    // gv_wait_connect absent, id holds R.id.gv_wait_connect and only the avatar lookup has passed.
    missingId: {
      id = R.id.gv_wait_avatar;
      SimpleDraweeView gvWaitAvatar = ViewBindings.findChildViewById(rootView, id);
      if (gvWaitAvatar == null) {
        break missingId;
      }

      id = R.id.gv_wait_connect;
      TextView gvWaitConnect = ViewBindings.findChildViewById(rootView, id);
      if (gvWaitConnect == null) {
        break missingId;
      }

      id = R.id.gv_wait_name;
      TextView gvWaitName = ViewBindings.findChildViewById(rootView, id);
      if (gvWaitName == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after the four
      // lookups above succeed.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemGvWaitBinding((LinearLayout) rootView, gvWaitAvatar, gvWaitConnect,
          gvWaitName, levelIcon, root, binding_userHonorLayout);
    }
    // getResourceName gives a name of the form package:id/entry, e.g. one ending in
    // id/gv_wait_connect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGvWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root instead of parent, which bind needs,
    // while parent still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gv_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
