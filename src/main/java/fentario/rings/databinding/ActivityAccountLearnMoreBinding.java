/*
 * Binds the learn-more layout, whose CoordinatorLayout root holds a CollapsingToolbarLayout, a
 * Toolbar and a terms TextView. Callers get an instance either from inflate(), which inflates
 * without attaching and then binds, or from bind() on an existing tree. All three children must
 * exist or bind() throws.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import fentario.rings.R;

/**
 * Typed view holder for R.layout.activity_account_learn_more, rooted at a CoordinatorLayout.
 */
public final class ActivityAccountLearnMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot() with its CoordinatorLayout type, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView terms;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccountLearnMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView terms,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.terms = terms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate() returns the CoordinatorLayout itself because attachToRoot is false; it is added to
    // parent only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_account_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLearnMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run collapsing_toolbar, terms, toolbar; the first null decides which ID the
    // exception names.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root of any type other than
      // CoordinatorLayout fails the cast.
      return new ActivityAccountLearnMoreBinding((CoordinatorLayout) rootView, collapsingToolbar,
          terms, toolbar);
    }
    // The message names the resource; for example, when only the Toolbar is absent it names the
    // toolbar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
