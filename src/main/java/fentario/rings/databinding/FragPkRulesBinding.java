/*
 * Binds the frag_pk_rules layout, a ConstraintLayout root that holds an ImageView, a plain View
 * under h_div and a TextView under rules_content. inflate creates the tree, and bind checks the
 * three children in that order. bind either returns a complete instance or throws with the name of
 * the first child that is missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragPkRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guardIcBack;

  /**
   * Typed as a plain View, so a view of any class under h_div satisfies the lookup.
   */
  @NonNull
  public final View hDiv;

  @NonNull
  public final TextView rulesContent;

  private FragPkRulesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guardIcBack,
      @NonNull View hDiv, @NonNull TextView rulesContent) {
    this.rootView = rootView;
    this.guardIcBack = guardIcBack;
    this.hDiv = hDiv;
    this.rulesContent = rulesContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added with addView
   * after inflation.
   */
  @NonNull
  public static FragPkRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_pk_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. Otherwise the cast at construction throws
   * ClassCastException, even after all three lookups have succeeded.
   */
  @NonNull
  public static FragPkRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guard_ic_back;
      ImageView guardIcBack = ViewBindings.findChildViewById(rootView, id);
      if (guardIcBack == null) {
        break missingId;
      }

      id = R.id.h_div;
      View hDiv = ViewBindings.findChildViewById(rootView, id);
      if (hDiv == null) {
        break missingId;
      }

      id = R.id.rules_content;
      TextView rulesContent = ViewBindings.findChildViewById(rootView, id);
      if (rulesContent == null) {
        break missingId;
      }

      return new FragPkRulesBinding((ConstraintLayout) rootView, guardIcBack, hDiv, rulesContent);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
