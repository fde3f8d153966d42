/*
 * Binds the children of the item_gv_wait_landscape layout to typed final fields, with the same
 * ids, view types and steps as the item_gv_wait binding. inflate creates the tree without
 * attaching it, optionally adds it to parent and then calls bind. bind resolves each child by id
 * in a fixed order, wraps the included honor layout in its own binding, and either returns the new
 * binding or throws a NullPointerException naming the first id it missed.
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

public final class ItemGvWaitLandscapeBinding implements ViewBinding {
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
   * Refers to the same LinearLayout as the private rootView; both come from casting the one bound
   * root.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Nested binding created from the included view, through which its inner views are reached.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemGvWaitLandscapeBinding(@NonNull LinearLayout rootView,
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
  public static ItemGvWaitLandscapeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break out of this block skips the return and falls through to the throw with id still
    // naming the failed lookup; if level_icon is missing, the three views found before it are
    // discarded.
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

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemGvWaitLandscapeBinding((LinearLayout) rootView, gvWaitAvatar, gvWaitConnect,
          gvWaitName, levelIcon, root, binding_userHonorLayout);
    }
    // Reached only by a break; the resource name makes the message readable instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGvWaitLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root for bind; the explicit addView then
    // attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gv_wait_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
