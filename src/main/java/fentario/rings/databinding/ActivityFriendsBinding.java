/*
 * Binds the activity_friends layout: a CoordinatorLayout root holding a LinearLayout named
 * navigator_wrap and a toolbar. inflate turns the layout into views and calls bind. bind checks
 * the two children in order and throws an exception naming the first one that is missing. The root
 * field repeats the outer view, so root and getRoot return the same object.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityFriendsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout navigatorWrap;

  /**
   * Holds the outer view itself, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. When attachToParent is true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private ActivityFriendsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout navigatorWrap, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigatorWrap = navigatorWrap;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      // Nothing is looked up here; the cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time here, so root and rootView end up as one object.
      return new ActivityFriendsBinding((CoordinatorLayout) rootView, navigatorWrap, root, toolbar);
    }
    // Example: with navigator_wrap present and the toolbar missing, id is R.id.toolbar, and that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
