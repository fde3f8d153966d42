/*
 * Binds the blocked-users layout: a list inside a swipe-to-refresh container, plus two included
 * sub-layouts for the empty and retry states. bind finds the list and refresh views by ID. It
 * finds the two included roots as plain views and wraps each in its own binding class. As in the
 * other bindings, a missing ID stops the lookups and is reported by name in a
 * NullPointerException.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentBlockedUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting bind's argument, so the layout root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView blockedUserList;

  @NonNull
  public final SwipeRefreshLayout blockedUserRefresh;

  /**
   * This is held as a nested binding object rather than a View, so the included layout's children
   * are reached through it.
   */
  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final CommonRetryViewBinding retryView;

  /**
   * The constructor is private, so every instance has passed the checks in bind.
   */
  private FragmentBlockedUsersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView blockedUserList, @NonNull SwipeRefreshLayout blockedUserRefresh,
      @NonNull BlankViewHomeBinding emptyView, @NonNull CommonRetryViewBinding retryView) {
    this.rootView = rootView;
    this.blockedUserList = blockedUserList;
    this.blockedUserRefresh = blockedUserRefresh;
    this.emptyView = emptyView;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the inflater uses parent only for layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedUsersBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so after a break it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.blocked_user_list;
      RecyclerView blockedUserList = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserList == null) {
        break missingId;
      }

      id = R.id.blocked_user_refresh;
      SwipeRefreshLayout blockedUserRefresh = ViewBindings.findChildViewById(rootView, id);
      if (blockedUserRefresh == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // This is fetched as a plain View because the included layout's own binding class knows its
      // children; BlankViewHomeBinding.bind wraps it on the next step. The same pattern follows
      // for retry_view.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      return new FragmentBlockedUsersBinding((FrameLayout) rootView, blockedUserList,
          blockedUserRefresh, binding_emptyView, binding_retryView);
    }
    // If retry_view is missing, for example, the message ends in fentario.rings:id/retry_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
