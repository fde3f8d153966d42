/*
 * Binds nine child views of the item_history_title_layout layout, rooted in a LinearLayout, to
 * typed final fields. inflate builds the tree detached, optionally adds it to parent and calls
 * bind. bind resolves the children one by one in the same order as the constructor's parameters.
 * It then either passes all nine to the private constructor or throws a NullPointerException
 * naming the first id not found.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemHistoryTitleLayoutBinding implements ViewBinding {
  /**
   * The bound root, reachable only through getRoot since no public field holds it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView anchorRewardsImg;

  @NonNull
  public final LinearLayout anchorRewardsLayout;

  @NonNull
  public final ImageView coinsIcon;

  @NonNull
  public final ImageView diamondIcon;

  @NonNull
  public final TextView historyTitleDateView;

  @NonNull
  public final SimpleDraweeView looperRewardsImg;

  @NonNull
  public final LinearLayout looperRewardsLayout;

  @NonNull
  public final TextView rewardsCoins;

  @NonNull
  public final TextView rewardsDiamonds;

  private ItemHistoryTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView anchorRewardsImg, @NonNull LinearLayout anchorRewardsLayout,
      @NonNull ImageView coinsIcon, @NonNull ImageView diamondIcon,
      @NonNull TextView historyTitleDateView, @NonNull SimpleDraweeView looperRewardsImg,
      @NonNull LinearLayout looperRewardsLayout, @NonNull TextView rewardsCoins,
      @NonNull TextView rewardsDiamonds) {
    this.rootView = rootView;
    this.anchorRewardsImg = anchorRewardsImg;
    this.anchorRewardsLayout = anchorRewardsLayout;
    this.coinsIcon = coinsIcon;
    this.diamondIcon = diamondIcon;
    this.historyTitleDateView = historyTitleDateView;
    this.looperRewardsImg = looperRewardsImg;
    this.looperRewardsLayout = looperRewardsLayout;
    this.rewardsCoins = rewardsCoins;
    this.rewardsDiamonds = rewardsDiamonds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTitleLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Nine lookups run in sequence, each setting id first, so a break leaves id on the view that
    // failed; a layout lacking rewards_coins, for example, is reported after the seven earlier
    // views were found.
    missingId: {
      id = R.id.anchor_rewards_img;
      SimpleDraweeView anchorRewardsImg = ViewBindings.findChildViewById(rootView, id);
      if (anchorRewardsImg == null) {
        break missingId;
      }

      id = R.id.anchor_rewards_layout;
      // The assignment to a LinearLayout variable casts the result, so a view with this id of
      // another type throws ClassCastException here instead of the missing-view error; the same
      // holds for looper_rewards_layout.
      LinearLayout anchorRewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorRewardsLayout == null) {
        break missingId;
      }

      id = R.id.coins_icon;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.diamond_icon;
      ImageView diamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (diamondIcon == null) {
        break missingId;
      }

      id = R.id.history_title_date_view;
      TextView historyTitleDateView = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleDateView == null) {
        break missingId;
      }

      id = R.id.looper_rewards_img;
      SimpleDraweeView looperRewardsImg = ViewBindings.findChildViewById(rootView, id);
      if (looperRewardsImg == null) {
        break missingId;
      }

      id = R.id.looper_rewards_layout;
      LinearLayout looperRewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (looperRewardsLayout == null) {
        break missingId;
      }

      id = R.id.rewards_coins;
      TextView rewardsCoins = ViewBindings.findChildViewById(rootView, id);
      if (rewardsCoins == null) {
        break missingId;
      }

      id = R.id.rewards_diamonds;
      TextView rewardsDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (rewardsDiamonds == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout and runs only after all nine lookups pass.
      return new ItemHistoryTitleLayoutBinding((LinearLayout) rootView, anchorRewardsImg,
          anchorRewardsLayout, coinsIcon, diamondIcon, historyTitleDateView, looperRewardsImg,
          looperRewardsLayout, rewardsCoins, rewardsDiamonds);
    }
    // Resolves the int id to a package:id/entry name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHistoryTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root rather than parent, which is what
    // bind expects; attaching through addView then requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
