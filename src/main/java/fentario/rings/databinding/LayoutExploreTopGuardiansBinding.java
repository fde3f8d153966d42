/*
 * Wraps a FrameLayout-rooted layout that contains one RecyclerView. inflate() builds the layout
 * detached, adds it to the parent only when asked, and passes the root to bind(). bind() looks the
 * RecyclerView up by id and throws a NullPointerException naming the id if it is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutExploreTopGuardiansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutExploreTopGuardiansBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreTopGuardiansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same recycler_view id is used by the top-coins binding; the lookup only searches under
      // this root, so the two layouts resolve their own views.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; anything else throws
      // ClassCastException.
      return new LayoutExploreTopGuardiansBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutExploreTopGuardiansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_explore_top_guardians, parent, false);
    // addView runs only on request and needs a non-null parent at that point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
