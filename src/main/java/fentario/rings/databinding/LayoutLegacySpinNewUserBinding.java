/*
 * Gives typed access to the views of a new-user spin layout rooted in a FrameLayout: a
 * SpinNewUserView, two Fresco images, two plain image views, two congratulation containers and
 * five TextViews. Only bind and the three-argument inflate exist, so callers pass a parent,
 * possibly null, and an attach flag. bind resolves twelve ids in a fixed order and throws on the
 * first one missing, while layoutRoot is taken from the root itself. The resulting object holds
 * nothing but these final references.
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

import fentario.mchatcore.ui.view.spin.SpinNewUserView;
import fentario.rings.R;

public final class LayoutLegacySpinNewUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivClickTapPlay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivFireWorks;

  @NonNull
  public final ImageView ivGiftDivider;

  @NonNull
  public final FrameLayout layoutCongratulation;

  /**
   * This is the same object as the private rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final LinearLayout llCongratulation;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvGiftCard;

  @NonNull
  public final TextView tvNoteReward;

  @NonNull
  public final TextView tvSpin;

  @NonNull
  public final TextView tvSpinGone;

  /**
   * The lookup result is assigned to SpinNewUserView, so the view found under view_spin must be of
   * that type.
   */
  @NonNull
  public final SpinNewUserView viewSpin;

  private LayoutLegacySpinNewUserBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivClickTapPlay, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivFireWorks, @NonNull ImageView ivGiftDivider,
      @NonNull FrameLayout layoutCongratulation, @NonNull FrameLayout layoutRoot,
      @NonNull LinearLayout llCongratulation, @NonNull TextView tvCongratulation,
      @NonNull TextView tvGiftCard, @NonNull TextView tvNoteReward, @NonNull TextView tvSpin,
      @NonNull TextView tvSpinGone, @NonNull SpinNewUserView viewSpin) {
    this.rootView = rootView;
    this.ivClickTapPlay = ivClickTapPlay;
    this.ivClose = ivClose;
    this.ivFireWorks = ivFireWorks;
    this.ivGiftDivider = ivGiftDivider;
    this.layoutCongratulation = layoutCongratulation;
    this.layoutRoot = layoutRoot;
    this.llCongratulation = llCongratulation;
    this.tvCongratulation = tvCongratulation;
    this.tvGiftCard = tvGiftCard;
    this.tvNoteReward = tvNoteReward;
    this.tvSpin = tvSpin;
    this.tvSpinGone = tvSpinGone;
    this.viewSpin = viewSpin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLegacySpinNewUserBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup, so a break always leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.iv_click_tap_play;
      SimpleDraweeView ivClickTapPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivClickTapPlay == null) {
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

      id = R.id.iv_gift_divider;
      ImageView ivGiftDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftDivider == null) {
        break missingId;
      }

      id = R.id.layout_congratulation;
      FrameLayout layoutCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCongratulation == null) {
        break missingId;
      }

      // There is no lookup here: layoutRoot is the root cast to FrameLayout, so it cannot be
      // missing. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.ll_congratulation;
      LinearLayout llCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (llCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_gift_card;
      TextView tvGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCard == null) {
        break missingId;
      }

      id = R.id.tv_note_reward;
      TextView tvNoteReward = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteReward == null) {
        break missingId;
      }

      id = R.id.tv_spin;
      TextView tvSpin = ViewBindings.findChildViewById(rootView, id);
      if (tvSpin == null) {
        break missingId;
      }

      id = R.id.tv_spin_gone;
      TextView tvSpinGone = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinGone == null) {
        break missingId;
      }

      id = R.id.view_spin;
      SpinNewUserView viewSpin = ViewBindings.findChildViewById(rootView, id);
      if (viewSpin == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded. rootView is cast again for the
      // private root field.
      return new LayoutLegacySpinNewUserBinding((FrameLayout) rootView, ivClickTapPlay, ivClose,
          ivFireWorks, ivGiftDivider, layoutCongratulation, layoutRoot, llCongratulation,
          tvCongratulation, tvGiftCard, tvNoteReward, tvSpin, tvSpinGone, viewSpin);
    }
    // For example, if iv_fire_works is missing, the first two lookups pass and the third breaks
    // with id equal to R.id.iv_fire_works. The message then ends in that id's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutLegacySpinNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so attaching happens only through the addView below. A true
    // attachToParent needs a non-null parent, or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_legacy_spin_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
