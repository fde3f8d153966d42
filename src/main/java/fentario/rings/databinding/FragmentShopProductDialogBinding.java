/*
 * Wraps the inflated shop product dialog layout and holds final references to its eleven required
 * child views, from the close and pay buttons to the product texts, icon, video and card wrappers.
 * Callers either call inflate, which builds the view tree from the layout and hands it to bind, or
 * call bind on a tree they already hold. bind finds every child by ID before it constructs the
 * object, so an instance exists only when all children were found. getRoot returns the same
 * top-level view that bind received.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.TextureVideoView;
import fentario.rings.R;

public final class FragmentShopProductDialogBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts it to ConstraintLayout, so a tree whose root is
   * another type fails there with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView productDesc;

  @NonNull
  public final SimpleDraweeView productIcon;

  @NonNull
  public final CardView productIconWrap;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productValidityDay;

  @NonNull
  public final TextView productValue;

  @NonNull
  public final TextureVideoView productVideo;

  @NonNull
  public final View whiteView;

  @NonNull
  public final CardView wrapView;

  /**
   * Private so that instances come only from bind, which checks that each argument is a non-null
   * view found under rootView.
   */
  private FragmentShopProductDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull Button payBtn, @NonNull TextView productDesc,
      @NonNull SimpleDraweeView productIcon, @NonNull CardView productIconWrap,
      @NonNull TextView productName, @NonNull TextView productValidityDay,
      @NonNull TextView productValue, @NonNull TextureVideoView productVideo,
      @NonNull View whiteView, @NonNull CardView wrapView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.payBtn = payBtn;
    this.productDesc = productDesc;
    this.productIcon = productIcon;
    this.productIconWrap = productIconWrap;
    this.productName = productName;
    this.productValidityDay = productValidityDay;
    this.productValue = productValue;
    this.productVideo = productVideo;
    this.whiteView = whiteView;
    this.wrapView = wrapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so the inflater returns the layout's
    // own root rather than the parent; when attachToParent is true the root is added to parent by
    // hand afterwards, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_shop_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing child still throws even though the
    // root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentShopProductDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails, the break leaves it set to that ID, and
    // the code after the block turns it into the error message.
    int id;
    // Lookups run in the order listed and the first null breaks out of this block, skipping the
    // constructor; with pay_btn missing, for example, close_btn is found, id is set to
    // R.id.pay_btn, the null check breaks, and the exception names pay_btn even if later views are
    // also missing.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.product_desc;
      TextView productDesc = ViewBindings.findChildViewById(rootView, id);
      if (productDesc == null) {
        break missingId;
      }

      id = R.id.product_icon;
      SimpleDraweeView productIcon = ViewBindings.findChildViewById(rootView, id);
      if (productIcon == null) {
        break missingId;
      }

      id = R.id.product_icon_wrap;
      CardView productIconWrap = ViewBindings.findChildViewById(rootView, id);
      if (productIconWrap == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_validity_day;
      TextView productValidityDay = ViewBindings.findChildViewById(rootView, id);
      if (productValidityDay == null) {
        break missingId;
      }

      id = R.id.product_value;
      TextView productValue = ViewBindings.findChildViewById(rootView, id);
      if (productValue == null) {
        break missingId;
      }

      id = R.id.product_video;
      TextureVideoView productVideo = ViewBindings.findChildViewById(rootView, id);
      if (productVideo == null) {
        break missingId;
      }

      id = R.id.white_view;
      View whiteView = ViewBindings.findChildViewById(rootView, id);
      if (whiteView == null) {
        break missingId;
      }

      id = R.id.wrap_view;
      CardView wrapView = ViewBindings.findChildViewById(rootView, id);
      if (wrapView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentShopProductDialogBinding((ConstraintLayout) rootView, closeBtn, payBtn,
          productDesc, productIcon, productIconWrap, productName, productValidityDay, productValue,
          productVideo, whiteView, wrapView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
