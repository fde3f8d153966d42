/*
 * Holds typed references to the views of the fragment_task_page_old_user layout, which has a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind resolves each required
 * child by id in a fixed order and throws a NullPointerException naming the first id that is
 * absent. The resulting fields are final and non-null for the binding's lifetime.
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
import fentario.rings.R;

public final class FragmentTaskPageOldUserBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. It is the same object as the public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountdownTimerView countdownTimerView;

  @NonNull
  public final SimpleDraweeView ivDone;

  @NonNull
  public final ShapeableImageView ivGameIcon;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSpin;

  @NonNull
  public final ImageView ivTaskActionBtn;

  @NonNull
  public final FrameLayout layoutPlay;

  @NonNull
  public final LinearLayout layoutPlayIcon;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Not looked up by id: bind assigns the root LinearLayout itself, so this equals getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvSpinNum;

  @NonNull
  public final TextView tvSpinTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every required view was found, so no argument is null.
   */
  private FragmentTaskPageOldUserBinding(@NonNull LinearLayout rootView,
      @NonNull CountdownTimerView countdownTimerView, @NonNull SimpleDraweeView ivDone,
      @NonNull ShapeableImageView ivGameIcon, @NonNull ImageView ivNext, @NonNull ImageView ivSpin,
      @NonNull ImageView ivTaskActionBtn, @NonNull FrameLayout layoutPlay,
      @NonNull LinearLayout layoutPlayIcon, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout root, @NonNull TextView tvPlay, @NonNull TextView tvSpinNum,
      @NonNull TextView tvSpinTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.countdownTimerView = countdownTimerView;
    this.ivDone = ivDone;
    this.ivGameIcon = ivGameIcon;
    this.ivNext = ivNext;
    this.ivSpin = ivSpin;
    this.ivTaskActionBtn = ivTaskActionBtn;
    this.layoutPlay = layoutPlay;
    this.layoutPlayIcon = layoutPlayIcon;
    this.layoutTop = layoutTop;
    this.root = root;
    this.tvPlay = tvPlay;
    this.tvSpinNum = tvSpinNum;
    this.tvSpinTitle = tvSpinTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskPageOldUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout parameters and the returned
    // view is this layout's own root.
    View root = inflater.inflate(R.layout.fragment_task_page_old_user, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskPageOldUserBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error message can name the first id that was missing.
    int id;
    // Breaking out of this block skips the constructor. Control then reaches the exception at the
    // end of the method.
    missingId: {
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

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_spin;
      ImageView ivSpin = ViewBindings.findChildViewById(rootView, id);
      if (ivSpin == null) {
        break missingId;
      }

      // Looks up R.id.ivTaskActionBtn. This is a different resource id from the iv_task_action_btn
      // used by the other task page binding, so this layout must declare this exact id.
      id = R.id.ivTaskActionBtn;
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

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // Unchecked cast of the root. A root of another type throws ClassCastException here instead
      // of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_spin_num;
      TextView tvSpinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinNum == null) {
        break missingId;
      }

      id = R.id.tv_spin_title;
      TextView tvSpinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentTaskPageOldUserBinding((LinearLayout) rootView, countdownTimerView, ivDone,
          ivGameIcon, ivNext, ivSpin, ivTaskActionBtn, layoutPlay, layoutPlayIcon, layoutTop, root,
          tvPlay, tvSpinNum, tvSpinTitle, tvSubtitle, tvTip, tvTitle);
    }
    // Example: if tv_spin_num is absent, bind stops there, and the message reads "Missing required
    // view with ID: " followed by the full resource name ending in id/tv_spin_num. tv_spin_title
    // and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
