/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a drawee image, three
 * AppCompatImageViews, two nested ConstraintLayouts and two TextViews. There is no inflate method
 * and the constructor is private, so bind on an already built view is the only way to get an
 * instance. bind checks the eight children in a fixed order and builds the binding only when all
 * are found. The first absent child ends it with a NullPointerException that names that child's
 * resource id.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutShopLiveActionsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgProduct;

  @NonNull
  public final AppCompatImageView imgProductGift;

  @NonNull
  public final AppCompatImageView imgProductInformation;

  @NonNull
  public final AppCompatImageView imgProductInvite;

  @NonNull
  public final ConstraintLayout layoutIcons;

  @NonNull
  public final ConstraintLayout layoutProduct;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStock;

  private LayoutShopLiveActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgProduct, @NonNull AppCompatImageView imgProductGift,
      @NonNull AppCompatImageView imgProductInformation,
      @NonNull AppCompatImageView imgProductInvite, @NonNull ConstraintLayout layoutIcons,
      @NonNull ConstraintLayout layoutProduct, @NonNull TextView tvProductName,
      @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.imgProductGift = imgProductGift;
    this.imgProductInformation = imgProductInformation;
    this.imgProductInvite = imgProductInvite;
    this.layoutIcons = layoutIcons;
    this.layoutProduct = layoutProduct;
    this.tvProductName = tvProductName;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. Children are looked up among its
   * descendants, and it is cast to ConstraintLayout only after all eight lookups succeed.
   */
  @NonNull
  public static LayoutShopLiveActionsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.img_product;
      SimpleDraweeView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.img_product_gift;
      AppCompatImageView imgProductGift = ViewBindings.findChildViewById(rootView, id);
      if (imgProductGift == null) {
        break missingId;
      }

      id = R.id.img_product_information;
      AppCompatImageView imgProductInformation = ViewBindings.findChildViewById(rootView, id);
      if (imgProductInformation == null) {
        break missingId;
      }

      id = R.id.img_product_invite;
      AppCompatImageView imgProductInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgProductInvite == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      ConstraintLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_product;
      ConstraintLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // Example: if every lookup above succeeds but tv_stock is absent, id still holds
      // R.id.tv_stock when the break runs. The message then ends with that id's full resource
      // name.
      id = R.id.tv_stock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views, which keeps the @NonNull
      // fields true.
      return new LayoutShopLiveActionsBinding((ConstraintLayout) rootView, imgProduct,
          imgProductGift, imgProductInformation, imgProductInvite, layoutIcons, layoutProduct,
          tvProductName, tvStock);
    }
    // getResourceName gives the package, type and entry name of the id, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
