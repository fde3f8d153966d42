/*
 * Binds a blank-view layout rooted at a NestedScrollView to typed fields. bind uses the root
 * itself as blankView, then resolves four required descendants in order. It builds the binding
 * only if all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class BlankViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Set from the same object as rootView, so both fields name one view.
   */
  @NonNull
  public final NestedScrollView blankView;

  @NonNull
  public final ImageView blankViewImage;

  @NonNull
  public final LinearLayout blankViewRoot;

  @NonNull
  public final TextView blankViewSubText;

  @NonNull
  public final TextView blankViewText;

  private BlankViewBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView blankView,
      @NonNull ImageView blankViewImage, @NonNull LinearLayout blankViewRoot,
      @NonNull TextView blankViewSubText, @NonNull TextView blankViewText) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.blankViewImage = blankViewImage;
    this.blankViewRoot = blankViewRoot;
    this.blankViewSubText = blankViewSubText;
    this.blankViewText = blankViewText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The child lookup only searches below the root, so the root's own view is taken by casting
      // it. This cast runs before any lookup, so a root of another class throws ClassCastException
      // even when every child exists.
      NestedScrollView blankView = (NestedScrollView) rootView;

      id = R.id.blank_view_image;
      ImageView blankViewImage = ViewBindings.findChildViewById(rootView, id);
      if (blankViewImage == null) {
        break missingId;
      }

      id = R.id.blank_view_root;
      LinearLayout blankViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (blankViewRoot == null) {
        break missingId;
      }

      id = R.id.blank_view_sub_text;
      TextView blankViewSubText = ViewBindings.findChildViewById(rootView, id);
      if (blankViewSubText == null) {
        break missingId;
      }

      id = R.id.blank_view_text;
      TextView blankViewText = ViewBindings.findChildViewById(rootView, id);
      if (blankViewText == null) {
        break missingId;
      }

      // The root is cast a second time only to match the constructor's parameter type; it is the
      // same object already held in blankView.
      return new BlankViewBinding((NestedScrollView) rootView, blankView, blankViewImage,
          blankViewRoot, blankViewSubText, blankViewText);
    }
    // id still holds the lookup that failed, since each break leaves the block right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
