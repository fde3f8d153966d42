/*
 * Holds typed references to the views of R.layout.activity_blocked_user_list, so callers do not
 * repeat id lookups. Either inflate overload inflates the layout and passes its top view to bind.
 * bind finds each required child by id and wraps the two included sub-layouts in their own binding
 * classes. It throws, naming the first child it cannot find. getRoot returns the top-level
 * FrameLayout, while the public field root is a separate CoordinatorLayout found inside it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityBlockedUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView blockedUserList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final LinearLayout navigatorWrap;

  @NonNull
  public final CommonRetryViewBinding retryView;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBlockedUserListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView blockedUserList, @NonNull LinearLayout container,
      @NonNull BlankViewHomeBinding emptyView, @NonNull LinearLayout navigatorWrap,
      @NonNull CommonRetryViewBinding retryView, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blockedUserList = blockedUserList;
    this.container = container;
    this.emptyView = emptyView;
    this.navigatorWrap = navigatorWrap;
    this.retryView = retryView;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. Attaching happens
    // below instead, so when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_blocked_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedUserListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a break leaves this block, id still names the
    // view that was absent and the code after the block reports it.
    missingId: {
      id = R.id.blocked_user_list;
      RecyclerView blockedUserList = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserList == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of that layout's own required children
      // is absent.
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      id = R.id.root;
      CoordinatorLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a FrameLayout.
      return new ActivityBlockedUserListBinding((FrameLayout) rootView, blockedUserList, container,
          binding_emptyView, navigatorWrap, binding_retryView, root, toolbar);
    }
    // Turns the numeric id into its package:type/name resource string, so the message names the
    // first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
