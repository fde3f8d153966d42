/*
 * Binds the activity_inbox_mutiple_layout layout to nine typed references below an outer
 * FrameLayout. Among them are a CoordinatorLayout with id root, a RecyclerView message list, a
 * toolbar, delete controls and two includes exposed as BlankViewHomeBinding and
 * CommonRetryViewBinding. The inflate overloads build the tree and pass it to bind. bind resolves
 * every child in a fixed order and calls the private constructor only when all are present.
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

public final class ActivityInboxMutipleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final FrameLayout deleteWrap;

  /**
   * A binding for the include under R.id.empty_view, not the included view itself.
   */
  @NonNull
  public final BlankViewHomeBinding emptyView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout navigatorWrap;

  @NonNull
  public final CommonRetryViewBinding retryView;

  /**
   * A child CoordinatorLayout found by R.id.root. It is distinct from rootView, the outer
   * FrameLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityInboxMutipleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxMutipleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters. addView happens only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inbox_mutiple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the outer FrameLayout, not the root field, which is a CoordinatorLayout below it.
    return rootView;
  }

  private ActivityInboxMutipleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView deleteText,
      @NonNull FrameLayout deleteWrap, @NonNull BlankViewHomeBinding emptyView,
      @NonNull RecyclerView messageList, @NonNull LinearLayout navigatorWrap,
      @NonNull CommonRetryViewBinding retryView, @NonNull CoordinatorLayout root,
      @NonNull Toolbar toolbar) {
    // Only bind calls this, after every lookup succeeded, so none of these fields is null.
    this.rootView = rootView;
    this.container = container;
    this.deleteText = deleteText;
    this.deleteWrap = deleteWrap;
    this.emptyView = emptyView;
    this.messageList = messageList;
    this.navigatorWrap = navigatorWrap;
    this.retryView = retryView;
    this.root = root;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityInboxMutipleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id set to the id that failed. The order is container,
    // delete_text, delete_wrap, empty_view, message_list, navigator_wrap, retry_view, root,
    // toolbar. If both empty_view and toolbar are missing, the error names empty_view.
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

      id = R.id.empty_view;
      // The include is found as a plain View and wrapped at once. Anything
      // BlankViewHomeBinding.bind throws propagates before message_list is checked.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      BlankViewHomeBinding emptyViewBinding = BlankViewHomeBinding.bind(emptyView);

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
      // Wrapped before R.id.root is looked up, in the same way as the empty view.
      CommonRetryViewBinding retryViewBinding = CommonRetryViewBinding.bind(retryView);

      id = R.id.root;
      // findChildViewById never matches rootView itself, so this must be a descendant even if the
      // outer FrameLayout carried the same id.
      CoordinatorLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new ActivityInboxMutipleLayoutBinding((FrameLayout) rootView, container, deleteText,
          deleteWrap, emptyViewBinding, messageList, navigatorWrap, retryViewBinding, root,
          toolbar);
    }
    // A missing toolbar, for example, yields "Missing required view with ID:
    // fentario.rings:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
