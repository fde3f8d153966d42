/*
 * Gives typed access to the views of the new host reward claim dialog, which has a LinearLayout
 * root holding several RelativeLayout groups, image views and text views. Callers either inflate
 * the layout through one of the two inflate overloads or pass an existing view to bind. Both paths
 * end in bind, which resolves all fourteen children by id in field order and builds the binding
 * only if every one is present. A binding returned by bind just stores these references, so code
 * using it can read any field without a null check.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class DialogClaimNewHostRewardBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it, while contentView is a
   * separate child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout animationNegativeView;

  @NonNull
  public final RelativeLayout animationParentView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final SimpleDraweeView ivAnimationBoardIcon;

  @NonNull
  public final SimpleDraweeView ivAnimationRewardIcon;

  @NonNull
  public final SimpleDraweeView ivNegativeBoardIcon;

  @NonNull
  public final SimpleDraweeView ivNegativeRewardIcon;

  @NonNull
  public final SimpleDraweeView ivRewardIcon;

  @NonNull
  public final RelativeLayout negativeView;

  @NonNull
  public final RelativeLayout positiveView;

  @NonNull
  public final RelativeLayout rewardParentView;

  @NonNull
  public final TextView tvMainGiftTips;

  @NonNull
  public final TextView tvValidDate;

  /**
   * Private, so only code in this class creates instances; bind calls it after finding every
   * argument, so a binding built there holds no null field.
   */
  private DialogClaimNewHostRewardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout animationNegativeView,
      @NonNull RelativeLayout animationParentView, @NonNull TextView btnOk,
      @NonNull LinearLayout contentView, @NonNull SimpleDraweeView ivAnimationBoardIcon,
      @NonNull SimpleDraweeView ivAnimationRewardIcon,
      @NonNull SimpleDraweeView ivNegativeBoardIcon,
      @NonNull SimpleDraweeView ivNegativeRewardIcon, @NonNull SimpleDraweeView ivRewardIcon,
      @NonNull RelativeLayout negativeView, @NonNull RelativeLayout positiveView,
      @NonNull RelativeLayout rewardParentView, @NonNull TextView tvMainGiftTips,
      @NonNull TextView tvValidDate) {
    this.rootView = rootView;
    this.animationNegativeView = animationNegativeView;
    this.animationParentView = animationParentView;
    this.btnOk = btnOk;
    this.contentView = contentView;
    this.ivAnimationBoardIcon = ivAnimationBoardIcon;
    this.ivAnimationRewardIcon = ivAnimationRewardIcon;
    this.ivNegativeBoardIcon = ivNegativeBoardIcon;
    this.ivNegativeRewardIcon = ivNegativeRewardIcon;
    this.ivRewardIcon = ivRewardIcon;
    this.negativeView = negativeView;
    this.positiveView = positiveView;
    this.rewardParentView = rewardParentView;
    this.tvMainGiftTips = tvMainGiftTips;
    this.tvValidDate = tvValidDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClaimNewHostRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attachment; with no container, the root's layout parameters
    // from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClaimNewHostRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here even when the caller asked for true, so the inflater uses
    // parent only to build layout parameters; the attach step happens separately below.
    View root = inflater.inflate(R.layout.dialog_claim_new_host_reward, parent, false);
    if (attachToParent) {
      // Runs only on request and needs a non-null parent; the child is added before bind checks
      // its contents, so if bind then fails, the view is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClaimNewHostRewardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup overwrites id first; for example, if btn_ok is absent, the two RelativeLayouts
      // are found, then id becomes R.id.btn_ok, the check fails, and the error below names btn_ok.
      id = R.id.animation_negative_view;
      RelativeLayout animationNegativeView = ViewBindings.findChildViewById(rootView, id);
      if (animationNegativeView == null) {
        break missingId;
      }

      id = R.id.animation_parent_view;
      RelativeLayout animationParentView = ViewBindings.findChildViewById(rootView, id);
      if (animationParentView == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_animation_board_icon;
      SimpleDraweeView ivAnimationBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimationBoardIcon == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled, with a double underscore, while the field is
      // named without it.
      id = R.id.iv_animation__reward_icon;
      SimpleDraweeView ivAnimationRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimationRewardIcon == null) {
        break missingId;
      }

      id = R.id.iv_negative_board_icon;
      SimpleDraweeView ivNegativeBoardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNegativeBoardIcon == null) {
        break missingId;
      }

      id = R.id.iv_negative_reward_icon;
      SimpleDraweeView ivNegativeRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNegativeRewardIcon == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      SimpleDraweeView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.negative_view;
      RelativeLayout negativeView = ViewBindings.findChildViewById(rootView, id);
      if (negativeView == null) {
        break missingId;
      }

      id = R.id.positive_view;
      RelativeLayout positiveView = ViewBindings.findChildViewById(rootView, id);
      if (positiveView == null) {
        break missingId;
      }

      id = R.id.reward_parent_view;
      RelativeLayout rewardParentView = ViewBindings.findChildViewById(rootView, id);
      if (rewardParentView == null) {
        break missingId;
      }

      id = R.id.tv_main_gift_tips;
      TextView tvMainGiftTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMainGiftTips == null) {
        break missingId;
      }

      id = R.id.tv_valid_date;
      TextView tvValidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidDate == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new DialogClaimNewHostRewardBinding((LinearLayout) rootView, animationNegativeView,
          animationParentView, btnOk, contentView, ivAnimationBoardIcon, ivAnimationRewardIcon,
          ivNegativeBoardIcon, ivNegativeRewardIcon, ivRewardIcon, negativeView, positiveView,
          rewardParentView, tvMainGiftTips, tvValidDate);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
