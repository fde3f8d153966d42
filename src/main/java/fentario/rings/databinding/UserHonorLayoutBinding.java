/*
 * Wraps an inflated honor row in a holder of typed, non-null view references. The static bind
 * method walks a fixed list of child ids beneath the given root and uses the root itself as both
 * the private root and the public honorsLayout. It calls the private constructor only after that,
 * so every instance it returns has all fourteen public views present. The first id that cannot be
 * found stops the walk and is reported by resource name in a NullPointerException. Instances are
 * never changed after construction, and ViewLiveJoinNewMemberBroadcatBinding reaches one of them
 * by calling bind on its own nested child.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserGameLevelRectView;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.rings.R;

public final class UserHonorLayoutBinding implements ViewBinding {
  /**
   * Same reference as honorsLayout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final UserHonorLayout rootView;

  @NonNull
  public final UserGameLevelRectView gameLevelEnd;

  @NonNull
  public final UserGameLevelRectView gameLevelStart;

  @NonNull
  public final UserHonorLayout honorsLayout;

  @NonNull
  public final AppCompatImageView imgBlogVerify;

  @NonNull
  public final AppCompatImageView imgKolVerify;

  @NonNull
  public final SimpleDraweeView kingBadge;

  @NonNull
  public final UserLevelRectView level;

  @NonNull
  public final AppCompatImageView partner;

  @NonNull
  public final SimpleDraweeView userBadge;

  @NonNull
  public final SimpleDraweeView userHostBadge;

  @NonNull
  public final SimpleDraweeView userLableIcon;

  @NonNull
  public final AppCompatImageView verified;

  @NonNull
  public final AppCompatImageView verifiedLow;

  @NonNull
  public final AppCompatImageView vip;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private UserHonorLayoutBinding(@NonNull UserHonorLayout rootView,
      @NonNull UserGameLevelRectView gameLevelEnd, @NonNull UserGameLevelRectView gameLevelStart,
      @NonNull UserHonorLayout honorsLayout, @NonNull AppCompatImageView imgBlogVerify,
      @NonNull AppCompatImageView imgKolVerify, @NonNull SimpleDraweeView kingBadge,
      @NonNull UserLevelRectView level, @NonNull AppCompatImageView partner,
      @NonNull SimpleDraweeView userBadge, @NonNull SimpleDraweeView userHostBadge,
      @NonNull SimpleDraweeView userLableIcon, @NonNull AppCompatImageView verified,
      @NonNull AppCompatImageView verifiedLow, @NonNull AppCompatImageView vip) {
    this.rootView = rootView;
    this.gameLevelEnd = gameLevelEnd;
    this.gameLevelStart = gameLevelStart;
    this.honorsLayout = honorsLayout;
    this.imgBlogVerify = imgBlogVerify;
    this.imgKolVerify = imgKolVerify;
    this.kingBadge = kingBadge;
    this.level = level;
    this.partner = partner;
    this.userBadge = userBadge;
    this.userHostBadge = userHostBadge;
    this.userLableIcon = userLableIcon;
    this.verified = verified;
    this.verifiedLow = verifiedLow;
    this.vip = vip;
  }

  @Override
  @NonNull
  public UserHonorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHonorLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the missing view,
    // which is what the error message reads.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below; reaching the end of the block means every view was found.
    missingId: {
      id = R.id.game_level_end;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view with this id is found there.
      UserGameLevelRectView gameLevelEnd = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelEnd == null) {
        break missingId;
      }

      id = R.id.game_level_start;
      UserGameLevelRectView gameLevelStart = ViewBindings.findChildViewById(rootView, id);
      if (gameLevelStart == null) {
        break missingId;
      }

      // No lookup here because the root is the honor layout; a root of any other type fails this
      // cast with a ClassCastException instead of the missing-view error.
      UserHonorLayout honorsLayout = (UserHonorLayout) rootView;

      id = R.id.img_blog_verify;
      AppCompatImageView imgBlogVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgBlogVerify == null) {
        break missingId;
      }

      id = R.id.img_kol_verify;
      AppCompatImageView imgKolVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgKolVerify == null) {
        break missingId;
      }

      id = R.id.king_badge;
      SimpleDraweeView kingBadge = ViewBindings.findChildViewById(rootView, id);
      if (kingBadge == null) {
        break missingId;
      }

      id = R.id.level;
      UserLevelRectView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.partner;
      AppCompatImageView partner = ViewBindings.findChildViewById(rootView, id);
      if (partner == null) {
        break missingId;
      }

      id = R.id.user_badge;
      SimpleDraweeView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.user_host_badge;
      SimpleDraweeView userHostBadge = ViewBindings.findChildViewById(rootView, id);
      if (userHostBadge == null) {
        break missingId;
      }

      id = R.id.user_lable_icon;
      SimpleDraweeView userLableIcon = ViewBindings.findChildViewById(rootView, id);
      if (userLableIcon == null) {
        break missingId;
      }

      id = R.id.verified;
      AppCompatImageView verified = ViewBindings.findChildViewById(rootView, id);
      if (verified == null) {
        break missingId;
      }

      id = R.id.verified_low;
      AppCompatImageView verifiedLow = ViewBindings.findChildViewById(rootView, id);
      if (verifiedLow == null) {
        break missingId;
      }

      id = R.id.vip;
      AppCompatImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same reference as honorsLayout.
      return new UserHonorLayoutBinding((UserHonorLayout) rootView, gameLevelEnd, gameLevelStart,
          honorsLayout, imgBlogVerify, imgKolVerify, kingBadge, level, partner, userBadge,
          userHostBadge, userLableIcon, verified, verifiedLow, vip);
    }
    // Example: if game_level_end and game_level_start are found but img_blog_verify is not, id
    // still holds R.id.img_blog_verify and the later lookups never run. getResourceName then turns
    // that id into the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
