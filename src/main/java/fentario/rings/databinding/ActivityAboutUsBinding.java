/*
 * Gives an about screen's code direct, typed access to its logo, two ConstraintLayout rows with
 * arrow icons, a Toolbar and a divider view. Callers either call inflate(), which builds the
 * layout and hands the new tree to bind(), or pass an existing tree straight to bind(). bind()
 * looks up each child by ID in a fixed order and builds the holder only when all seven are found,
 * so every public field is non-null once an instance exists.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

/**
 * Holds typed references to the views of R.layout.activity_about_us so callers skip repeated
 * findViewById lookups; every field is resolved once in bind().
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out by getRoot() as a ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout privacyLabel;

  @NonNull
  public final ImageView privacyLabelArrowIv;

  @NonNull
  public final ImageView profileArrowIv;

  @NonNull
  public final ConstraintLayout termsUseLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topDiv;

  /**
   * Private, so instances come only from bind(), which has already checked every argument for
   * null.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull ConstraintLayout privacyLabel, @NonNull ImageView privacyLabelArrowIv,
      @NonNull ImageView profileArrowIv, @NonNull ConstraintLayout termsUseLabel,
      @NonNull Toolbar toolbar, @NonNull View topDiv) {
    this.rootView = rootView;
    this.logo = logo;
    this.privacyLabel = privacyLabel;
    this.privacyLabelArrowIv = privacyLabelArrowIv;
    this.profileArrowIv = profileArrowIv;
    this.termsUseLabel = termsUseLabel;
    this.toolbar = toolbar;
    this.topDiv = topDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate() returns the layout's own root rather than the parent,
    // which is the view bind() needs. Attaching is done by hand below, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A break out of this block skips the return and falls through to the throw, with id still
    // holding the ID whose lookup failed.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy_label;
      ConstraintLayout privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.privacy_label_arrow_iv;
      ImageView privacyLabelArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabelArrowIv == null) {
        break missingId;
      }

      id = R.id.profile_arrow_iv;
      ImageView profileArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (profileArrowIv == null) {
        break missingId;
      }

      id = R.id.terms_use_label;
      ConstraintLayout termsUseLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsUseLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a ConstraintLayout, even when
      // all children were found.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, logo, privacyLabel,
          privacyLabelArrowIv, profileArrowIv, termsUseLabel, toolbar, topDiv);
    }
    // If both logo and toolbar were missing, id is R.id.logo here, since the lookups stop at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
