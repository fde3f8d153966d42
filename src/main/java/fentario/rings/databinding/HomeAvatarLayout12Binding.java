/*
 * Binds an avatar layout whose root is an AvatarDecorateLayout containing a channel avatar, a
 * decorate view and an official host avatar, each a SimpleDraweeView. bind receives an already
 * inflated root and exposes it twice, through getRoot and through avatarDecorateLayout. It
 * resolves the three children in that order and throws naming the first ID it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.rings.R;

public final class HomeAvatarLayout12Binding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of looking it up,
   * since findChildViewById never matches the root itself.
   */
  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  @NonNull
  public final SimpleDraweeView officialIvHostAvatar;

  private HomeAvatarLayout12Binding(@NonNull AvatarDecorateLayout rootView,
      @NonNull AvatarDecorateLayout avatarDecorateLayout, @NonNull SimpleDraweeView channelAvatar,
      @NonNull SimpleDraweeView decorateView, @NonNull SimpleDraweeView officialIvHostAvatar) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
    this.officialIvHostAvatar = officialIvHostAvatar;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be an AvatarDecorateLayout, or the cast on entry throws ClassCastException
   * before any lookup.
   */
  @NonNull
  public static HomeAvatarLayout12Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search the ID goes into id, so a break leaves the first missing child's ID
    // there; for example, a missing channel_avatar stops the lookups at once and the later two are
    // not searched.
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

      id = R.id.official_iv_host_avatar;
      SimpleDraweeView officialIvHostAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (officialIvHostAvatar == null) {
        break missingId;
      }

      // Runs only when all three children were found, so no field is null.
      return new HomeAvatarLayout12Binding((AvatarDecorateLayout) rootView, avatarDecorateLayout,
          channelAvatar, decorateView, officialIvHostAvatar);
    }
    // getResourceName gives the ID's full name, of the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
