/*
 * Binds the views of the item_message_preview layout under a FrameLayout root: an icon, a title, a
 * new-message count, a right-hand area, a divider, a red dot and an inner RelativeLayout whose id
 * is root. inflate builds the tree and passes it to bind. bind checks the seven ids in a fixed
 * order and builds the binding only when all of them are present, otherwise it throws with the
 * first missing one.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemMessagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget type carrying the devider_line_10 id satisfies the lookup.
   */
  @NonNull
  public final View deviderLine10;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayout llRightArea;

  /**
   * Typed as plain View like the divider; any widget with the red_dot id fits.
   */
  @NonNull
  public final View redDot;

  /**
   * A child found by the id root. It is distinct from the FrameLayout that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNewMsgCount;

  private ItemMessagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull View deviderLine10, @NonNull SimpleDraweeView icon,
      @NonNull LinearLayout llRightArea, @NonNull View redDot, @NonNull RelativeLayout root,
      @NonNull TextView title, @NonNull TextView tvNewMsgCount) {
    this.rootView = rootView;
    this.deviderLine10 = deviderLine10;
    this.icon = icon;
    this.llRightArea = llRightArea;
    this.redDot = redDot;
    this.root = root;
    this.title = title;
    this.tvNewMsgCount = tvNewMsgCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the conditional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_message_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.devider_line_10;
      View deviderLine10 = ViewBindings.findChildViewById(rootView, id);
      if (deviderLine10 == null) {
        break missingId;
      }

      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_right_area;
      LinearLayout llRightArea = ViewBindings.findChildViewById(rootView, id);
      if (llRightArea == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // This lookup searches the tree for the id root; it does not reuse the rootView argument, so
      // it yields the inner RelativeLayout.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_new_msg_count;
      TextView tvNewMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMsgCount == null) {
        break missingId;
      }

      // All seven lookups succeeded, so only the FrameLayout cast can still fail.
      return new ItemMessagePreviewBinding((FrameLayout) rootView, deviderLine10, icon,
          llRightArea, redDot, root, title, tvNewMsgCount);
    }
    // Example: if only tv_new_msg_count is absent, six lookups succeed first and the message names
    // tv_new_msg_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
