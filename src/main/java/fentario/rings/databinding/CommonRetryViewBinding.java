/*
 * Holds typed references to the image, the two texts and the retry button of a retry view with a
 * LinearLayout root. bind checks the four children in field order and throws a
 * NullPointerException naming the first absent id; otherwise it builds the binding from the view
 * the caller already inflated.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class CommonRetryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blankViewImage;

  @NonNull
  public final TextView blankViewSubText;

  @NonNull
  public final TextView blankViewText;

  @NonNull
  public final TextView retryViewButton;

  private CommonRetryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView blankViewImage,
      @NonNull TextView blankViewSubText, @NonNull TextView blankViewText,
      @NonNull TextView retryViewButton) {
    this.rootView = rootView;
    this.blankViewImage = blankViewImage;
    this.blankViewSubText = blankViewSubText;
    this.blankViewText = blankViewText;
    this.retryViewButton = retryViewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The order of lookups decides which id is reported: if both blank_view_text and
   * retry_view_button are missing, only blank_view_text appears in the message, because the break
   * happens at the first failure.
   */
  @NonNull
  public static CommonRetryViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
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

      id = R.id.retry_view_button;
      TextView retryViewButton = ViewBindings.findChildViewById(rootView, id);
      if (retryViewButton == null) {
        break missingId;
      }

      // Every child exists at this point; the LinearLayout cast throws ClassCastException for a
      // root of another type.
      return new CommonRetryViewBinding((LinearLayout) rootView, blankViewImage, blankViewSubText,
          blankViewText, retryViewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
