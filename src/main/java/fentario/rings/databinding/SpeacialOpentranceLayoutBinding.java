/*
 * Holds the speacial_opentrance_layout page, a ConstraintLayout that contains a
 * CirclePageIndicator and a FentarioRtlViewPager. Both inflate overloads inflate that resource and
 * pass the new root to bind. bind resolves the two children by ID and casts the root. A missing
 * child ends in a NullPointerException that names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.viewpagerindicator.CirclePageIndicator;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.R;

public final class SpeacialOpentranceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final FentarioRtlViewPager opViewPager;

  private SpeacialOpentranceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull FentarioRtlViewPager opViewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.opViewPager = opViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeacialOpentranceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeacialOpentranceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only supplies layout params and
    // addView below does any attaching. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.speacial_opentrance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so a missing child throws even though the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static SpeacialOpentranceLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // indicator is checked before op_view_pager, so it is the one reported when both are
      // missing.
      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.op_view_pager;
      FentarioRtlViewPager opViewPager = ViewBindings.findChildViewById(rootView, id);
      if (opViewPager == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new SpeacialOpentranceLayoutBinding((ConstraintLayout) rootView, indicator,
          opViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
