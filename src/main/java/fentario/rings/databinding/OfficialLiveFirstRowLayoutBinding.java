/*
 * Binds a HorizontalScrollView root containing two SimpleDraweeView images, five TextViews and an
 * inner ConstraintLayout, and exposes them as typed fields. Only bind is offered, so the caller
 * supplies a view that is already inflated. bind looks up seven children in a fixed order and
 * reuses the root as officialHeader. On the first child it cannot find, it throws a
 * NullPointerException naming that id, so a returned binding has all eight public fields non-null.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class OfficialLiveFirstRowLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView gameDiamondCount;

  @NonNull
  public final TextView icWatching;

  @NonNull
  public final SimpleDraweeView officialAvatar;

  @NonNull
  public final SimpleDraweeView officialAvatarBg;

  @NonNull
  public final TextView officialFollowBtn;

  /**
   * Not a child: this field holds the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final HorizontalScrollView officialHeader;

  @NonNull
  public final ConstraintLayout officialHeaderFollowWrap;

  @NonNull
  public final TextView officialHostTitle;

  /**
   * Private. Only bind calls it, after every lookup has passed its null check.
   */
  private OfficialLiveFirstRowLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView gameDiamondCount, @NonNull TextView icWatching,
      @NonNull SimpleDraweeView officialAvatar, @NonNull SimpleDraweeView officialAvatarBg,
      @NonNull TextView officialFollowBtn, @NonNull HorizontalScrollView officialHeader,
      @NonNull ConstraintLayout officialHeaderFollowWrap, @NonNull TextView officialHostTitle) {
    this.rootView = rootView;
    this.gameDiamondCount = gameDiamondCount;
    this.icWatching = icWatching;
    this.officialAvatar = officialAvatar;
    this.officialAvatarBg = officialAvatarBg;
    this.officialFollowBtn = officialFollowBtn;
    this.officialHeader = officialHeader;
    this.officialHeaderFollowWrap = officialHeaderFollowWrap;
    this.officialHostTitle = officialHostTitle;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialLiveFirstRowLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.game_diamond_count;
      TextView gameDiamondCount = ViewBindings.findChildViewById(rootView, id);
      if (gameDiamondCount == null) {
        break missingId;
      }

      // The assignment casts to TextView, so a view of another class under ic_watching throws
      // ClassCastException rather than taking the break.
      id = R.id.ic_watching;
      TextView icWatching = ViewBindings.findChildViewById(rootView, id);
      if (icWatching == null) {
        break missingId;
      }

      id = R.id.official_avatar;
      SimpleDraweeView officialAvatar = ViewBindings.findChildViewById(rootView, id);
      if (officialAvatar == null) {
        break missingId;
      }

      id = R.id.official_avatar_bg;
      SimpleDraweeView officialAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (officialAvatarBg == null) {
        break missingId;
      }

      id = R.id.official_follow_btn;
      TextView officialFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (officialFollowBtn == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a HorizontalScrollView throws
      // ClassCastException before the last two lookups run. id stays at official_follow_btn until
      // the next assignment.
      HorizontalScrollView officialHeader = (HorizontalScrollView) rootView;

      id = R.id.official_header_follow_wrap;
      ConstraintLayout officialHeaderFollowWrap = ViewBindings.findChildViewById(rootView, id);
      if (officialHeaderFollowWrap == null) {
        break missingId;
      }

      id = R.id.official_host_title;
      TextView officialHostTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialHostTitle == null) {
        break missingId;
      }

      // If official_avatar and official_host_title are both absent, the break at official_avatar
      // fires first, so only that id is named.
      return new OfficialLiveFirstRowLayoutBinding((HorizontalScrollView) rootView, gameDiamondCount,
          icWatching, officialAvatar, officialAvatarBg, officialFollowBtn, officialHeader,
          officialHeaderFollowWrap, officialHostTitle);
    }
    // getResourceName turns the saved id into its full resource name. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
