/*
 * Binds the frag_purchase_stick layout, a ConstraintLayout root with six required children: five
 * TextViews and one ConstraintLayout. inflate builds the tree and passes its root to bind. bind
 * looks up each child in declared order and either returns a complete instance or throws, naming
 * the first missing id. Instances cannot change after construction, and only bind creates them.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragPurchaseStickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceCoins;

  @NonNull
  public final ConstraintLayout balanceLayout;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView buyStickerTitle;

  @NonNull
  public final TextView purchaseBtn;

  @NonNull
  public final TextView purchasePrice;

  private FragPurchaseStickBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceCoins, @NonNull ConstraintLayout balanceLayout,
      @NonNull TextView balanceTv, @NonNull TextView buyStickerTitle, @NonNull TextView purchaseBtn,
      @NonNull TextView purchasePrice) {
    this.rootView = rootView;
    this.balanceCoins = balanceCoins;
    this.balanceLayout = balanceLayout;
    this.balanceTv = balanceTv;
    this.buyStickerTitle = buyStickerTitle;
    this.purchaseBtn = purchaseBtn;
    this.purchasePrice = purchasePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added by addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static FragPurchaseStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_purchase_stick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPurchaseStickBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id unchanged. For example, if balance_tv were
    // missing, balance_coins and balance_layout would already be found and the message would name
    // balance_tv.
    missingId: {
      id = R.id.balance_coins;
      TextView balanceCoins = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoins == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      // The search runs through each child's own subtree, so balance_layout is found at any depth
      // below the root.
      ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.buy_sticker_title;
      TextView buyStickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyStickerTitle == null) {
        break missingId;
      }

      id = R.id.purchase_btn;
      TextView purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      return new FragPurchaseStickBinding((ConstraintLayout) rootView, balanceCoins, balanceLayout,
          balanceTv, buyStickerTitle, purchaseBtn, purchasePrice);
    }
    // getResourceName converts the int id back to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
