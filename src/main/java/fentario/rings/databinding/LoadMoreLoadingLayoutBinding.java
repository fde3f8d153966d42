/*
 * Wraps a layout whose LinearLayout root holds a TextView and a BallPulseLoadingView, and gives
 * typed references to both. inflate inflates the layout and hands its root to bind. bind finds
 * each child by id and stops at the first one it cannot find, so a binding it returns always has
 * every field set.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class LoadMoreLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadFailed;

  @NonNull
  public final BallPulseLoadingView loadingBar;

  private LoadMoreLoadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView loadFailed,
      @NonNull BallPulseLoadingView loadingBar) {
    this.rootView = rootView;
    this.loadFailed = loadFailed;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each id is kept in `id` so a missing view can be named in the error.
    int id;
    // For example, if load_failed is found but loading_bar is not, the break leaves id at
    // R.id.loading_bar, and the exception names that resource.
    missingId: {
      id = R.id.load_failed;
      TextView loadFailed = ViewBindings.findChildViewById(rootView, id);
      if (loadFailed == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      BallPulseLoadingView loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new LoadMoreLoadingLayoutBinding((LinearLayout) rootView, loadFailed, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadMoreLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that suit that parent, while false keeps the
    // inflated root as the return value. Attaching is done below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.load_more_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
