/*
 * Binds the dialog_daily_reward_remind layout, whose root is a ConstraintLayout, to typed fields
 * for its ten required children. These include a button, a nested ConstraintLayout, a Guideline
 * and several image and text views. The inflate overloads create the view tree and always end in
 * bind, which resolves every child by id. bind returns an instance only when all of them exist and
 * throws otherwise, so code holding the binding can use each field without checking for null.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class DialogDailyRewardRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout clSuccessClaimed;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline closeGuide;

  @NonNull
  public final ImageView ivGoldCoin;

  @NonNull
  public final TextView rewardDescription;

  @NonNull
  public final TextView rewardNote;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView tvSuccessClaimAmt;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private DialogDailyRewardRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull ConstraintLayout clSuccessClaimed,
      @NonNull ImageView closeButton, @NonNull Guideline closeGuide, @NonNull ImageView ivGoldCoin,
      @NonNull TextView rewardDescription, @NonNull TextView rewardNote,
      @NonNull TextView rewardTitle, @NonNull ImageView top, @NonNull TextView tvSuccessClaimAmt) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clSuccessClaimed = clSuccessClaimed;
    this.closeButton = closeButton;
    this.closeGuide = closeGuide;
    this.ivGoldCoin = ivGoldCoin;
    this.rewardDescription = rewardDescription;
    this.rewardNote = rewardNote;
    this.rewardTitle = rewardTitle;
    this.top = top;
    this.tvSuccessClaimAmt = tvSuccessClaimAmt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyRewardRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: no layout params are derived from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyRewardRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout root; when asked,
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_daily_reward_remind, parent, false);
    // With attachToParent true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyRewardRemindBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets any of the ten checks jump straight to one shared error path, with id
    // naming the first child not found.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cl_success_claimed;
      ConstraintLayout clSuccessClaimed = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessClaimed == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A Guideline is a view in the hierarchy too, so a layout without close_guide fails to bind
      // just like one missing a visible child.
      id = R.id.close_guide;
      Guideline closeGuide = ViewBindings.findChildViewById(rootView, id);
      if (closeGuide == null) {
        break missingId;
      }

      id = R.id.iv_gold_coin;
      ImageView ivGoldCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldCoin == null) {
        break missingId;
      }

      id = R.id.reward_description;
      TextView rewardDescription = ViewBindings.findChildViewById(rootView, id);
      if (rewardDescription == null) {
        break missingId;
      }

      id = R.id.reward_note;
      TextView rewardNote = ViewBindings.findChildViewById(rootView, id);
      if (rewardNote == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_success_claim_amt;
      TextView tvSuccessClaimAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessClaimAmt == null) {
        break missingId;
      }

      // The root cast needs the layout root to be a ConstraintLayout; any other type raises
      // ClassCastException instead of the missing-view error.
      return new DialogDailyRewardRemindBinding((ConstraintLayout) rootView, btnAction,
          clSuccessClaimed, closeButton, closeGuide, ivGoldCoin, rewardDescription, rewardNote,
          rewardTitle, top, tvSuccessClaimAmt);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
