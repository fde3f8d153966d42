/*
 * Holds typed references to seven child views of the audio_room_layout layout, whose root is a
 * ConstraintLayout. inflate inflates that layout, attaches it to a parent if asked, and hands the
 * root to bind; bind can also be called directly on a root inflated elsewhere. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first missing one;
 * otherwise it casts the root and builds the binding. The fields are final, so a binding never
 * changes after it is built.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioContainer;
import fentario.mchatcore.ui.activity.video.watcher.photowall.PhotoWallLayout;
import fentario.mchatcore.ui.commonView.dynamicBG.DynamicBackground;
import fentario.rings.R;

public final class AudioRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView audioBg;

  @NonNull
  public final SimpleDraweeView audioDynBg;

  @NonNull
  public final DynamicBackground audioDynamic;

  @NonNull
  public final MiniAudioContainer audioMiniContainer;

  @NonNull
  public final PhotoWallLayout audioPhotoWall;

  @NonNull
  public final RecyclerView micsRecyclerview;

  /**
   * Looked up by id under the root, unlike rootView, which is the view passed to bind itself.
   */
  @NonNull
  public final ConstraintLayout normalContainer;

  private AudioRoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView audioBg, @NonNull SimpleDraweeView audioDynBg,
      @NonNull DynamicBackground audioDynamic, @NonNull MiniAudioContainer audioMiniContainer,
      @NonNull PhotoWallLayout audioPhotoWall, @NonNull RecyclerView micsRecyclerview,
      @NonNull ConstraintLayout normalContainer) {
    this.rootView = rootView;
    this.audioBg = audioBg;
    this.audioDynBg = audioDynBg;
    this.audioDynamic = audioDynamic;
    this.audioMiniContainer = audioMiniContainer;
    this.audioPhotoWall = audioPhotoWall;
    this.micsRecyclerview = micsRecyclerview;
    this.normalContainer = normalContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRoomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw below with id still holding that view's id; if both
    // audio_bg and mics_recyclerview are missing, only audio_bg is reported because the later
    // lookups never run.
    missingId: {
      id = R.id.audio_bg;
      SimpleDraweeView audioBg = ViewBindings.findChildViewById(rootView, id);
      if (audioBg == null) {
        break missingId;
      }

      id = R.id.audio_dyn_bg;
      SimpleDraweeView audioDynBg = ViewBindings.findChildViewById(rootView, id);
      if (audioDynBg == null) {
        break missingId;
      }

      id = R.id.audio_dynamic;
      DynamicBackground audioDynamic = ViewBindings.findChildViewById(rootView, id);
      if (audioDynamic == null) {
        break missingId;
      }

      id = R.id.audio_mini_container;
      MiniAudioContainer audioMiniContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioMiniContainer == null) {
        break missingId;
      }

      id = R.id.audio_photo_wall;
      PhotoWallLayout audioPhotoWall = ViewBindings.findChildViewById(rootView, id);
      if (audioPhotoWall == null) {
        break missingId;
      }

      id = R.id.mics_recyclerview;
      RecyclerView micsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (micsRecyclerview == null) {
        break missingId;
      }

      id = R.id.normal_container;
      ConstraintLayout normalContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalContainer == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout fails
      // here with a ClassCastException.
      return new AudioRoomLayoutBinding((ConstraintLayout) rootView, audioBg, audioDynBg,
          audioDynamic, audioMiniContainer, audioPhotoWall, micsRecyclerview, normalContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AudioRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from parent without adding it, and addView below attaches it only when asked; a null parent
    // with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.audio_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
