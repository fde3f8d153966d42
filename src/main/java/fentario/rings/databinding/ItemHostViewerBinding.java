/*
 * Wraps a viewer row, rooted at a LinearLayout, in typed references to its children: block and
 * unblock icons, the viewer's name and profile image, a gift image, remove and set labels, two
 * included sub-layouts and a wrap container. inflate builds the row from item_host_viewer and
 * hands it to bind. bind looks up each required child by id in a fixed order. It returns a
 * complete binding, or throws with the resource name of the first missing id. The views are only
 * referenced here, never altered.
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

public final class ItemHostViewerBinding implements ViewBinding {
  /**
   * This points to the same LinearLayout as root; getRoot returns this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView block;

  /**
   * The included layout is exposed as its own binding, so its children are read through this
   * field's members.
   */
  @NonNull
  public final UserHonorLayoutBinding honorsLayoutInclude;

  @NonNull
  public final SimpleDraweeView imgGiftUv;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final ImageView unblock;

  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  @NonNull
  public final TextView viewerName;

  @NonNull
  public final SimpleDraweeView viewerProfileImage;

  @NonNull
  public final LinearLayout wrap;

  private ItemHostViewerBinding(@NonNull LinearLayout rootView, @NonNull ImageView block,
      @NonNull UserHonorLayoutBinding honorsLayoutInclude, @NonNull SimpleDraweeView imgGiftUv,
      @NonNull LinearLayout root, @NonNull TextView tvRemove, @NonNull TextView tvSet,
      @NonNull ImageView unblock, @NonNull ViewClubFansIconBinding viewClubFansIcon,
      @NonNull TextView viewerName, @NonNull SimpleDraweeView viewerProfileImage,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.block = block;
    this.honorsLayoutInclude = honorsLayoutInclude;
    this.imgGiftUv = imgGiftUv;
    this.root = root;
    this.tvRemove = tvRemove;
    this.tvSet = tvSet;
    this.unblock = unblock;
    this.viewClubFansIcon = viewClubFansIcon;
    this.viewerName = viewerName;
    this.viewerProfileImage = viewerProfileImage;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHostViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false inflates with the parent's layout parameters but does not attach the view.
    // Attachment is decided only by attachToParent below.
    View root = inflater.inflate(R.layout.item_host_viewer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHostViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named below.
    int id;
    // A null lookup breaks out of this block and skips the return. id then still holds the id that
    // was being searched.
    missingId: {
      id = R.id.block;
      ImageView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.honors_Layout_include;
      View honorsLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (honorsLayoutInclude == null) {
        break missingId;
      }
      // This runs only after the null check, so UserHonorLayoutBinding.bind always receives a real
      // view.
      UserHonorLayoutBinding binding_honorsLayoutInclude = UserHonorLayoutBinding.bind(honorsLayoutInclude);

      id = R.id.img_gift_uv;
      SimpleDraweeView imgGiftUv = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftUv == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException before the remaining
      // seven lookups run.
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

      id = R.id.unblock;
      ImageView unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      id = R.id.view_club_fans_icon;
      View viewClubFansIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewClubFansIcon == null) {
        break missingId;
      }
      ViewClubFansIconBinding binding_viewClubFansIcon = ViewClubFansIconBinding.bind(viewClubFansIcon);

      id = R.id.viewer_name;
      TextView viewerName = ViewBindings.findChildViewById(rootView, id);
      if (viewerName == null) {
        break missingId;
      }

      id = R.id.viewer_profile_image;
      SimpleDraweeView viewerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (viewerProfileImage == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new ItemHostViewerBinding((LinearLayout) rootView, block, binding_honorsLayoutInclude,
          imgGiftUv, root, tvRemove, tvSet, unblock, binding_viewClubFansIcon, viewerName,
          viewerProfileImage, wrap);
    }
    // Example: if block and honors_Layout_include are found but img_gift_uv is not, id is
    // R.id.img_gift_uv and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
