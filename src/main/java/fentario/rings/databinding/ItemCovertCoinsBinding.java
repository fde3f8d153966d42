/*
 * Gives typed access to the eight child views of the item_covert_coins layout: a LinearLayout root
 * holding text views, an icon and two nested LinearLayouts. inflate creates the tree without
 * attaching it, optionally adds it to the parent, and passes it to bind. bind resolves each id in
 * declaration order, and the first lookup that yields null leaves the block with that id still in
 * the local. Only when all eight are found is a binding built, so a returned instance never holds
 * a null reference.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemCovertCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final ImageView diamondIcon;

  @NonNull
  public final TextView earnCoin;

  @NonNull
  public final LinearLayout linDiscount;

  @NonNull
  public final TextView requireDiamond;

  @NonNull
  public final TextView requireLabel;

  @NonNull
  public final TextView tvBeforeDiscount;

  @NonNull
  public final LinearLayout wrap;

  private ItemCovertCoinsBinding(@NonNull LinearLayout rootView, @NonNull TextView coinLabel,
      @NonNull ImageView diamondIcon, @NonNull TextView earnCoin,
      @NonNull LinearLayout linDiscount, @NonNull TextView requireDiamond,
      @NonNull TextView requireLabel, @NonNull TextView tvBeforeDiscount,
      @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.coinLabel = coinLabel;
    this.diamondIcon = diamondIcon;
    this.earnCoin = earnCoin;
    this.linDiscount = linDiscount;
    this.requireDiamond = requireDiamond;
    this.requireLabel = requireLabel;
    this.tvBeforeDiscount = tvBeforeDiscount;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCovertCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated item, not the parent, as the returned view while the parent
    // still supplies layout parameters. If attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.item_covert_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCovertCoinsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.coin_label;
      TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.diamond_icon;
      // The lookup is generic, so its result is assigned as ImageView; a view with this id but an
      // unrelated type fails with ClassCastException rather than a missing-view error.
      ImageView diamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (diamondIcon == null) {
        break missingId;
      }

      id = R.id.earn_coin;
      TextView earnCoin = ViewBindings.findChildViewById(rootView, id);
      if (earnCoin == null) {
        break missingId;
      }

      id = R.id.lin_discount;
      LinearLayout linDiscount = ViewBindings.findChildViewById(rootView, id);
      if (linDiscount == null) {
        break missingId;
      }

      id = R.id.require_diamond;
      TextView requireDiamond = ViewBindings.findChildViewById(rootView, id);
      if (requireDiamond == null) {
        break missingId;
      }

      id = R.id.require_label;
      TextView requireLabel = ViewBindings.findChildViewById(rootView, id);
      if (requireLabel == null) {
        break missingId;
      }

      id = R.id.tv_before_discount;
      TextView tvBeforeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeDiscount == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new ItemCovertCoinsBinding((LinearLayout) rootView, coinLabel, diamondIcon, earnCoin,
          linDiscount, requireDiamond, requireLabel, tvBeforeDiscount, wrap);
    }
    // This line is reached only through a break, so id holds the view that was not found. For
    // example, if coin_label and diamond_icon resolve but earn_coin does not, the message names
    // earn_coin and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
