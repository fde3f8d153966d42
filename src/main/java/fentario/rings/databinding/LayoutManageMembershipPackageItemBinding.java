/*
 * Binds the row view of a membership package item: a RelativeLayout root holding an ImageView and
 * two TextViews, which callers reach through public final fields. inflate builds the view from its
 * layout resource without attaching it, adds it to the parent if asked, then hands it to bind.
 * bind resolves the three children by id and throws a NullPointerException naming the first one it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutManageMembershipPackageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView currentSelected;

  @NonNull
  public final TextView pkgDesp;

  @NonNull
  public final TextView pkgPrice;

  private LayoutManageMembershipPackageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView currentSelected, @NonNull TextView pkgDesp, @NonNull TextView pkgPrice) {
    this.rootView = rootView;
    this.currentSelected = currentSelected;
    this.pkgDesp = pkgDesp;
    this.pkgPrice = pkgPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManageMembershipPackageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout's own root rather than
    // the parent, so bind receives the RelativeLayout. The parent is still passed so that the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.layout_manage_membership_package_item, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManageMembershipPackageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the child that was not found. All
    // three children must be present for a binding to be built.
    missingId: {
      id = R.id.current_selected;
      ImageView currentSelected = ViewBindings.findChildViewById(rootView, id);
      if (currentSelected == null) {
        break missingId;
      }

      id = R.id.pkg_desp;
      TextView pkgDesp = ViewBindings.findChildViewById(rootView, id);
      if (pkgDesp == null) {
        break missingId;
      }

      id = R.id.pkg_price;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new LayoutManageMembershipPackageItemBinding((RelativeLayout) rootView, currentSelected,
          pkgDesp, pkgPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
