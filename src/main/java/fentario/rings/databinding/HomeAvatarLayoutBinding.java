/*
 * Binds the smallest avatar layout in this set: an AvatarDecorateLayout root with two
 * SimpleDraweeView children, channel_avatar and decorate_view. bind casts the root, looks up both
 * children in order and returns a binding only when both exist; otherwise it throws naming the
 * absent ID.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.rings.R;

public final class HomeAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  private HomeAvatarLayoutBinding(@NonNull AvatarDecorateLayout rootView,
      @NonNull AvatarDecorateLayout avatarDecorateLayout, @NonNull SimpleDraweeView channelAvatar,
      @NonNull SimpleDraweeView decorateView) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAvatarLayoutBinding bind(@NonNull View rootView) {
    AvatarDecorateLayout avatarDecorateLayout = (AvatarDecorateLayout) rootView;
    int id;
    // The labeled block lets either failed lookup jump straight to the shared error code with id
    // naming the view it was looking for.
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
      return new HomeAvatarLayoutBinding((AvatarDecorateLayout) rootView, avatarDecorateLayout,
          channelAvatar, decorateView);
    }
    // Reached only through a break, so id always holds the ID of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
