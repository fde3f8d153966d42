/*
 * Gives typed access to the views of the activity_replay_play layout. They cover video playback (a
 * VideoView, a SeekBar, play and stop buttons and time labels), host details with a follow action,
 * a cover image, a list and a share button. bind finds fifteen views by id in a fixed order and
 * fills a sixteenth field, root, by casting the given view rather than by lookup. Either inflate
 * overload ends in bind. If any looked-up view is absent, bind throws at the first gap instead of
 * returning a partial binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityReplayPlayBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot; the public root field refers to the same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView follow;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final LinearLayout liveInfoLayout;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not found by id: bind sets it to the top view itself, so root and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageButton stop;

  /**
   * Typed only as View, so code using it can rely on nothing beyond the base View API.
   */
  @NonNull
  public final View topShadow;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final VideoView videoView;

  private ActivityReplayPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull SimpleDraweeView cover, @NonNull TextView currentTime, @NonNull TextView follow,
      @NonNull SimpleDraweeView hostAvatar, @NonNull TextView hostName,
      @NonNull LinearLayout liveInfoLayout, @NonNull ImageButton play,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout root, @NonNull SeekBar seekBar,
      @NonNull ImageView shareBtn, @NonNull ImageButton stop, @NonNull View topShadow,
      @NonNull TextView totalTime, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.currentTime = currentTime;
    this.follow = follow;
    this.hostAvatar = hostAvatar;
    this.hostName = hostName;
    this.liveInfoLayout = liveInfoLayout;
    this.play = play;
    this.recyclerView = recyclerView;
    this.root = root;
    this.seekBar = seekBar;
    this.shareBtn = shareBtn;
    this.stop = stop;
    this.topShadow = topShadow;
    this.totalTime = totalTime;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplayPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached with addView when asked, so bind always gets the inflated
    // root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_replay_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first failure breaks out. For example, if both seek_bar
    // and video_view are absent, id is left at R.id.seek_bar and only that id is reported.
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

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.live_info_layout;
      LinearLayout liveInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoLayout == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a top view that is not a FrameLayout throws
      // ClassCastException here, before seek_bar and later views are looked up. Earlier lookups
      // may already have failed and been reported first.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The top view is passed twice, as rootView and as root, so both fields hold the same
      // object.
      return new ActivityReplayPlayBinding((FrameLayout) rootView, close, cover, currentTime,
          follow, hostAvatar, hostName, liveInfoLayout, play, recyclerView, root, seekBar, shareBtn,
          stop, topShadow, totalTime, videoView);
    }
    // Reached only through a break. getResourceName converts the stored id into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
