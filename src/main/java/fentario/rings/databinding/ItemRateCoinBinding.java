/*
 * Binds the item_rate_coin layout, a LinearLayout root with a coin text view. bind checks the one
 * required child and throws with its resource name when it is absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemRateCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvCoins;

  private ItemRateCoinBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItem,
      @NonNull TextView tvCoins) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvCoins = tvCoins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRateCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rate_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRateCoinBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout, before any child lookup runs.
    LinearLayout layoutItem = (LinearLayout) rootView;

    // With a single required child, a plain if takes the place of the labeled block the other
    // bindings use, and the message can only name tv_coins.
    int id = R.id.tv_coins;
    TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
    if (tvCoins == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemRateCoinBinding((LinearLayout) rootView, layoutItem, tvCoins);
  }
}
