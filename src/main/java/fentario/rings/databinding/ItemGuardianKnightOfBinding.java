/*
 * Binds the item_guardian_knight_of layout: a LinearLayout root with an avatar SimpleDraweeView
 * and two TextViews, coins and name. inflate creates the tree without attaching it, adds it to
 * parent if asked, then calls bind. bind must find all three children before the private
 * constructor stores them, otherwise it throws.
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

public final class ItemGuardianKnightOfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView name;

  private ItemGuardianKnightOfBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView coins, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.coins = coins;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardianKnightOfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent is used here only for layout params. It must be non-null when attachToRoot is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_guardian_knight_of, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardianKnightOfBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // avatar, coins and name are checked in that order. For example, a tree that has avatar but
    // lacks coins stops at the second lookup, and the exception names coins.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though all three
      // children were found.
      return new ItemGuardianKnightOfBinding((LinearLayout) rootView, avatar, coins, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
