/*
 * Binds the item_preference_fav layout, a ConstraintLayout root holding img_preference,
 * img_selected, layout_image and tv_name, to typed fields. inflate builds the layout detached,
 * optionally adds it to parent, and then calls bind on the new root. bind searches for each id in
 * turn under the root and throws a NullPointerException naming the first id it cannot find.
 * Callers reach the views through the public final fields and reach the root through getRoot.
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

public final class ItemPreferenceFavBinding implements ViewBinding {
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

  private ItemPreferenceFavBinding(@NonNull ConstraintLayout rootView,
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
   * Every id is required. A layout lacking any of the four makes this method throw rather than
   * return a binding with a null field.
   */
  @NonNull
  public static ItemPreferenceFavBinding bind(@NonNull View rootView) {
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
        // Reaching the constructor call means all four lookups returned non-null views, so each
        // @NonNull field is honoured.
        break missingId;
      }

      // The root is cast directly, so a root of any type other than ConstraintLayout throws
      // ClassCastException here.
      return new ItemPreferenceFavBinding((ConstraintLayout) rootView, imgPreference, imgSelected,
          layoutImage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPreferenceFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The optional addView below is the only place the root is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_preference_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
