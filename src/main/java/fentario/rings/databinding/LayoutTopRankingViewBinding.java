/*
 * Binds layout_top_ranking_view, whose only bound view is its FrameLayout root. bind does no child
 * lookups, so it cannot fail on a missing id. It only rejects null and casts.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fentario.rings.R;

public final class LayoutTopRankingViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public rootView field holds the same FrameLayout, because bind passes
   * the one cast view for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  private LayoutTopRankingViewBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutTopRankingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_ranking_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopRankingViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and leave both fields null. This check instead throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout root = (FrameLayout) rootView;

    // A root that is not a FrameLayout fails at the earlier cast, so this second cast of the same
    // object cannot throw.
    return new LayoutTopRankingViewBinding((FrameLayout) rootView, root);
  }
}
