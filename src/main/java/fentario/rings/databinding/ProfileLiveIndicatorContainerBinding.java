/*
 * Binds a ConstraintLayout root to two children: a SimpleDraweeView for the live indicator
 * animation and the LinearLayoutCompat body. bind expects a view that is already inflated. It
 * looks up both children by ID under that root and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException that names the first missing ID.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ProfileLiveIndicatorContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView liveIndicatorAnim;

  @NonNull
  public final LinearLayoutCompat liveIndicatorBody;

  private ProfileLiveIndicatorContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView liveIndicatorAnim, @NonNull LinearLayoutCompat liveIndicatorBody) {
    this.rootView = rootView;
    this.liveIndicatorAnim = liveIndicatorAnim;
    this.liveIndicatorBody = liveIndicatorBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveIndicatorContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The animation is checked first, so when both children are absent the message names
      // live_indicator_anim.
      id = R.id.live_indicator_anim;
      SimpleDraweeView liveIndicatorAnim = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorAnim == null) {
        break missingId;
      }

      id = R.id.live_indicator_body;
      LinearLayoutCompat liveIndicatorBody = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicatorBody == null) {
        break missingId;
      }

      // The cast comes after both lookups. A root that is not a ConstraintLayout but is missing a
      // child therefore reports the missing ID rather than a ClassCastException.
      return new ProfileLiveIndicatorContainerBinding((ConstraintLayout) rootView, liveIndicatorAnim, liveIndicatorBody);
    }
    // id still holds the last ID assigned before the break, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
