/*
 * Binds the explore page layout: a refreshable list, a title bar with search and ranking icons,
 * and a no-data view with a retry button. inflate creates the tree and bind fills the fields. The
 * root CoordinatorLayout is exposed both through getRoot and as the coordinatorLayout field.
 * Lookups run in field order, and the first missing ID ends bind with a NullPointerException that
 * names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentExplorePageBinding implements ViewBinding {
  /**
   * This is returned by getRoot and is the same object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind gets this by casting the root, not by ID lookup, so it always equals rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView topRankIcon;

  /**
   * The constructor is private; bind passes the same view as both rootView and coordinatorLayout.
   */
  private FragmentExplorePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout noDataView,
      @NonNull RecyclerView recyclerView, @NonNull TextView retryBtn,
      @NonNull ImageView searchIcon, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView topRankIcon) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
    this.retryBtn = retryBtn;
    this.searchIcon = searchIcon;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleLayout = titleLayout;
    this.topRankIcon = topRankIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_explore_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplorePageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      // The root is taken by cast rather than looked up, since findChildViewById searches only
      // below the given view. Because this runs first, a root of another type throws
      // ClassCastException before any ID is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The no-data view is one of the required views; if the layout lacks it, bind fails here
      // even though nothing else has been checked yet.
      id = R.id.no_data_view;
      LinearLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The ID is in camelCase, unlike the snake_case IDs around it, so renaming it in the layout
      // also changes R.id.titleLayout.
      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call means all seven ID lookups returned
      // non-null.
      id = R.id.top_rank_icon;
      ImageView topRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRankIcon == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object as the coordinatorLayout local, so the
      // two fields cannot differ.
      return new FragmentExplorePageBinding((CoordinatorLayout) rootView, coordinatorLayout, noDataView, recyclerView, retryBtn, searchIcon, swipeRefreshLayout, titleLayout, topRankIcon);
    }
    // getResourceName gives the package-qualified name; a missing top_rank_icon, for example,
    // gives fentario.rings:id/top_rank_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
