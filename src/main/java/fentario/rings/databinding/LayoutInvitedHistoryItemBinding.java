/*
 * Binds layout_invited_history_item, exposing the avatar image and the coins, name and time text
 * views plus itemRoot. bind looks up the four id'd children in turn and jumps to the error path at
 * the first one that is missing. itemRoot is not looked up; it is the root view itself, so
 * itemRoot and getRoot() return the same RelativeLayout. inflate inflates without attaching, adds
 * the tree to the parent only on request, and then binds.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutInvitedHistoryItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView itemAvatarIv;

  @NonNull
  public final TextView itemCoinsTv;

  @NonNull
  public final TextView itemNameTv;

  /**
   * bind stores the root view here, so setting padding or a click listener through this field acts
   * on the whole item, not on a child.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView itemTimeTv;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LayoutInvitedHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView itemAvatarIv, @NonNull TextView itemCoinsTv,
      @NonNull TextView itemNameTv, @NonNull RelativeLayout itemRoot, @NonNull TextView itemTimeTv) {
    this.rootView = rootView;
    this.itemAvatarIv = itemAvatarIv;
    this.itemCoinsTv = itemCoinsTv;
    this.itemNameTv = itemNameTv;
    this.itemRoot = itemRoot;
    this.itemTimeTv = itemTimeTv;
  }

  @NonNull
  public static LayoutInvitedHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_avatar_iv;
      SimpleDraweeView itemAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarIv == null) {
        break missingId;
      }

      id = R.id.item_coins_tv;
      TextView itemCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCoinsTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      // The root view itself is the item_root layout
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      // The itemRoot assignment sits between the lookups but cannot fail, so a missing
      // item_time_tv is still reported under its own id.
      id = R.id.item_time_tv;
      TextView itemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeTv == null) {
        break missingId;
      }

      return new LayoutInvitedHistoryItemBinding((RelativeLayout) rootView, itemAvatarIv,
          itemCoinsTv, itemNameTv, itemRoot, itemTimeTv);
    }
    // getResourceName itself throws if id has no resource entry, though every id used here comes
    // from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutInvitedHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still lets the inflater create layout params for the root from the
    // parent's type, even though the root is not attached here.
    View root = inflater.inflate(R.layout.layout_invited_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
