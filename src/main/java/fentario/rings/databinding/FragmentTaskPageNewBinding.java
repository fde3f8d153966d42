/*
 * Holds typed references to the views of the fragment_task_page_new layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Once constructed, the binding's fields never change and
 * are all non-null, so callers use them directly instead of repeating lookups. getRoot returns the
 * top view that the fragment shows as its content.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.imageview.ShapeableImageView;

import fentario.mchatcore.ui.gamification.CountdownTimerView;
import fentario.mchatcore.ui.widget.AnimProgressBar;
import fentario.rings.R;

public final class FragmentTaskPageNewBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same object as layoutRoot, because bind passes the cast root
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CountdownTimerView countdownTimerView;

  @NonNull
  public final SimpleDraweeView ivDone;

  @NonNull
  public final ShapeableImageView ivGameIcon;

  @NonNull
  public final ImageView ivTaskActionBtn;

  @NonNull
  public final FrameLayout layoutPlay;

  @NonNull
  public final LinearLayout layoutPlayIcon;

  @NonNull
  public final FrameLayout layoutProgressbar;

  @NonNull
  public final FrameLayout layoutReward;

  /**
   * Not found by a child lookup: bind sets this to the root LinearLayout itself, so layoutRoot and
   * getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final AnimProgressBar progressBar;

  @NonNull
  public final ImageView questionMark;

  @NonNull
  public final ShapeableImageView rewardCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWorth;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * here.
   */
  private FragmentTaskPageNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull CountdownTimerView countdownTimerView, @NonNull SimpleDraweeView ivDone,
      @NonNull ShapeableImageView ivGameIcon, @NonNull ImageView ivTaskActionBtn,
      @NonNull FrameLayout layoutPlay, @NonNull LinearLayout layoutPlayIcon,
      @NonNull FrameLayout layoutProgressbar, @NonNull FrameLayout layoutReward,
      @NonNull LinearLayout layoutRoot, @NonNull AnimProgressBar progressBar,
      @NonNull ImageView questionMark, @NonNull ShapeableImageView rewardCard,
      @NonNull TextView titleText, @NonNull TextView tvMoney, @NonNull TextView tvPlay,
      @NonNull TextView tvTip, @NonNull TextView tvWorth) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countdownTimerView = countdownTimerView;
    this.ivDone = ivDone;
    this.ivGameIcon = ivGameIcon;
    this.ivTaskActionBtn = ivTaskActionBtn;
    this.layoutPlay = layoutPlay;
    this.layoutPlayIcon = layoutPlayIcon;
    this.layoutProgressbar = layoutProgressbar;
    this.layoutReward = layoutReward;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.questionMark = questionMark;
    this.rewardCard = rewardCard;
    this.titleText = titleText;
    this.tvMoney = tvMoney;
    this.tvPlay = tvPlay;
    this.tvTip = tvTip;
    this.tvWorth = tvWorth;
  }

  /**
   * Returns the view that was passed to bind, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskPageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching with
    // the inflater would make it return the parent instead of this layout's own root, and bind
    // would then look in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_task_page_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskPageNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the error at
    // the end. Only a run in which every lookup succeeds returns from inside the block.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches the root's descendants, not the root itself. A view with the
      // right id but an incompatible type fails at this assignment with a ClassCastException, not
      // with the missing-view error.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countdown_timer_view;
      CountdownTimerView countdownTimerView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerView == null) {
        break missingId;
      }

      id = R.id.iv_done;
      SimpleDraweeView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ShapeableImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_action_btn;
      ImageView ivTaskActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskActionBtn == null) {
        break missingId;
      }

      id = R.id.layout_play;
      FrameLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_play_icon;
      LinearLayout layoutPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayIcon == null) {
        break missingId;
      }

      id = R.id.layout_progressbar;
      FrameLayout layoutProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressbar == null) {
        break missingId;
      }

      id = R.id.layout_reward;
      FrameLayout layoutReward = ViewBindings.findChildViewById(rootView, id);
      if (layoutReward == null) {
        break missingId;
      }

      // This cast is unchecked. If the layout's root is not a LinearLayout, it throws
      // ClassCastException here rather than the missing-view error. The lookups after it still run
      // in order.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.progress_bar;
      AnimProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_mark;
      ImageView questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = R.id.reward_card;
      ShapeableImageView rewardCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardCard == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_worth;
      TextView tvWorth = ViewBindings.findChildViewById(rootView, id);
      if (tvWorth == null) {
        break missingId;
      }

      return new FragmentTaskPageNewBinding((LinearLayout) rootView, closeButton,
          countdownTimerView, ivDone, ivGameIcon, ivTaskActionBtn, layoutPlay, layoutPlayIcon,
          layoutProgressbar, layoutReward, layoutRoot, progressBar, questionMark, rewardCard,
          titleText, tvMoney, tvPlay, tvTip, tvWorth);
    }
    // Example: if iv_done is absent, the lookups stop there and id still holds R.id.iv_done.
    // getResourceName gives the full "package:id/iv_done" form, and the exception message ends
    // with it. Ids later in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
