/*
 * Gives typed access to the views of the pg_edit_email layout. inflate builds the view tree from
 * R.layout.pg_edit_email and hands its root to bind. bind looks up each required child by id,
 * wraps the top divider in its own DividerGray1pxBinding, and passes the results to the private
 * constructor. Every field is final and set once there, so a binding either holds all seven
 * children or is never created. A missing child ends bind with a NullPointerException naming that
 * child's id, and the root must be a ConstraintLayout for the final cast to succeed.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.ClearableEditText;
import fentario.rings.R;

public final class PgEditEmailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and returned by getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearableEditText emailInputArea;

  @NonNull
  public final AppCompatTextView invalidEmailWarning;

  @NonNull
  public final AppCompatCheckBox newsletterCheckBox;

  @NonNull
  public final AppCompatTextView newsletterClause;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This holds the binding of the included divider, not a view. bind builds it from the view found
   * under R.id.top_div.
   */
  @NonNull
  public final DividerGray1pxBinding topDiv;

  @NonNull
  public final RelativeLayout unverifiedWarning;

  private PgEditEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearableEditText emailInputArea, @NonNull AppCompatTextView invalidEmailWarning,
      @NonNull AppCompatCheckBox newsletterCheckBox, @NonNull AppCompatTextView newsletterClause,
      @NonNull Toolbar toolbar, @NonNull DividerGray1pxBinding topDiv,
      @NonNull RelativeLayout unverifiedWarning) {
    this.rootView = rootView;
    this.emailInputArea = emailInputArea;
    this.invalidEmailWarning = invalidEmailWarning;
    this.newsletterCheckBox = newsletterCheckBox;
    this.newsletterClause = newsletterClause;
    this.toolbar = toolbar;
    this.topDiv = topDiv;
    this.unverifiedWarning = unverifiedWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root rather than the parent,
    // while the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because it then receives addView.
    View root = inflater.inflate(R.layout.pg_edit_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgEditEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.emailInputArea;
      ClearableEditText emailInputArea = ViewBindings.findChildViewById(rootView, id);
      if (emailInputArea == null) {
        break missingId;
      }

      id = R.id.invalidEmailWarning;
      AppCompatTextView invalidEmailWarning = ViewBindings.findChildViewById(rootView, id);
      if (invalidEmailWarning == null) {
        break missingId;
      }

      id = R.id.newsletterCheckBox;
      AppCompatCheckBox newsletterCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckBox == null) {
        break missingId;
      }

      id = R.id.newsletterClause;
      AppCompatTextView newsletterClause = ViewBindings.findChildViewById(rootView, id);
      if (newsletterClause == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_div;
      // Looked up as a plain View because only its binding is stored. If the id is absent, the
      // break happens before DividerGray1pxBinding.bind could be given null.
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }
      DividerGray1pxBinding binding_topDiv = DividerGray1pxBinding.bind(topDiv);

      id = R.id.unverifiedWarning;
      RelativeLayout unverifiedWarning = ViewBindings.findChildViewById(rootView, id);
      if (unverifiedWarning == null) {
        break missingId;
      }

      return new PgEditEmailBinding((ConstraintLayout) rootView, emailInputArea,
          invalidEmailWarning, newsletterCheckBox, newsletterClause, toolbar, binding_topDiv,
          unverifiedWarning);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // absent view in lookup order. For example, with only the toolbar absent, getResourceName
    // returns the full resource name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
