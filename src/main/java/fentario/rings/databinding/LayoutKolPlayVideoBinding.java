/*
 * Gives typed access to the views of a video-playback layout whose root is a FrameLayout: two
 * image views, a Fresco cover image and a VideoView. Both inflate methods end in bind, which looks
 * up each child by id and builds the binding only if all four are present. The root FrameLayout is
 * held twice: privately for getRoot and publicly as root.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutKolPlayVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final VideoView videoView;

  private LayoutKolPlayVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull SimpleDraweeView cover, @NonNull FrameLayout root, @NonNull ImageView stop,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.root = root;
    this.stop = stop;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKolPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKolPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so parent only supplies layout parameters. When
    // attachToParent is true the view is added below, and a null parent then fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_kol_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKolPlayVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // This view is taken from the root itself rather than looked up. A root that is not a
      // FrameLayout throws ClassCastException here instead of the missing-view error.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutKolPlayVideoBinding((FrameLayout) rootView, close, cover, root, stop,
          videoView);
    }
    // Only a break reaches this, with id naming the first failed lookup. If cover is absent, id is
    // R.id.cover and the message ends in its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
