/*
 * Binds an avatar layout whose AvatarDecorateLayout root holds a channel avatar, a decorate view
 * and a BannerView of user avatars. bind takes an already inflated root, keeps it both as the
 * private root and as avatarDecorateLayout, and resolves the three children in order. It throws on
 * the first missing ID, so an instance always has every field set.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.mchatcore.ui.widget.SwitchBanner.BannerView;
import fentario.rings.R;

public final class HomeAvatarLayout2Binding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  /**
   * Same object as getRoot returns; bind assigns the root directly because findChildViewById does
   * not match the root itself.
   */
  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  /**
   * Must be a BannerView in the layout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final BannerView userAvatars;

  private HomeAvatarLayout2Binding(@NonNull AvatarDecorateLayout rootView,
      @NonNull AvatarDecorateLayout avatarDecorateLayout, @NonNull SimpleDraweeView channelAvatar,
      @NonNull SimpleDraweeView decorateView, @NonNull BannerView userAvatars) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
    this.userAvatars = userAvatars;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be an AvatarDecorateLayout, checked by the cast on entry before any lookup.
   */
  @NonNull
  public static HomeAvatarLayout2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so a break leaves the first missing child's ID; a
    // missing user_avatars, for example, surfaces only after the channel and decorate lookups
    // passed.
    missingId: {
      AvatarDecorateLayout avatarDecorateLayout = (AvatarDecorateLayout) rootView;

      id = R.id.channel_avatar;
      SimpleDraweeView channelAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (channelAvatar == null) {
        break missingId;
      }

      id = R.id.decorate_view;
      SimpleDraweeView decorateView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (decorateView == null) {
        break missingId;
      }

      id = R.id.user_avatars;
      BannerView userAvatars = (BannerView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatars == null) {
        break missingId;
      }

      return new HomeAvatarLayout2Binding((AvatarDecorateLayout) rootView, avatarDecorateLayout,
          channelAvatar, decorateView, userAvatars);
    }
    // Converts the missing numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
