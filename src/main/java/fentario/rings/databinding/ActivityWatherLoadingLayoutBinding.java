/*
 * Holds typed references to the child views of an already inflated layout whose root is a
 * FrameLayout, so callers reach them without repeated id lookups. The only way to build one is
 * bind, which looks up six child views by id in a fixed order and then passes them, with the root,
 * to the private constructor. There is no inflate method here, so the caller must inflate the
 * layout and hand its root to bind. Every field is final and set once.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.video.watcher.photowall.PhotoWallLayout;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class ActivityWatherLoadingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView enterRoomBg;

  @NonNull
  public final SimpleDraweeView enterRoomDynBg;

  @NonNull
  public final PhotoWallLayout photoWall;

  @NonNull
  public final LinearLayout videoLeavingLayout;

  @NonNull
  public final BallPulseLoadingView videoLoadingBall;

  @NonNull
  public final SimpleDraweeView videoLoadingImageBg;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the
   * looked-up views is null.
   */
  private ActivityWatherLoadingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView enterRoomBg, @NonNull SimpleDraweeView enterRoomDynBg,
      @NonNull PhotoWallLayout photoWall, @NonNull LinearLayout videoLeavingLayout,
      @NonNull BallPulseLoadingView videoLoadingBall,
      @NonNull SimpleDraweeView videoLoadingImageBg) {
    this.rootView = rootView;
    this.enterRoomBg = enterRoomBg;
    this.enterRoomDynBg = enterRoomDynBg;
    this.photoWall = photoWall;
    this.videoLeavingLayout = videoLeavingLayout;
    this.videoLoadingBall = videoLoadingBall;
    this.videoLoadingImageBg = videoLoadingImageBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatherLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below with id still naming
    // the failed view, so when several views are absent only the first in this order is reported.
    missingId: {
      id = R.id.enter_room_bg;
      SimpleDraweeView enterRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (enterRoomBg == null) {
        break missingId;
      }

      id = R.id.enter_room_dyn_bg;
      SimpleDraweeView enterRoomDynBg = ViewBindings.findChildViewById(rootView, id);
      if (enterRoomDynBg == null) {
        break missingId;
      }

      id = R.id.photo_wall;
      PhotoWallLayout photoWall = ViewBindings.findChildViewById(rootView, id);
      if (photoWall == null) {
        break missingId;
      }

      id = R.id.video_leaving_layout;
      LinearLayout videoLeavingLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLeavingLayout == null) {
        break missingId;
      }

      id = R.id.video_loading_ball;
      BallPulseLoadingView videoLoadingBall = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingBall == null) {
        break missingId;
      }

      id = R.id.video_loading_image_bg;
      SimpleDraweeView videoLoadingImageBg = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingImageBg == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root that is not a FrameLayout fails
      // here with a ClassCastException instead of a missing-view error.
      return new ActivityWatherLoadingLayoutBinding((FrameLayout) rootView, enterRoomBg,
          enterRoomDynBg, photoWall, videoLeavingLayout, videoLoadingBall, videoLoadingImageBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
