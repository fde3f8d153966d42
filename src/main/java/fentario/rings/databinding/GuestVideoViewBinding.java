/*
 * Binds the guest video view layout, whose root ConstraintLayout is itself exposed as the guest
 * video area. It holds several icon views, avatar and avatar background images, an effect area and
 * effect frame, a TextureView, two video FrameLayouts and a loading FrameLayout. It also holds a
 * WaterLoadView and a nested follow-guide binding. There is no inflate method here, so the caller
 * inflates the layout and passes its root to bind. bind looks up each view in a fixed order and
 * throws on the first one missing.
 */
package fentario.rings.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.R;

public final class GuestVideoViewBinding implements ViewBinding {
  /**
   * The root ConstraintLayout returned by getRoot; the same object is also stored in
   * guestVideoArea.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cameraIcon;

  @NonNull
  public final SimpleDraweeView guestAvatar;

  @NonNull
  public final SimpleDraweeView guestAvatarBg;

  @NonNull
  public final AppCompatImageView guestClose;

  @NonNull
  public final RelativeLayout guestEffectArea;

  @NonNull
  public final SimpleDraweeView guestEffectFrame;

  /**
   * Built by the nested binding's own bind on the child found under this ID, so its fields resolve
   * only inside that child's subtree.
   */
  @NonNull
  public final GuestFollowGuideLayoutBinding guestFollowGuideLayout;

  /**
   * Typed as TextureView, so the view with this ID must be a TextureView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextureView guestTextureView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for it, so
   * changing either field's view affects both.
   */
  @NonNull
  public final ConstraintLayout guestVideoArea;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final AppCompatImageView minimumIcon;

  @NonNull
  public final FrameLayout videoArea;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final WaterLoadView waterLoadingView;

  /**
   * Only bind calls this, after each lookup has returned a view, so every field of a constructed
   * instance is non-null.
   */
  private GuestVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cameraIcon, @NonNull SimpleDraweeView guestAvatar,
      @NonNull SimpleDraweeView guestAvatarBg, @NonNull AppCompatImageView guestClose,
      @NonNull RelativeLayout guestEffectArea, @NonNull SimpleDraweeView guestEffectFrame,
      @NonNull GuestFollowGuideLayoutBinding guestFollowGuideLayout,
      @NonNull TextureView guestTextureView, @NonNull ConstraintLayout guestVideoArea,
      @NonNull FrameLayout loadingLayout, @NonNull AppCompatImageView minimumIcon,
      @NonNull FrameLayout videoArea, @NonNull FrameLayout videoLayout,
      @NonNull WaterLoadView waterLoadingView) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.guestAvatar = guestAvatar;
    this.guestAvatarBg = guestAvatarBg;
    this.guestClose = guestClose;
    this.guestEffectArea = guestEffectArea;
    this.guestEffectFrame = guestEffectFrame;
    this.guestFollowGuideLayout = guestFollowGuideLayout;
    this.guestTextureView = guestTextureView;
    this.guestVideoArea = guestVideoArea;
    this.loadingLayout = loadingLayout;
    this.minimumIcon = minimumIcon;
    this.videoArea = videoArea;
    this.videoLayout = videoLayout;
    this.waterLoadingView = waterLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated root of this layout; it must be a ConstraintLayout, and each child
   * ID listed below must be present somewhere under it.
   */
  @NonNull
  public static GuestVideoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID to id before searching, so a break leaves id naming the first
    // missing view, and later views are never searched. For example, if guest_close is missing,
    // the camera_icon, guest_avatar and guest_avatar_bg lookups have passed, id holds
    // R.id.guest_close, and the exception names that ID.
    missingId: {
      id = R.id.camera_icon;
      // findChildViewById searches rootView's children and their subtrees but never rootView
      // itself; the cast fails with ClassCastException if the found view has another type.
      AppCompatImageView cameraIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.guest_avatar;
      SimpleDraweeView guestAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (guestAvatar == null) {
        break missingId;
      }

      id = R.id.guest_avatar_bg;
      SimpleDraweeView guestAvatarBg = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (guestAvatarBg == null) {
        break missingId;
      }

      id = R.id.guest_close;
      AppCompatImageView guestClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (guestClose == null) {
        break missingId;
      }

      id = R.id.guest_effect_area;
      RelativeLayout guestEffectArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (guestEffectArea == null) {
        break missingId;
      }

      id = R.id.guest_effect_frame;
      SimpleDraweeView guestEffectFrame = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (guestEffectFrame == null) {
        break missingId;
      }

      id = R.id.guest_follow_guide_layout;
      View guestFollowGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestFollowGuideLayout == null) {
        break missingId;
      }
      // The nested bind runs here, mid-sequence, so a view missing inside the follow-guide
      // sub-layout throws from that bind before guest_texture_view and the views after it are
      // checked.
      GuestFollowGuideLayoutBinding binding_guestFollowGuideLayout = GuestFollowGuideLayoutBinding.bind(guestFollowGuideLayout);

      id = R.id.guest_texture_view;
      TextureView guestTextureView = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (guestTextureView == null) {
        break missingId;
      }

      // Taken from the root directly because findChildViewById never matches the root itself; this
      // cast sits after the first seven lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, not earlier.
      ConstraintLayout guestVideoArea = (ConstraintLayout) rootView;

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.minimum_icon;
      AppCompatImageView minimumIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (minimumIcon == null) {
        break missingId;
      }

      id = R.id.video_area;
      FrameLayout videoArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoArea == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.water_loading_view;
      WaterLoadView waterLoadingView = (WaterLoadView) ViewBindings.findChildViewById(rootView, id);
      if (waterLoadingView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root passes in twice, as rootView and
      // as guestVideoArea.
      return new GuestVideoViewBinding((ConstraintLayout) rootView, cameraIcon, guestAvatar,
          guestAvatarBg, guestClose, guestEffectArea, guestEffectFrame, binding_guestFollowGuideLayout,
          guestTextureView, guestVideoArea, loadingLayout, minimumIcon, videoArea, videoLayout,
          waterLoadingView);
    }
    // The message carries the full resource name of the first missing ID, of the form
    // package:id/entry, rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
