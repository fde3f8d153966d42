/*
 * Binds a blank-view layout rooted at a FrameLayout to typed fields for a progress bar, an image
 * and two text views. bind looks the four children up in order and builds the binding only when
 * all four are found. If one is absent, it stops there and throws a NullPointerException naming
 * that resource.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class BlankViewHomeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar blankProgressBar;

  @NonNull
  public final ImageView blankViewImage;

  @NonNull
  public final TextView blankViewSubText;

  @NonNull
  public final TextView blankViewText;

  private BlankViewHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar blankProgressBar, @NonNull ImageView blankViewImage,
      @NonNull TextView blankViewSubText, @NonNull TextView blankViewText) {
    this.rootView = rootView;
    this.blankProgressBar = blankProgressBar;
    this.blankViewImage = blankViewImage;
    this.blankViewSubText = blankViewSubText;
    this.blankViewText = blankViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankViewHomeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // The progress bar is checked first, so if it is missing the error names blank_progressBar
      // even when the image and texts are also absent.
      id = R.id.blank_progressBar;
      ProgressBar blankProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (blankProgressBar == null) {
        break missingId;
      }

      id = R.id.blank_view_image;
      ImageView blankViewImage = ViewBindings.findChildViewById(rootView, id);
      if (blankViewImage == null) {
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

      // The root is cast only here, after all lookups succeed, so a root of another class passes
      // the lookups and then throws ClassCastException.
      return new BlankViewHomeBinding((FrameLayout) rootView, blankProgressBar, blankViewImage,
          blankViewSubText, blankViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
