/*
 * Binds the four required views of the item_preference layout, whose root is a ConstraintLayout,
 * to typed fields. inflate builds the layout without attaching it, optionally adds it to parent,
 * then calls bind. bind resolves img_preference, img_selected, layout_image and tv_name in that
 * order under the root, and the first absent id ends the lookup with a NullPointerException naming
 * it. The resulting object holds the root and those four views, which stay fixed for its lifetime.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgPreference;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView tvName;

  private ItemPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgPreference, @NonNull ImageView imgSelected,
      @NonNull RelativeLayout layoutImage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgPreference = imgPreference;
    this.imgSelected = imgSelected;
    this.layoutImage = layoutImage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order. For example, when img_preference and img_selected exist but
   * layout_image does not, id ends as R.id.layout_image and tv_name is never searched.
   */
  @NonNull
  public static ItemPreferenceBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_preference;
      SimpleDraweeView imgPreference = ViewBindings.findChildViewById(rootView, id);
      if (imgPreference == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemPreferenceBinding((ConstraintLayout) rootView, imgPreference, imgSelected,
          layoutImage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it, so
    // bind always sees a detached or separately added view.
    View root = inflater.inflate(R.layout.item_preference, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }
}
