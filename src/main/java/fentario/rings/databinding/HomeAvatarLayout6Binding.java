/*
 * Binds an avatar layout rooted at an AvatarDecorateLayout, resolving channel_avatar,
 * decorate_view and fans_profile_image in that order inside bind. A binding exists only after all
 * three lookups succeed, so callers can use every public field without null checks; otherwise bind
 * throws naming the missing ID.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.rings.R;

public final class HomeAvatarLayout6Binding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  @NonNull
  public final SimpleDraweeView fansProfileImage;

  private HomeAvatarLayout6Binding(@NonNull AvatarDecorateLayout rootView,
      @NonNull AvatarDecorateLayout avatarDecorateLayout, @NonNull SimpleDraweeView channelAvatar,
      @NonNull SimpleDraweeView decorateView, @NonNull SimpleDraweeView fansProfileImage) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
    this.fansProfileImage = fansProfileImage;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAvatarLayout6Binding bind(@NonNull View rootView) {
    AvatarDecorateLayout avatarDecorateLayout = (AvatarDecorateLayout) rootView;
    int id;
    missingId: {
      id = R.id.channel_avatar;
      SimpleDraweeView channelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (channelAvatar == null) {
        break missingId;
      }
      id = R.id.decorate_view;
      SimpleDraweeView decorateView = ViewBindings.findChildViewById(rootView, id);
      if (decorateView == null) {
        break missingId;
      }
      // The lookup order decides which ID is reported: if decorate_view and fans_profile_image are
      // both absent, only decorate_view appears in the exception.
      id = R.id.fans_profile_image;
      SimpleDraweeView fansProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (fansProfileImage == null) {
        break missingId;
      }
      return new HomeAvatarLayout6Binding((AvatarDecorateLayout) rootView, avatarDecorateLayout,
          channelAvatar, decorateView, fansProfileImage);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // in id/fans_profile_image rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
