/*
 * Gives typed access to two SimpleDraweeView children of a ConstraintLayout root. inflate inflates
 * preview_layout and passes the root to bind. bind looks up preview_default, then preview_img, and
 * throws a NullPointerException naming the first one it finds missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class PreviewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; previewLayout is the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView previewDefault;

  @NonNull
  public final SimpleDraweeView previewImg;

  @NonNull
  public final ConstraintLayout previewLayout;

  private PreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView previewDefault, @NonNull SimpleDraweeView previewImg,
      @NonNull ConstraintLayout previewLayout) {
    this.rootView = rootView;
    this.previewDefault = previewDefault;
    this.previewImg = previewImg;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If preview_default is absent, the block exits at once with id set to R.id.preview_default,
    // so preview_img is never looked up.
    missingId: {
      id = R.id.preview_default;
      SimpleDraweeView previewDefault = ViewBindings.findChildViewById(rootView, id);
      if (previewDefault == null) {
        break missingId;
      }

      id = R.id.preview_img;
      SimpleDraweeView previewImg = ViewBindings.findChildViewById(rootView, id);
      if (previewImg == null) {
        break missingId;
      }

      // Cast after both lookups. A root of another type throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout previewLayout = (ConstraintLayout) rootView;

      return new PreviewLayoutBinding((ConstraintLayout) rootView, previewDefault, previewImg,
          previewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params during inflation, and the view is added to it only when
    // attachToParent is true. That flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
