/*
 * Binds the shop purchase-success dialog layout, rooted in a ConstraintLayout, to a product image,
 * the card view wrapping it, and a title text view. inflate creates the layout and passes its top
 * view to bind, which throws if any of the three IDs is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FragmentShopBuySuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView productIcon;

  @NonNull
  public final CardView productIconWrap;

  @NonNull
  public final TextView title;

  private FragmentShopBuySuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView productIcon, @NonNull CardView productIconWrap,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.productIcon = productIcon;
    this.productIconWrap = productIconWrap;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBuySuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view manually afterwards, so bind always receives
    // the dialog's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_buy_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBuySuccessDialogBinding bind(@NonNull View rootView) {
    // Tracks the last attempted ID; a break leaves it set to the first view that was not found.
    int id;
    missingId: {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once all three lookups succeed.
      return new FragmentShopBuySuccessDialogBinding((ConstraintLayout) rootView, productIcon,
          productIconWrap, title);
    }
    // The resource name of the missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
