/*
 * Builds typed access to a live viewer list item. inflate creates the item detached, optionally
 * adds it to the parent, then calls bind. bind looks up each child in a fixed order and throws
 * NullPointerException naming the first absent id. Two children are included layouts and are kept
 * as nested UserHonorLayoutBinding and ViewClubFansIconBinding objects. The root LinearLayout is
 * stored as rootView and again as root, while wrap is a separate LinearLayout found by id among
 * its descendants.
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

public final class GoLiveViewerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgGiftUv;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvModerator;

  /**
   * Nested binding for an included layout; its inner views are reached through this object.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  @NonNull
  public final ViewClubFansIconBinding viewClubFansIcon;

  @NonNull
  public final TextView viewerName;

  @NonNull
  public final SimpleDraweeView viewerProfileImage;

  @NonNull
  public final LinearLayout wrap;

  private GoLiveViewerItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgGiftUv, @NonNull LinearLayout root,
      @NonNull TextView tvModerator, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull ViewClubFansIconBinding viewClubFansIcon, @NonNull TextView viewerName,
      @NonNull SimpleDraweeView viewerProfileImage, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.imgGiftUv = imgGiftUv;
    this.root = root;
    this.tvModerator = tvModerator;
    this.userHonorLayout = userHonorLayout;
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
  public static GoLiveViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind always gets the item's root, whatever the value of
    // attachToParent.
    View root = inflater.inflate(R.layout.go_live_viewer_item, parent, false);
    if (attachToParent) {
      // Passing true with a null parent, which the annotation allows, throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoLiveViewerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      id = R.id.img_gift_uv;
      SimpleDraweeView imgGiftUv = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftUv == null) {
        break missingId;
      }

      // The root fills the root field by a cast, so a root that is not a LinearLayout throws
      // ClassCastException here. At that point img_gift_uv has already been checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_moderator;
      TextView tvModerator = ViewBindings.findChildViewById(rootView, id);
      if (tvModerator == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before the lookups for the later ids.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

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

      // Unlike root, wrap must be a descendant with this id, because the lookup does not match the
      // root view itself.
      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new GoLiveViewerItemBinding((LinearLayout) rootView, imgGiftUv, root, tvModerator,
          binding_userHonorLayout, binding_viewClubFansIcon, viewerName, viewerProfileImage, wrap);
    }
    // The name comes from the resources of the view being bound. For example, a missing
    // viewer_name reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
