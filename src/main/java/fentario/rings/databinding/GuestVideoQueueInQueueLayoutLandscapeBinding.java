/*
 * Gives typed access to the landscape form of the video queue panel, whose root is a LinearLayout
 * instead of a RelativeLayout. It looks up the same six child ids as
 * GuestVideoQueueInQueueLayoutBinding, in the same order. The two classes differ in the root type
 * and the inQueueLayout type, so code holding one cannot treat it as the other. bind stores the
 * root and then stops with a NullPointerException at the first child id it cannot find.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class GuestVideoQueueInQueueLayoutLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, typed as LinearLayout here.
   */
  @NonNull
  public final LinearLayout inQueueLayout;

  @NonNull
  public final TextView queueCancelBtn;

  @NonNull
  public final TextView queueHeader;

  @NonNull
  public final TextView queueSubHeader;

  @NonNull
  public final TextView queueUserLabel;

  @NonNull
  public final LinearLayout queueUserLabelLayout;

  @NonNull
  public final RecyclerView queueUsers;

  private GuestVideoQueueInQueueLayoutLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inQueueLayout, @NonNull TextView queueCancelBtn,
      @NonNull TextView queueHeader, @NonNull TextView queueSubHeader,
      @NonNull TextView queueUserLabel, @NonNull LinearLayout queueUserLabelLayout,
      @NonNull RecyclerView queueUsers) {
    this.rootView = rootView;
    this.inQueueLayout = inQueueLayout;
    this.queueCancelBtn = queueCancelBtn;
    this.queueHeader = queueHeader;
    this.queueSubHeader = queueSubHeader;
    this.queueUserLabel = queueUserLabel;
    this.queueUserLabelLayout = queueUserLabelLayout;
    this.queueUsers = queueUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestVideoQueueInQueueLayoutLandscapeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      // The root is cast before any lookup. Binding a portrait RelativeLayout tree with this class
      // therefore throws ClassCastException at once rather than a missing-view error.
      LinearLayout inQueueLayout = (LinearLayout) rootView;

      // From here the order matches the portrait class, so the same missing child is reported
      // first by both.
      id = R.id.queue_cancel_btn;
      TextView queueCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (queueCancelBtn == null) {
        break missingId;
      }

      id = R.id.queue_header;
      TextView queueHeader = ViewBindings.findChildViewById(rootView, id);
      if (queueHeader == null) {
        break missingId;
      }

      id = R.id.queue_sub_header;
      TextView queueSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (queueSubHeader == null) {
        break missingId;
      }

      id = R.id.queue_user_label;
      TextView queueUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (queueUserLabel == null) {
        break missingId;
      }

      id = R.id.queue_user_label_layout;
      LinearLayout queueUserLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (queueUserLabelLayout == null) {
        break missingId;
      }

      id = R.id.queue_users;
      // The RecyclerView is returned without an adapter or layout manager, which the caller has to
      // supply.
      RecyclerView queueUsers = ViewBindings.findChildViewById(rootView, id);
      if (queueUsers == null) {
        break missingId;
      }

      // rootView and inQueueLayout receive one LinearLayout instance.
      return new GuestVideoQueueInQueueLayoutLandscapeBinding((LinearLayout) rootView, inQueueLayout,
          queueCancelBtn, queueHeader, queueSubHeader, queueUserLabel, queueUserLabelLayout,
          queueUsers);
    }
    // The resource name is built from the last id assigned before the break. For example, a
    // missing queue_header reports that id even though queue_cancel_btn passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
