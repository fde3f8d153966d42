/*
 * Binds a ConstraintLayout root holding two TextViews, countdown and countdownContent, as typed
 * fields. inflate creates the layout and passes its root to bind. bind finds both TextViews by id
 * and throws a NullPointerException naming the first one it cannot find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class OfficialHouseCountdownFrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final TextView countdownContent;

  private OfficialHouseCountdownFrBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countdown, @NonNull TextView countdownContent) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.countdownContent = countdownContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialHouseCountdownFrBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    missingId: {
      // countdown is looked up before countdown_content, so when both are absent the error names
      // countdown.
      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdown_content;
      TextView countdownContent = ViewBindings.findChildViewById(rootView, id);
      if (countdownContent == null) {
        break missingId;
      }

      return new OfficialHouseCountdownFrBinding((ConstraintLayout) rootView, countdown,
          countdownContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OfficialHouseCountdownFrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false keeps the inflated root as the return
    // value, and attaching is done below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.official_house_countdown_fr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was added to parent, the root stays attached.
    return bind(root);
  }
}
