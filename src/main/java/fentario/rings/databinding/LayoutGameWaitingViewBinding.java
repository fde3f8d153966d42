/*
 * Wraps a LinearLayoutCompat root holding one BallPulseLoadingView. There is no inflate method:
 * bind() takes an already inflated root, finds the loading view by id and throws a
 * NullPointerException naming that id if it is missing.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.R;

public final class LayoutGameWaitingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BallPulseLoadingView loadingView;

  private LayoutGameWaitingViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BallPulseLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameWaitingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      // Only the root's descendants are searched, so the root itself can never be returned as the
      // loading view.
      BallPulseLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; any other type throws
      // ClassCastException.
      return new LayoutGameWaitingViewBinding((LinearLayoutCompat) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
