/*
 * Binds a blank-view layout rooted at a NestedScrollView to typed fields. bind resolves the image,
 * an inner LinearLayout and two text views in that order, and constructs the binding once all are
 * found. The first missing id ends the search and is reported by resource name.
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

public final class BlankViewWithEmptyBgBinding implements ViewBinding {
  /**
   * Unlike BlankViewBinding, the root is not also exposed as a public field; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView blankViewImage;

  @NonNull
  public final LinearLayout blankViewRoot;

  @NonNull
  public final TextView blankViewSubText;

  @NonNull
  public final TextView blankViewText;

  private BlankViewWithEmptyBgBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView blankViewImage, @NonNull LinearLayout blankViewRoot,
      @NonNull TextView blankViewSubText, @NonNull TextView blankViewText) {
    this.rootView = rootView;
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
  public static BlankViewWithEmptyBgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.blank_view_image;
      ImageView blankViewImage = ViewBindings.findChildViewById(rootView, id);
      if (blankViewImage == null) {
        break missingId;
      }

      // blank_view_root names an inner LinearLayout here, found below the root, not the root
      // itself.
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

      // The cast comes after the four lookups, so a root that is not a NestedScrollView is
      // detected only when all children exist.
      return new BlankViewWithEmptyBgBinding((NestedScrollView) rootView, blankViewImage,
          blankViewRoot, blankViewSubText, blankViewText);
    }
    // The message uses the resource name, of the form package:id/entry, rather than the raw
    // integer, so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
