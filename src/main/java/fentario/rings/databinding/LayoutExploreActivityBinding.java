/*
 * Binds layout_explore_activity, whose LinearLayout root also serves as the layoutContent field,
 * together with a LoopViewPager looked up under recycler_view. bind needs only one lookup, and a
 * missing pager is the only case that reaches the NullPointerException, which names recycler_view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.LoopViewPager;
import fentario.rings.R;

public final class LayoutExploreActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The field is typed as LoopViewPager from fentario.mchatcore even though its name and id say
   * recycler, so callers get pager methods, not RecyclerView ones.
   */
  @NonNull
  public final LoopViewPager recyclerView;

  private LayoutExploreActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull LoopViewPager recyclerView) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_explore_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // There is no lookup for layoutContent because it is the root itself, so layoutContent and
      // getRoot return the same object. This step fails only with ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout layoutContent = (LinearLayout) rootView;

      id = R.id.recycler_view;
      // A view of another class under recycler_view fails this assignment with ClassCastException
      // rather than returning null.
      LoopViewPager recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LayoutExploreActivityBinding((LinearLayout) rootView, layoutContent, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
