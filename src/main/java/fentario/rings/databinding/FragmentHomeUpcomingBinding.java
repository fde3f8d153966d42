/*
 * Binds the upcoming screen, whose FrameLayout root has a list, an empty view, a retry view, a
 * swipe-refresh container and a view with id line. inflate builds the tree from
 * fragment_home_upcoming and passes it to bind. bind resolves each id in a fixed order and wraps
 * the empty and retry views in their own bindings. If any id is absent, bind throws a
 * NullPointerException naming the first missing one instead of returning.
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

public final class FragmentHomeUpcomingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeUpcomingList;

  /**
   * Only the wrapping binding is stored here; the view found at home_upcoming_list_empty_view is
   * not kept as a separate field.
   */
  @NonNull
  public final BlankViewHomeBinding homeUpcomingListEmptyView;

  @NonNull
  public final CommonRetryViewBinding homeUpcomingListRetryView;

  @NonNull
  public final SwipeRefreshLayout homeUpcomingSwipeRefreshLayout;

  @NonNull
  public final View line;

  private FragmentHomeUpcomingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView homeUpcomingList,
      @NonNull BlankViewHomeBinding homeUpcomingListEmptyView,
      @NonNull CommonRetryViewBinding homeUpcomingListRetryView,
      @NonNull SwipeRefreshLayout homeUpcomingSwipeRefreshLayout, @NonNull View line) {
    this.rootView = rootView;
    this.homeUpcomingList = homeUpcomingList;
    this.homeUpcomingListEmptyView = homeUpcomingListEmptyView;
    this.homeUpcomingListRetryView = homeUpcomingListRetryView;
    this.homeUpcomingSwipeRefreshLayout = homeUpcomingSwipeRefreshLayout;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeUpcomingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the exception below can name the one that failed.
    // For example, if only line is absent, the four earlier lookups succeed and the message ends
    // in id/line.
    missingId: {
      id = R.id.home_upcoming_list;
      RecyclerView homeUpcomingList = ViewBindings.findChildViewById(rootView, id);
      if (homeUpcomingList == null) {
        break missingId;
      }

      id = R.id.home_upcoming_list_empty_view;
      View homeUpcomingListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpcomingListEmptyView == null) {
        break missingId;
      }
      // Built right after the null check, so the nested bind only receives a view known to exist.
      BlankViewHomeBinding binding_homeUpcomingListEmptyView = BlankViewHomeBinding.bind(homeUpcomingListEmptyView);

      id = R.id.home_upcoming_list_retry_view;
      View homeUpcomingListRetryView = ViewBindings.findChildViewById(rootView, id);
      if (homeUpcomingListRetryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_homeUpcomingListRetryView = CommonRetryViewBinding.bind(homeUpcomingListRetryView);

      id = R.id.home_upcoming_swipeRefreshLayout;
      SwipeRefreshLayout homeUpcomingSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeUpcomingSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a FrameLayout throws
      // ClassCastException at this point.
      return new FragmentHomeUpcomingBinding((FrameLayout) rootView, homeUpcomingList,
          binding_homeUpcomingListEmptyView, binding_homeUpcomingListRetryView,
          homeUpcomingSwipeRefreshLayout, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached, with parent supplying layout params, returns the layout root for bind.
    // The addView below attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
