/*
 * Gives typed access to the views of the inbox layout, so callers avoid repeated id lookups.
 * Either inflate overload creates the view tree and passes it to bind. bind looks up each required
 * child by id in a fixed order and builds the instance only when every one is found. The first
 * absent id aborts binding with a NullPointerException that names it. Two children, the empty and
 * retry views, are wrapped in their own nested bindings rather than stored as raw views.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityInboxSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout navigatorWrap;

  @NonNull
  public final CommonRetryViewBinding retryView;

  /**
   * Found by id among the root's descendants, so this is a separate view from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInboxSimpleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull BlankViewHomeBinding emptyView,
      @NonNull RecyclerView messageList, @NonNull LinearLayout navigatorWrap,
      @NonNull CommonRetryViewBinding retryView, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.emptyView = emptyView;
    this.messageList = messageList;
    this.navigatorWrap = navigatorWrap;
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
  public static ActivityInboxSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching;
    // attaching is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inbox_simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxSimpleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so on break the variable names the first child that
    // was missing; e.g. if message_list is absent, id still holds R.id.message_list when control
    // leaves the block.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception for ids inside the empty view,
      // before the remaining lookups here run.
      BlankViewHomeBinding binding_emptyView = BlankViewHomeBinding.bind(emptyView);

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.navigator_wrap;
      LinearLayout navigatorWrap = ViewBindings.findChildViewById(rootView, id);
      if (navigatorWrap == null) {
        break missingId;
      }

      id = R.id.retry_view;
      View retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }
      CommonRetryViewBinding binding_retryView = CommonRetryViewBinding.bind(retryView);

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

      // The cast requires the layout root to be a FrameLayout; any other type fails here with a
      // ClassCastException.
      return new ActivityInboxSimpleLayoutBinding((FrameLayout) rootView, container,
          binding_emptyView, messageList, navigatorWrap, binding_retryView, root, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
