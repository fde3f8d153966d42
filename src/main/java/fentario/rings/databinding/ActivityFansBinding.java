/*
 * Binds the activity_fans layout, whose root is a CoordinatorLayout holding a LinearLayout named
 * navigator_wrap and a toolbar. inflate builds the tree and hands it to bind, and bind can also
 * take a tree built elsewhere. The root field and getRoot both return that same outer view. Only
 * navigator_wrap and the toolbar are looked up, and a missing one causes an exception naming its
 * id.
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

public final class ActivityFansBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout navigatorWrap;

  /**
   * This is the same object as rootView, not a child found by lookup.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done by the addView step, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_fans, parent, false);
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

  private ActivityFansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout navigatorWrap, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.navigatorWrap = navigatorWrap;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot break out of the block. The cast runs before
      // the toolbar lookup, so a root of the wrong type throws ClassCastException even if the
      // toolbar is also absent.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFansBinding((CoordinatorLayout) rootView, navigatorWrap, root, toolbar);
    }
    // Example: with navigator_wrap present and no toolbar, id is R.id.toolbar here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
