/*
 * Holds typed references to four child views of a layout whose root is a ConstraintLayout. bind
 * looks them up by id in a fixed order and throws, naming the first one that is absent; otherwise
 * it casts the root and passes everything to the private constructor. There is no inflate method,
 * so the caller supplies an inflated root.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class AudioMiniLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout guestsAvatarContainer;

  @NonNull
  public final RelativeLayout hostAvatarContainer;

  @NonNull
  public final SimpleDraweeView micEffectFrame;

  @NonNull
  public final FrameLayout miniAudioLayout;

  /**
   * Every argument comes from bind's checked lookups, so none is null.
   */
  private AudioMiniLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout guestsAvatarContainer, @NonNull RelativeLayout hostAvatarContainer,
      @NonNull SimpleDraweeView micEffectFrame, @NonNull FrameLayout miniAudioLayout) {
    this.rootView = rootView;
    this.guestsAvatarContainer = guestsAvatarContainer;
    this.hostAvatarContainer = hostAvatarContainer;
    this.micEffectFrame = micEffectFrame;
    this.miniAudioLayout = miniAudioLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMiniLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null result breaks to the throw after this block with id still naming that view; for
    // example, if host_avatar_container is absent, the lookups of mic_effect_frame and
    // mini_audio_layout never run.
    missingId: {
      id = R.id.guests_avatar_container;
      RelativeLayout guestsAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (guestsAvatarContainer == null) {
        break missingId;
      }

      id = R.id.host_avatar_container;
      RelativeLayout hostAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatarContainer == null) {
        break missingId;
      }

      id = R.id.mic_effect_frame;
      SimpleDraweeView micEffectFrame = ViewBindings.findChildViewById(rootView, id);
      if (micEffectFrame == null) {
        break missingId;
      }

      id = R.id.mini_audio_layout;
      FrameLayout miniAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioLayout == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new AudioMiniLayoutBinding((ConstraintLayout) rootView, guestsAvatarContainer,
          hostAvatarContainer, micEffectFrame, miniAudioLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
