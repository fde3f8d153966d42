/*
 * Binds the fragment_viewer layout: a RecyclerView, a SwipeRefreshLayout, and two included
 * layouts, each wrapped in its own binding. bind resolves the views in order and throws on the
 * first missing id. The nested bindings are built during that same pass.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; the included view itself is reached through its getRoot.
   */
  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final CommonRetryViewBinding retryView;

  @NonNull
  public final RecyclerView viewerList;

  @NonNull
  public final SwipeRefreshLayout viewerRefresh;

  private FragmentViewerBinding(@NonNull LinearLayout rootView,
      @NonNull BlankViewHomeBinding emptyView, @NonNull CommonRetryViewBinding retryView,
      @NonNull RecyclerView viewerList, @NonNull SwipeRefreshLayout viewerRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.retryView = retryView;
    this.viewerList = viewerList;
    this.viewerRefresh = viewerRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root, with the parent
    // supplying only layout parameters.
    View root = inflater.inflate(R.layout.fragment_viewer, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is wrapped at once. If it lacks one of its own required children, the
      // nested bind throws its own exception before retry_view and the later views are checked.
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      id = R.id.viewer_list;
      RecyclerView viewerList = ViewBindings.findChildViewById(rootView, id);
      if (viewerList == null) {
        break missingId;
      }

      id = R.id.viewer_refresh;
      SwipeRefreshLayout viewerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (viewerRefresh == null) {
        break missingId;
      }

      // The root cast is unchecked. A root that is not a LinearLayout throws ClassCastException
      // here.
      return new FragmentViewerBinding((LinearLayout) rootView, binding_emptyView, binding_retryView,
          viewerList, viewerRefresh);
    }
    // Reached only after a break. id names the first view that was not found, for example
    // viewer_list if the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
