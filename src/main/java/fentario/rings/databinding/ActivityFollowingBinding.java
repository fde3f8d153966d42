/*
 * Binds the activity_following layout: a CoordinatorLayout root, a LinearLayout named
 * navigator_wrap and a toolbar. inflate builds the tree and passes it to bind. bind looks up
 * navigator_wrap and then the toolbar, and throws an exception naming whichever one it fails to
 * find first. The root field and getRoot both refer to the outer CoordinatorLayout.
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

public final class ActivityFollowingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout navigatorWrap;

  /**
   * Set from the root view itself rather than from a lookup, so it is identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given. Attaching is left to addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_following, parent, false);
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

  private ActivityFollowingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout navigatorWrap, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigatorWrap = navigatorWrap;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFollowingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      // This cast is not guarded by a null check. A root of the wrong type throws
      // ClassCastException here, before the toolbar is searched for.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new ActivityFollowingBinding((CoordinatorLayout) rootView, navigatorWrap, root, toolbar);
    }
    // Example: if navigator_wrap is absent, id is still R.id.navigator_wrap, and the toolbar is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
