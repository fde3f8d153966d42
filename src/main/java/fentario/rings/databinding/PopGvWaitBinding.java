/*
 * Gives typed access to the children of a LinearLayout root: container, content, empty and retry
 * layouts, a loading frame, a RecyclerView list and a detail TextView. bind is the only way to
 * build it, so callers inflate the layout themselves and pass in its root. bind then finds each
 * child by id and throws a NullPointerException naming the first one that is absent.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class PopGvWaitBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public root field holds the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView gvWaitList;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView queDetail;

  @NonNull
  public final LinearLayout retry;

  @NonNull
  public final LinearLayout root;

  private PopGvWaitBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout content, @NonNull LinearLayout empty, @NonNull RecyclerView gvWaitList,
      @NonNull FrameLayout loading, @NonNull TextView queDetail, @NonNull LinearLayout retry,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.empty = empty;
    this.gvWaitList = gvWaitList;
    this.loading = loading;
    this.queDetail = queDetail;
    this.retry = retry;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGvWaitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks straight to the throw below, so later ids are never checked. If only
    // que_detail and retry are missing, the message names que_detail.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.gv_wait_list;
      RecyclerView gvWaitList = ViewBindings.findChildViewById(rootView, id);
      if (gvWaitList == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.que_detail;
      TextView queDetail = ViewBindings.findChildViewById(rootView, id);
      if (queDetail == null) {
        break missingId;
      }

      id = R.id.retry;
      LinearLayout retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // Cast only after all lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      return new PopGvWaitBinding((LinearLayout) rootView, container, content, empty, gvWaitList,
          loading, queDetail, retry, root);
    }
    // getResourceName turns the int id into a readable name, such as package:id/retry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
