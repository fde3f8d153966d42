/*
 * Binds an avatar layout rooted at an AvatarDecorateLayout, exposing three SimpleDraweeView
 * children and a FrameLayout named whiteRoundBg. bind resolves avatar, channel_avatar,
 * decorate_view and white_round_bg in that order and builds the binding only when all four are
 * found; otherwise it throws naming the first ID that is missing.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.AvatarDecorateLayout;
import fentario.rings.R;

public final class HomeAvatarLayout7Binding implements ViewBinding {
  @NonNull
  private final AvatarDecorateLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AvatarDecorateLayout avatarDecorateLayout;

  @NonNull
  public final SimpleDraweeView channelAvatar;

  @NonNull
  public final SimpleDraweeView decorateView;

  @NonNull
  public final FrameLayout whiteRoundBg;

  private HomeAvatarLayout7Binding(@NonNull AvatarDecorateLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull AvatarDecorateLayout avatarDecorateLayout,
      @NonNull SimpleDraweeView channelAvatar, @NonNull SimpleDraweeView decorateView,
      @NonNull FrameLayout whiteRoundBg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.channelAvatar = channelAvatar;
    this.decorateView = decorateView;
    this.whiteRoundBg = whiteRoundBg;
  }

  @Override
  @NonNull
  public AvatarDecorateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAvatarLayout7Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other avatar bindings, this lookup comes before the root cast, so a missing
      // avatar is reported even when the root has the wrong type.
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Reached only once avatar is found; a root that is not an AvatarDecorateLayout then fails
      // here with ClassCastException.
      AvatarDecorateLayout avatarDecorateLayout = (AvatarDecorateLayout) rootView;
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
      id = R.id.white_round_bg;
      // The result type is inferred from the assignment, so a view with this ID that is not a
      // FrameLayout throws ClassCastException instead of taking the missing-view path.
      FrameLayout whiteRoundBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteRoundBg == null) {
        break missingId;
      }
      return new HomeAvatarLayout7Binding((AvatarDecorateLayout) rootView, avatar,
          avatarDecorateLayout, channelAvatar, decorateView, whiteRoundBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
