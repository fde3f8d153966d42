/*
 * Inflates or binds a reward-claim layout whose root is a LinearLayout and exposes ten of its
 * views as typed final fields: a title, a description, coin and diamond texts, and two reward
 * rows, each with a text, an image and a row layout. inflate creates the tree from
 * R.layout.user_claim_rewards_layout and always finishes by calling bind. bind looks up each id in
 * a fixed order, stops at the first one it cannot find and throws a NullPointerException naming
 * it, so a holder either has every field set or is never created.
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

public final class UserClaimRewardsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anchorRewards;

  @NonNull
  public final SimpleDraweeView anchorRewardsImg;

  /**
   * The row layout is exposed alongside its text and image so a caller can handle the whole anchor
   * row at once instead of each child separately; looperRewardsLayout serves the same purpose for
   * the other row.
   */
  @NonNull
  public final LinearLayout anchorRewardsLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView looperRewards;

  @NonNull
  public final SimpleDraweeView looperRewardsImg;

  @NonNull
  public final LinearLayout looperRewardsLayout;

  @NonNull
  public final TextView rewardsCoins;

  @NonNull
  public final TextView rewardsDiamonds;

  @NonNull
  public final TextView title;

  private UserClaimRewardsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView anchorRewards, @NonNull SimpleDraweeView anchorRewardsImg,
      @NonNull LinearLayout anchorRewardsLayout, @NonNull TextView description,
      @NonNull TextView looperRewards, @NonNull SimpleDraweeView looperRewardsImg,
      @NonNull LinearLayout looperRewardsLayout, @NonNull TextView rewardsCoins,
      @NonNull TextView rewardsDiamonds, @NonNull TextView title) {
    this.rootView = rootView;
    this.anchorRewards = anchorRewards;
    this.anchorRewardsImg = anchorRewardsImg;
    this.anchorRewardsLayout = anchorRewardsLayout;
    this.description = description;
    this.looperRewards = looperRewards;
    this.looperRewardsImg = looperRewardsImg;
    this.looperRewardsLayout = looperRewardsLayout;
    this.rewardsCoins = rewardsCoins;
    this.rewardsDiamonds = rewardsDiamonds;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static UserClaimRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind casts to LinearLayout; passing parent still lets the inflater use it to create suitable
    // layout parameters.
    View root = inflater.inflate(R.layout.user_claim_rewards_layout, parent, false);
    if (attachToParent) {
      // Adding the view here, rather than through the inflater, attaches it without changing which
      // view is returned and bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserClaimRewardsLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before its lookup, so breaking out of this block leaves id naming the
    // first view that could not be found.
    missingId: {
      id = R.id.anchor_rewards;
      TextView anchorRewards = ViewBindings.findChildViewById(rootView, id);
      if (anchorRewards == null) {
        break missingId;
      }

      id = R.id.anchor_rewards_img;
      SimpleDraweeView anchorRewardsImg = ViewBindings.findChildViewById(rootView, id);
      if (anchorRewardsImg == null) {
        break missingId;
      }

      id = R.id.anchor_rewards_layout;
      LinearLayout anchorRewardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorRewardsLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.looper_rewards;
      TextView looperRewards = ViewBindings.findChildViewById(rootView, id);
      if (looperRewards == null) {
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

      // Lookups run in this fixed order, so if several ids are absent, only the earliest one in
      // the sequence is reported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition; another root type throws
      // ClassCastException here, after all ten lookups succeeded.
      return new UserClaimRewardsLayoutBinding((LinearLayout) rootView, anchorRewards,
          anchorRewardsImg, anchorRewardsLayout, description, looperRewards, looperRewardsImg,
          looperRewardsLayout, rewardsCoins, rewardsDiamonds, title);
    }
    // Example: if rewards_coins is absent, the seven lookups before it succeed, id holds
    // R.id.rewards_coins at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
