/*
 * Binds the views of the layout_spin_old_user layout to typed final fields, so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout resource, adds it to a
 * parent if asked, and hands the root to bind. bind looks up each required child by id, takes the
 * root itself by cast, and passes all of them to the private constructor. Once built, the binding
 * holds fixed references to those views and never looks them up again.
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

import fentario.mchatcore.ui.view.spin.SpinOldUserView;
import fentario.rings.R;

public final class LayoutSpinOldUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivFireWorks;

  @NonNull
  public final FrameLayout layoutCongratulation;

  /**
   * This is not found among the children. bind fills it by casting the root view, so it and
   * getRoot() refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final SimpleDraweeView loadingPlaceholder;

  @NonNull
  public final TextView tvPrize;

  @NonNull
  public final TextView tvPrizeTip;

  @NonNull
  public final TextView tvRewardHistory;

  @NonNull
  public final TextView tvSpin;

  @NonNull
  public final SpinOldUserView viewSpin;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutSpinOldUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivFireWorks,
      @NonNull FrameLayout layoutCongratulation, @NonNull FrameLayout layoutRoot,
      @NonNull LinearLayout llBack, @NonNull SimpleDraweeView loadingPlaceholder,
      @NonNull TextView tvPrize, @NonNull TextView tvPrizeTip, @NonNull TextView tvRewardHistory,
      @NonNull TextView tvSpin, @NonNull SpinOldUserView viewSpin) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivFireWorks = ivFireWorks;
    this.layoutCongratulation = layoutCongratulation;
    this.layoutRoot = layoutRoot;
    this.llBack = llBack;
    this.loadingPlaceholder = loadingPlaceholder;
    this.tvPrize = tvPrize;
    this.tvPrizeTip = tvPrizeTip;
    this.tvRewardHistory = tvRewardHistory;
    this.tvSpin = tvSpin;
    this.viewSpin = viewSpin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with attach false, and the view is added afterward, so the
   * inflater returns the layout root rather than the parent. The parent still supplies layout
   * params for the root. When attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutSpinOldUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spin_old_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinOldUserBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first missing child view.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if iv_back is found but
    // iv_close is not, id holds R.id.iv_close on leaving the block, and no later view is searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_fire_works;
      SimpleDraweeView ivFireWorks = ViewBindings.findChildViewById(rootView, id);
      if (ivFireWorks == null) {
        break missingId;
      }

      id = R.id.layout_congratulation;
      FrameLayout layoutCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCongratulation == null) {
        break missingId;
      }

      // The root itself is taken by cast rather than searched for. If the layout's root is not a
      // FrameLayout, this throws ClassCastException before the remaining children are looked up.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.loadingPlaceholder;
      SimpleDraweeView loadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (loadingPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_prize;
      TextView tvPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvPrize == null) {
        break missingId;
      }

      id = R.id.tv_prize_tip;
      TextView tvPrizeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeTip == null) {
        break missingId;
      }

      id = R.id.tv_reward_history;
      TextView tvRewardHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardHistory == null) {
        break missingId;
      }

      id = R.id.tv_spin;
      TextView tvSpin = ViewBindings.findChildViewById(rootView, id);
      if (tvSpin == null) {
        break missingId;
      }

      id = R.id.view_spin;
      SpinOldUserView viewSpin = ViewBindings.findChildViewById(rootView, id);
      if (viewSpin == null) {
        break missingId;
      }

      return new LayoutSpinOldUserBinding((FrameLayout) rootView, ivBack, ivClose, ivFireWorks,
          layoutCongratulation, layoutRoot, llBack, loadingPlaceholder, tvPrize, tvPrizeTip,
          tvRewardHistory, tvSpin, viewSpin);
    }
    // Reached only through a break. getResourceName turns the int id into its package-qualified
    // name of the form package:id/entry, so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
