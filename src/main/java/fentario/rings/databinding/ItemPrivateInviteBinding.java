/*
 * Binds the item_private_invite layout to typed fields. The LinearLayout root is exposed both as
 * getRoot and as wrap. bind looks up honorsLayoutInclude, img_selected, name and profile_image
 * below the root, in that order, and throws a NullPointerException naming the first id that is
 * absent. The view found under honorsLayoutInclude is wrapped at once in a nested
 * UserHonorLayoutBinding, which is what the public field holds. inflate builds the layout
 * detached, optionally adds it to parent, then calls bind.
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

public final class ItemPrivateInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserHonorLayoutBinding honorsLayoutInclude;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView name;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final LinearLayout wrap;

  private ItemPrivateInviteBinding(@NonNull LinearLayout rootView,
      @NonNull UserHonorLayoutBinding honorsLayoutInclude, @NonNull ImageView imgSelected,
      @NonNull TextView name, @NonNull SimpleDraweeView profileImage,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.honorsLayoutInclude = honorsLayoutInclude;
    this.imgSelected = imgSelected;
    this.name = name;
    this.profileImage = profileImage;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateInviteBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The first lookup is the included layout, so a root missing it fails before any other child
    // is checked.
    missingId: {
      id = R.id.honorsLayoutInclude;
      View honorsLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (honorsLayoutInclude == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before the remaining lookups.
      // If a later id is missing, this nested binding is created and then discarded by the throw.
      UserHonorLayoutBinding binding_honorsLayoutInclude = UserHonorLayoutBinding.bind(honorsLayoutInclude);

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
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

      // wrap is the root itself, not a searched child, so it needs no id and cannot trigger the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout wrap = (LinearLayout) rootView;

      // rootView and wrap refer to the same view.
      return new ItemPrivateInviteBinding((LinearLayout) rootView, binding_honorsLayoutInclude,
          imgSelected, name, profileImage, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPrivateInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent provide layout params. Attaching happens only through addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_private_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
