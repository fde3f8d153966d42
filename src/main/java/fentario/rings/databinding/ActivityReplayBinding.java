/*
 * Binds the activity_replay layout, a FrameLayout root holding a list, a toolbar, a delete area
 * and two included layouts. bind finds each view by id in a fixed order. For the two included
 * layouts, it wraps the found view in its own binding class via that class's bind. The instance is
 * built only after all nine lookups succeed. Otherwise the first missing id is reported in a
 * NullPointerException.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityReplayBinding implements ViewBinding {
  /**
   * The tree's top FrameLayout. It is distinct from the public root field, which is an inner
   * CoordinatorLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final FrameLayout deleteWrap;

  /**
   * Held as a nested binding rather than a raw View, so the included layout's children are reached
   * through emptyView's own fields.
   */
  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final LinearLayout navigatorWrap;

  @NonNull
  public final RecyclerView replayList;

  @NonNull
  public final CommonRetryViewBinding retryView;

  /**
   * Looked up by R.id.root beneath the top view; getRoot does not return this field.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReplayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView deleteText, @NonNull FrameLayout deleteWrap,
      @NonNull BlankViewHomeBinding emptyView, @NonNull LinearLayout navigatorWrap,
      @NonNull RecyclerView replayList, @NonNull CommonRetryViewBinding retryView,
      @NonNull CoordinatorLayout root, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.deleteText = deleteText;
    this.deleteWrap = deleteWrap;
    this.emptyView = emptyView;
    this.navigatorWrap = navigatorWrap;
    this.replayList = replayList;
    this.retryView = retryView;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so the returned root is the inflated view
    // whatever attachToParent is.
    View root = inflater.inflate(R.layout.activity_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.delete_wrap;
      FrameLayout deleteWrap = ViewBindings.findChildViewById(rootView, id);
      if (deleteWrap == null) {
        break missingId;
      }

      // The included layout is first found as a plain View and checked for null here, before its
      // own binding is built from it.
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever BlankViewHomeBinding.bind does with the
      // included tree happens even if a later view turns out to be missing.
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      id = R.id.replay_list;
      RecyclerView replayList = ViewBindings.findChildViewById(rootView, id);
      if (replayList == null) {
        break missingId;
      }

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      // Same pattern as emptyView: the retry view is found as a View, then wrapped by
      // CommonRetryViewBinding.bind.
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

      // The layout's root is matched by its id. The exception message for this lookup names
      // R.id.root, not the top FrameLayout.
      id = R.id.root;
      CoordinatorLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound tree's top element to be a FrameLayout.
      return new ActivityReplayBinding((FrameLayout) rootView, container, deleteText, deleteWrap,
          binding_emptyView, navigatorWrap, replayList, binding_retryView, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
