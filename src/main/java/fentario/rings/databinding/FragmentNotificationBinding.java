/*
 * Binds the notification screen layout to its FrameLayout container, its RecyclerView and a nested
 * retry view wrapped in its own CommonRetryViewBinding. bind checks the three ids in order and
 * stops at the first absent one, reporting its resource name. Only when all three are present does
 * it build the instance.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding built from the view found under R.id.retry_view, not that view
   * itself.
   */
  @NonNull
  public final CommonRetryViewBinding retryView;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView,
      @NonNull CommonRetryViewBinding retryView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_view;
      // Looked up as a plain View because it only serves as the root passed to
      // CommonRetryViewBinding.bind; any view type under this id passes this check.
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a non-null view;
      // nothing raised inside that call goes through this method's missingId path.
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      return new FragmentNotificationBinding((ConstraintLayout) rootView, container, recyclerView,
          binding_retryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
