/*
 * Inflates and binds a FrameLayout-rooted layout. It holds a RelativeLayout with TextViews and an
 * ImageView under failed_* ids, a loading FrameLayout with a BallPulseLoadingView, and two
 * included panels. inflate builds the view tree from R.layout.guest_video_queue_layout and passes
 * it to bind. bind finds each child by id and passes each included panel's view to that panel's
 * own bind, so the panel's children are resolved too. A missing id here or among the join panel's
 * children ends in a NullPointerException naming it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class GuestVideoQueueLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView failedHeader;

  @NonNull
  public final ImageView failedImage;

  @NonNull
  public final RelativeLayout failedLayout;

  @NonNull
  public final TextView failedRetry;

  @NonNull
  public final TextView failedSubHeader;

  /**
   * Nested binding, built by passing the view found under guest_video_queue_in_queue_layout to
   * that class's bind.
   */
  @NonNull
  public final GuestVideoQueueInQueueLayoutBinding guestVideoQueueInQueueLayout;

  /**
   * Nested binding for the included join panel. Its bind searches for ids only within the included
   * view, not the whole tree.
   */
  @NonNull
  public final GuestVideoQueueJoinLayoutBinding guestVideoQueueJoinLayout;

  @NonNull
  public final FrameLayout queueLoadingLayout;

  @NonNull
  public final BallPulseLoadingView queueProgressBarView;

  private GuestVideoQueueLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView failedHeader, @NonNull ImageView failedImage,
      @NonNull RelativeLayout failedLayout, @NonNull TextView failedRetry,
      @NonNull TextView failedSubHeader,
      @NonNull GuestVideoQueueInQueueLayoutBinding guestVideoQueueInQueueLayout,
      @NonNull GuestVideoQueueJoinLayoutBinding guestVideoQueueJoinLayout,
      @NonNull FrameLayout queueLoadingLayout, @NonNull BallPulseLoadingView queueProgressBarView) {
    this.rootView = rootView;
    this.failedHeader = failedHeader;
    this.failedImage = failedImage;
    this.failedLayout = failedLayout;
    this.failedRetry = failedRetry;
    this.failedSubHeader = failedSubHeader;
    this.guestVideoQueueInQueueLayout = guestVideoQueueInQueueLayout;
    this.guestVideoQueueJoinLayout = guestVideoQueueJoinLayout;
    this.queueLoadingLayout = queueLoadingLayout;
    this.queueProgressBarView = queueProgressBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. The XML root's layout_ attributes are therefore not turned into
   * layout params.
   */
  @NonNull
  public static GuestVideoQueueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestVideoQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and passes parent only so that layout params for
    // the root are generated from it. Adding the view afterwards keeps root as the value bound,
    // whereas LayoutInflater returns the parent when it attaches.
    View root = inflater.inflate(R.layout.guest_video_queue_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestVideoQueueLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failed_header;
      TextView failedHeader = ViewBindings.findChildViewById(rootView, id);
      if (failedHeader == null) {
        break missingId;
      }

      id = R.id.failed_image;
      ImageView failedImage = ViewBindings.findChildViewById(rootView, id);
      if (failedImage == null) {
        break missingId;
      }

      id = R.id.failed_layout;
      RelativeLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.failed_retry;
      TextView failedRetry = ViewBindings.findChildViewById(rootView, id);
      if (failedRetry == null) {
        break missingId;
      }

      id = R.id.failed_sub_header;
      TextView failedSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (failedSubHeader == null) {
        break missingId;
      }

      id = R.id.guest_video_queue_in_queue_layout;
      // Only the included view's existence is checked here; its children are left to the nested
      // bind on the next line.
      View guestVideoQueueInQueueLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestVideoQueueInQueueLayout == null) {
        break missingId;
      }
      GuestVideoQueueInQueueLayoutBinding binding_guestVideoQueueInQueueLayout = GuestVideoQueueInQueueLayoutBinding.bind(guestVideoQueueInQueueLayout);

      id = R.id.guest_video_queue_join_layout;
      View guestVideoQueueJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestVideoQueueJoinLayout == null) {
        break missingId;
      }
      // GuestVideoQueueJoinLayoutBinding.bind casts this view to RelativeLayout and checks its own
      // children. If one is absent, it throws with that inner id's name before
      // queue_loading_layout is examined.
      GuestVideoQueueJoinLayoutBinding binding_guestVideoQueueJoinLayout = GuestVideoQueueJoinLayoutBinding.bind(guestVideoQueueJoinLayout);

      id = R.id.queue_loading_layout;
      FrameLayout queueLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (queueLoadingLayout == null) {
        break missingId;
      }

      id = R.id.queue_progress_bar_view;
      BallPulseLoadingView queueProgressBarView = ViewBindings.findChildViewById(rootView, id);
      if (queueProgressBarView == null) {
        break missingId;
      }

      return new GuestVideoQueueLayoutBinding((FrameLayout) rootView, failedHeader, failedImage,
          failedLayout, failedRetry, failedSubHeader, binding_guestVideoQueueInQueueLayout,
          binding_guestVideoQueueJoinLayout, queueLoadingLayout, queueProgressBarView);
    }
    // id holds the last value assigned before the break. For example, a missing
    // queue_progress_bar_view produces its name, because every other lookup came earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
