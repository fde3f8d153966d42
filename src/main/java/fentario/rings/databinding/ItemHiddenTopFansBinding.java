/*
 * Binds the views of the item_hidden_top_fans layout to typed final fields: an avatar, a text
 * view, a SubscriptTextView and the included honor layout's binding. inflate creates the tree
 * without attaching, adds it to parent when asked and delegates to bind. bind checks each required
 * id in turn and throws a NullPointerException naming the first one absent.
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

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class ItemHiddenTopFansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bound root itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final SimpleDraweeView itemTopFansAvatar;

  @NonNull
  public final TextView itemTopFansImageHid;

  @NonNull
  public final SubscriptTextView itemTopFansTxtName;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemHiddenTopFansBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot,
      @NonNull SimpleDraweeView itemTopFansAvatar, @NonNull TextView itemTopFansImageHid,
      @NonNull SubscriptTextView itemTopFansTxtName,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.itemTopFansAvatar = itemTopFansAvatar;
    this.itemTopFansImageHid = itemTopFansImageHid;
    this.itemTopFansTxtName = itemTopFansTxtName;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHiddenTopFansBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every id is present.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.item_top_fans_avatar;
      SimpleDraweeView itemTopFansAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemTopFansAvatar == null) {
        break missingId;
      }

      id = R.id.item_top_fans_image_hid;
      TextView itemTopFansImageHid = ViewBindings.findChildViewById(rootView, id);
      if (itemTopFansImageHid == null) {
        break missingId;
      }

      id = R.id.item_top_fans_txt_name;
      SubscriptTextView itemTopFansTxtName = ViewBindings.findChildViewById(rootView, id);
      if (itemTopFansTxtName == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View and wrapped by UserHonorLayoutBinding.bind;
      // its views are then reached through the nested binding.
      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemHiddenTopFansBinding((LinearLayout) rootView, itemRoot, itemTopFansAvatar,
          itemTopFansImageHid, itemTopFansTxtName, binding_userHonorLayout);
    }
    // Reached only by a break; id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHiddenTopFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the item root; attaching separately keeps that root
    // for bind and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hidden_top_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
