/*
 * Collects the views of one item_guard_cur row: a LinearLayout root with a followBtn TextView, an
 * avatar SimpleDraweeView, three TextViews for coins, name and time, and a nested
 * user_honor_layout. bind looks up the five plain views, then finds the nested layout's root view
 * and binds it. The row binding therefore holds a child binding in place of a raw view. inflate
 * only creates the tree and defers to bind.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemGuardCurBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final SimpleDraweeView itemGuardHistAvatar;

  @NonNull
  public final TextView itemGuardHistCoins;

  @NonNull
  public final TextView itemGuardHistName;

  @NonNull
  public final TextView itemGuardHistTime;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemGuardCurBinding(@NonNull LinearLayout rootView, @NonNull TextView followBtn,
      @NonNull SimpleDraweeView itemGuardHistAvatar, @NonNull TextView itemGuardHistCoins,
      @NonNull TextView itemGuardHistName, @NonNull TextView itemGuardHistTime,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.itemGuardHistAvatar = itemGuardHistAvatar;
    this.itemGuardHistCoins = itemGuardHistCoins;
    this.itemGuardHistName = itemGuardHistName;
    this.itemGuardHistTime = itemGuardHistTime;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardCurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The root is inflated unattached, and attaching only happens afterwards if attachToRoot is
    // true. In that case parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_guard_cur, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardCurBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Six ids are checked in a fixed order, follow_btn first and user_honor_layout last. The throw
    // names whichever failed first, so a row missing both item_guard_hist_coins and
    // item_guard_hist_time reports the coins view.
    missingId: {
      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.item_guard_hist_avatar;
      SimpleDraweeView itemGuardHistAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardHistAvatar == null) {
        break missingId;
      }

      id = R.id.item_guard_hist_coins;
      TextView itemGuardHistCoins = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardHistCoins == null) {
        break missingId;
      }

      id = R.id.item_guard_hist_name;
      TextView itemGuardHistName = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardHistName == null) {
        break missingId;
      }

      id = R.id.item_guard_hist_time;
      TextView itemGuardHistTime = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardHistTime == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // The nested layout's root is fetched as a plain View because it is passed whole to
      // UserHonorLayoutBinding.bind rather than stored directly.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // This call runs only after the null check above, so it always receives a non-null view. It
      // also runs before the outer binding is constructed, so anything it throws stops bind with
      // no row binding created.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      // The nested binding, not the raw view, goes into the constructor. The cast requires a
      // LinearLayout root.
      return new ItemGuardCurBinding((LinearLayout) rootView, followBtn, itemGuardHistAvatar,
          itemGuardHistCoins, itemGuardHistName, itemGuardHistTime, binding_userHonorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
