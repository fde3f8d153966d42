/*
 * Wraps an already inflated reward item view whose root is a LinearLayout, and exposes two Fresco
 * SimpleDraweeViews, an ImageView and a TextView as public final fields. Callers inflate the
 * layout themselves and pass it to bind. bind resolves the children in order (board icon, reward
 * icon, claim icon, expiry text), stops at the first one not found, and throws a
 * NullPointerException with that resource's name.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutNewHostRewardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBoardIcon;

  @NonNull
  public final SimpleDraweeView ivRewardIcon;

  @NonNull
  public final ImageView rewardClaimIcon;

  @NonNull
  public final TextView tvExpireTime;

  private LayoutNewHostRewardItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivBoardIcon, @NonNull SimpleDraweeView ivRewardIcon,
      @NonNull ImageView rewardClaimIcon, @NonNull TextView tvExpireTime) {
    this.rootView = rootView;
    this.ivBoardIcon = ivBoardIcon;
    this.ivRewardIcon = ivRewardIcon;
    this.rewardClaimIcon = rewardClaimIcon;
    this.tvExpireTime = tvExpireTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewHostRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the exception names exactly the child that failed.
    // For example, if the claim icon is absent, the message carries R.id.reward_claim_icon's
    // resource name.
    missingId: {
      id = R.id.iv_board_icon;
      SimpleDraweeView ivBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBoardIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      SimpleDraweeView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.reward_claim_icon;
      ImageView rewardClaimIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardClaimIcon == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, even when all
      // four children were found.
      return new LayoutNewHostRewardItemBinding((LinearLayout) rootView, ivBoardIcon, ivRewardIcon,
          rewardClaimIcon, tvExpireTime);
    }
    // This is reached only through a break. The integer id is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
