/*
 * Binds the four TextViews of the item_private_room_access layout, under a LinearLayout root, to
 * typed fields. inflate builds the layout without attaching, optionally adds it to parent, and
 * then calls bind. bind resolves tv_choose, tv_coins, tv_coins_origin and tv_expire_day in that
 * order and stops with a NullPointerException naming the first absent id. No view is optional, so
 * a returned binding always has all four fields set.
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

public final class ItemPrivateRoomAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsOrigin;

  @NonNull
  public final TextView tvExpireDay;

  private ItemPrivateRoomAccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChoose,
      @NonNull TextView tvCoins, @NonNull TextView tvCoinsOrigin, @NonNull TextView tvExpireDay) {
    this.rootView = rootView;
    this.tvChoose = tvChoose;
    this.tvCoins = tvCoins;
    this.tvCoinsOrigin = tvCoinsOrigin;
    this.tvExpireDay = tvExpireDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are checked strictly in order. For example, when tv_choose and tv_coins exist but
   * tv_coins_origin does not, the message names tv_coins_origin and tv_expire_day is never
   * searched.
   */
  @NonNull
  public static ItemPrivateRoomAccessBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_choose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      // Each result is typed as TextView, so a view of another class under one of these ids throws
      // ClassCastException instead of reaching the null check.
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_origin;
      TextView tvCoinsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsOrigin == null) {
        break missingId;
      }

      id = R.id.tv_expire_day;
      TextView tvExpireDay = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDay == null) {
        break missingId;
      }

      // The root is cast, not searched, and must be a LinearLayout.
      return new ItemPrivateRoomAccessBinding((LinearLayout) rootView, tvChoose, tvCoins,
          tvCoinsOrigin, tvExpireDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPrivateRoomAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout params but stays detached unless attachToParent asks for
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_private_room_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
