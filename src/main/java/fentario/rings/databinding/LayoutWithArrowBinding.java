/*
 * Binds layout_with_arrow to typed fields: a LinearLayout root holding a LinearLayout named
 * container and two ImageViews, ivArrowDown and ivArrowUp. inflate creates the tree, attaches it
 * if asked, and then calls bind. bind finds container, iv_arrow_down and iv_arrow_up in that order
 * and throws on the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutWithArrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id beneath the root, so it is a separate LinearLayout from rootView, not another
   * reference to it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivArrowUp;

  private LayoutWithArrowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivArrowUp) {
    this.rootView = rootView;
    this.container = container;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowUp = ivArrowUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Only the explicit addView below does, and only
    // when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_with_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithArrowBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    // container is checked first. If it is missing, neither arrow is searched for, and the message
    // names container even if an arrow is also absent.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUp == null) {
        break missingId;
      }

      // The root cast comes after all three lookups. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutWithArrowBinding((LinearLayout) rootView, container, ivArrowDown, ivArrowUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
