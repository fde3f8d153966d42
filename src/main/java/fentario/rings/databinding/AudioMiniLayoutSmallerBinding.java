/*
 * Holds typed references to seven child views of a layout and keeps the root as a plain View, so
 * bind works whatever type the root has. bind looks the children up by id in a fixed order and
 * throws a NullPointerException naming the first absent one; otherwise all seven go to the private
 * constructor, and each field stays fixed from then on. There is no inflate method, so callers
 * inflate the layout themselves and pass the root in.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.FourMoreAvatarsView;
import fentario.rings.R;

public final class AudioMiniLayoutSmallerBinding implements ViewBinding {
  /**
   * Kept as the exact View passed to bind, with no cast, so getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final TextView audioMoreCount;

  /**
   * The lookup result is assigned to this type, so a view of some other class carrying the id
   * for_more_avatar fails with a ClassCastException inside bind.
   */
  @NonNull
  public final FourMoreAvatarsView forMoreAvatar;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  @NonNull
  public final SimpleDraweeView hostAvatarStatusAnim;

  @NonNull
  public final AppCompatImageView hostMask;

  @NonNull
  public final AppCompatImageView hostMicMuteIcon;

  private AudioMiniLayoutSmallerBinding(@NonNull View rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull TextView audioMoreCount,
      @NonNull FourMoreAvatarsView forMoreAvatar, @NonNull SimpleDraweeView hostAvatar,
      @NonNull SimpleDraweeView hostAvatarStatusAnim, @NonNull AppCompatImageView hostMask,
      @NonNull AppCompatImageView hostMicMuteIcon) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.audioMoreCount = audioMoreCount;
    this.forMoreAvatar = forMoreAvatar;
    this.hostAvatar = hostAvatar;
    this.hostAvatarStatusAnim = hostAvatarStatusAnim;
    this.hostMask = hostMask;
    this.hostMicMuteIcon = hostMicMuteIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMiniLayoutSmallerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run from arrow_icon to host_mic_mute_icon; if host_avatar is null, control breaks
    // out with id set to R.id.host_avatar and the last three lookups are skipped.
    missingId: {
      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.audio_more_count;
      TextView audioMoreCount = ViewBindings.findChildViewById(rootView, id);
      if (audioMoreCount == null) {
        break missingId;
      }

      id = R.id.for_more_avatar;
      FourMoreAvatarsView forMoreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (forMoreAvatar == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_avatar_status_anim;
      SimpleDraweeView hostAvatarStatusAnim = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarStatusAnim == null) {
        break missingId;
      }

      id = R.id.host_mask;
      AppCompatImageView hostMask = ViewBindings.findChildViewById(rootView, id);
      if (hostMask == null) {
        break missingId;
      }

      id = R.id.host_mic_mute_icon;
      AppCompatImageView hostMicMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostMicMuteIcon == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout- and FrameLayout-rooted bindings, rootView is passed without a
      // cast, so this step cannot fail on the root's type.
      return new AudioMiniLayoutSmallerBinding(rootView, arrowIcon, audioMoreCount, forMoreAvatar,
          hostAvatar, hostAvatarStatusAnim, hostMask, hostMicMuteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
