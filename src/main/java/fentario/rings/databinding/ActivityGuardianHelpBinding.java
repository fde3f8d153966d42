/*
 * Gives callers typed references to the views of the activity_guardian_help layout instead of id
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind resolves the
 * divider include and the toolbar, then stores them with the root ConstraintLayout that getRoot
 * returns.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityGuardianHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerGray1pxBinding divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityGuardianHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardianHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters, and the view
    // is added only on request, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guardian_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityGuardianHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerGray1pxBinding divider, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityGuardianHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break lands below naming the first missing view in
    // lookup order: divider is checked before toolbar.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The include is wrapped right away, so anything DividerGray1pxBinding.bind throws
      // propagates before the toolbar is checked.
      DividerGray1pxBinding dividerBinding = DividerGray1pxBinding.bind(divider);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityGuardianHelpBinding((ConstraintLayout) rootView, dividerBinding, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
