/*
 * Wraps an avatar layout whose root is an AvatarDecorateLayout and gives typed access to its three
 * SimpleDraweeView children. Callers get an instance only through bind, which looks up every child
 * once and either returns a binding with all fields set or throws naming the first child ID it
 * could not find.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.rings.R;

public final class HomeAvatarLayout3Binding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  @NonNull
  public final SimpleDraweeView ivHostAvatar;

  private HomeAvatarLayout3Binding(@NonNull AvatarDecorateLayout rootView,
      @NonNull AvatarDecorateLayout avatarDecorateLayout, @NonNull SimpleDraweeView channelAvatar,
      @NonNull SimpleDraweeView decorateView, @NonNull SimpleDraweeView ivHostAvatar) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
    this.ivHostAvatar = ivHostAvatar;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAvatarLayout3Binding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than the missing-view error.
    AvatarDecorateLayout avatarDecorateLayout = (AvatarDecorateLayout) rootView;
    int id;
    // Each step writes its ID into id before the lookup, so on a break id still names the absent
    // view and the code after the block reports that ID.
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
      id = R.id.iv_host_avatar;
      SimpleDraweeView ivHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHostAvatar == null) {
        break missingId;
      }
      // The root is passed twice, as the private rootView and as the public avatarDecorateLayout.
      return new HomeAvatarLayout3Binding((AvatarDecorateLayout) rootView, avatarDecorateLayout,
          channelAvatar, decorateView, ivHostAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
