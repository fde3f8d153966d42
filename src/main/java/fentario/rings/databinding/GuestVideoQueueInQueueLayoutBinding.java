/*
 * Gives typed access to a video queue panel whose root is a RelativeLayout. The panel holds a
 * cancel button, a header and sub-header, a user label inside its own LinearLayout, and a
 * RecyclerView of queued users. bind works on an already inflated view and stores the root as
 * inQueueLayout before making any lookup. It then checks the six children in a fixed order. The
 * first one absent ends binding with a NullPointerException naming it, so an instance exists only
 * when all six were found.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class GuestVideoQueueInQueueLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, held here with its RelativeLayout type.
   */
  @NonNull
  public final RelativeLayout inQueueLayout;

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

  /**
   * Only the view is found here; its adapter and layout manager are not set by bind.
   */
  @NonNull
  public final RecyclerView queueUsers;

  private GuestVideoQueueInQueueLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout inQueueLayout, @NonNull TextView queueCancelBtn,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestVideoQueueInQueueLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below, with its id still in "id".
    int id;
    missingId: {
      // The cast comes first, before any id is assigned. A root of another class throws
      // ClassCastException before any child is checked, so that case never reaches the
      // missing-view message.
      RelativeLayout inQueueLayout = (RelativeLayout) rootView;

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

      // The label layout and the label text are separate lookups, and both are required even if
      // the text sits inside the layout.
      id = R.id.queue_user_label_layout;
      LinearLayout queueUserLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (queueUserLabelLayout == null) {
        break missingId;
      }

      id = R.id.queue_users;
      RecyclerView queueUsers = ViewBindings.findChildViewById(rootView, id);
      if (queueUsers == null) {
        break missingId;
      }

      // rootView receives the same RelativeLayout that was already stored in inQueueLayout.
      return new GuestVideoQueueInQueueLayoutBinding((RelativeLayout) rootView, inQueueLayout,
          queueCancelBtn, queueHeader, queueSubHeader, queueUserLabel, queueUserLabelLayout,
          queueUsers);
    }
    // This point is reached only through a break, so id is always one of the six child ids and
    // never unset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
