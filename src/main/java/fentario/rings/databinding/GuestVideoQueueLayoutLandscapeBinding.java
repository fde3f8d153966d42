/*
 * Holds typed references to the views of the landscape guest video queue layout. These are a
 * failure panel with header, image, sub-header and retry text, a loading frame with a
 * BallPulseLoadingView, and two nested bindings for the in-queue and join sub-layouts. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing view tree to
 * bind. Both paths end in bind, which resolves each view by ID and only then calls the private
 * constructor. Once built, the instance keeps no state beyond the views it found.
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

public final class GuestVideoQueueLayoutLandscapeBinding implements ViewBinding {
  /**
   * The top FrameLayout of the layout, returned by getRoot; bind casts the passed view to this
   * type, so a root of another type throws ClassCastException.
   */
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
   * Built by calling the nested binding's own bind on the child found under this ID, so its fields
   * are resolved inside that subtree only.
   */
  @NonNull
  public final GuestVideoQueueInQueueLayoutLandscapeBinding guestVideoQueueInQueueLayout;

  @NonNull
  public final GuestVideoQueueJoinLayoutLandscapeBinding guestVideoQueueJoinLayout;

  @NonNull
  public final FrameLayout queueLoadingLayout;

  @NonNull
  public final BallPulseLoadingView queueProgressBarView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of a constructed instance
   * is null.
   */
  private GuestVideoQueueLayoutLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView failedHeader, @NonNull ImageView failedImage,
      @NonNull RelativeLayout failedLayout, @NonNull TextView failedRetry,
      @NonNull TextView failedSubHeader,
      @NonNull GuestVideoQueueInQueueLayoutLandscapeBinding guestVideoQueueInQueueLayout,
      @NonNull GuestVideoQueueJoinLayoutLandscapeBinding guestVideoQueueJoinLayout,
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
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static GuestVideoQueueLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuestVideoQueueLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind receives that root; attaching is then done once, by addView.
    View root = inflater.inflate(R.layout.guest_video_queue_layout_landscape, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuestVideoQueueLayoutLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view not found; lookups run in field order and stop at the first miss. For
    // example, if failed_image is absent, failed_header has already passed, id holds
    // R.id.failed_image, and the views after it are never searched.
    missingId: {
      id = R.id.failed_header;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself; the cast throws ClassCastException if the view with this ID has another type.
      TextView failedHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failedHeader == null) {
        break missingId;
      }

      id = R.id.failed_image;
      ImageView failedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (failedImage == null) {
        break missingId;
      }

      id = R.id.failed_layout;
      RelativeLayout failedLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.failed_retry;
      TextView failedRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failedRetry == null) {
        break missingId;
      }

      id = R.id.failed_sub_header;
      TextView failedSubHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (failedSubHeader == null) {
        break missingId;
      }

      id = R.id.guest_video_queue_in_queue_layout;
      View guestVideoQueueInQueueLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestVideoQueueInQueueLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups, so a view missing inside that
      // sub-layout throws from the nested bind with its own ID before the join layout and loading
      // views are checked.
      GuestVideoQueueInQueueLayoutLandscapeBinding binding_guestVideoQueueInQueueLayout = GuestVideoQueueInQueueLayoutLandscapeBinding.bind(guestVideoQueueInQueueLayout);

      id = R.id.guest_video_queue_join_layout;
      View guestVideoQueueJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestVideoQueueJoinLayout == null) {
        break missingId;
      }
      GuestVideoQueueJoinLayoutLandscapeBinding binding_guestVideoQueueJoinLayout = GuestVideoQueueJoinLayoutLandscapeBinding.bind(guestVideoQueueJoinLayout);

      id = R.id.queue_loading_layout;
      FrameLayout queueLoadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (queueLoadingLayout == null) {
        break missingId;
      }

      id = R.id.queue_progress_bar_view;
      BallPulseLoadingView queueProgressBarView = (BallPulseLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (queueProgressBarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the root cast here is where a
      // non-FrameLayout root fails.
      return new GuestVideoQueueLayoutLandscapeBinding((FrameLayout) rootView, failedHeader,
          failedImage, failedLayout, failedRetry, failedSubHeader, binding_guestVideoQueueInQueueLayout,
          binding_guestVideoQueueJoinLayout, queueLoadingLayout, queueProgressBarView);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so the
    // message ends in, for example, id/failed_retry when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
