/*
 * Wraps the live tab topic section, whose only required child is a RecyclerView found by id. The
 * root is kept as a plain View and never cast, so bind fails only when that child is missing.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutLiveTabTopicSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView liveTopicGridView;

  private LayoutLiveTabTopicSectionBinding(@NonNull View rootView,
      @NonNull RecyclerView liveTopicGridView) {
    this.rootView = rootView;
    this.liveTopicGridView = liveTopicGridView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here; callers inflate the layout elsewhere and pass in its root.
   */
  @NonNull
  public static LayoutLiveTabTopicSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.liveTopicGridView;
      RecyclerView liveTopicGridView = ViewBindings.findChildViewById(rootView, id);
      if (liveTopicGridView == null) {
        break missingId;
      }

      return new LayoutLiveTabTopicSectionBinding(rootView, liveTopicGridView);
    }
    // With a single lookup, id can only be R.id.liveTopicGridView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
