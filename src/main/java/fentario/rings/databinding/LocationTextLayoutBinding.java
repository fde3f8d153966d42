/*
 * Binds a ConstraintLayout root that holds an ImageView and a TextView, and exposes both, plus the
 * root itself, as typed fields. Only bind is offered, so the caller passes in a view that is
 * already inflated. bind throws a NullPointerException naming the first id it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LocationTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationIv;

  @NonNull
  public final ConstraintLayout locationLayout;

  @NonNull
  public final TextView locationText;

  private LocationTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationIv, @NonNull ConstraintLayout locationLayout,
      @NonNull TextView locationText) {
    this.rootView = rootView;
    this.locationIv = locationIv;
    this.locationLayout = locationLayout;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationTextLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.location_iv;
      // The generic lookup casts to ImageView at this assignment. A view of another class under
      // this id therefore throws ClassCastException rather than returning null and taking the
      // break.
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      // locationLayout is the root itself, cast rather than looked up, so it needs no id check and
      // leaves id unchanged. It and rootView refer to the same object.
      ConstraintLayout locationLayout = (ConstraintLayout) rootView;

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      return new LocationTextLayoutBinding((ConstraintLayout) rootView, locationIv, locationLayout,
          locationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
