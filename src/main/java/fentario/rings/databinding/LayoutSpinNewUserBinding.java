/*
 * Holds typed references to the layout_spin_new_user views, rooted in a FrameLayout, including two
 * custom views from the mchatcore package and a drawee image. inflate creates the tree and calls
 * bind. bind finds nine children by id and builds the binding only if all are present. layoutRoot
 * is not looked up: it is the root itself, so layoutRoot and getRoot() return the same
 * FrameLayout.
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

import fentario.mchatcore.ui.gamification.customView.ActionBottomBarView;
import fentario.mchatcore.ui.view.spin.SpinNewUserView;
import fentario.rings.R;

public final class LayoutSpinNewUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActionBottomBarView actionBottomBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivFireWorks;

  @NonNull
  public final ImageView ivGiftDivider;

  @NonNull
  public final FrameLayout layoutCongratulation;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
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
  public final SpinNewUserView viewSpin;

  private LayoutSpinNewUserBinding(@NonNull FrameLayout rootView,
      @NonNull ActionBottomBarView actionBottomBar, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivFireWorks, @NonNull ImageView ivGiftDivider,
      @NonNull FrameLayout layoutCongratulation, @NonNull FrameLayout layoutRoot,
      @NonNull LinearLayout llCongratulation, @NonNull TextView tvCongratulation,
      @NonNull TextView tvGiftCard, @NonNull SpinNewUserView viewSpin) {
    this.rootView = rootView;
    this.actionBottomBar = actionBottomBar;
    this.ivClose = ivClose;
    this.ivFireWorks = ivFireWorks;
    this.ivGiftDivider = ivGiftDivider;
    this.layoutCongratulation = layoutCongratulation;
    this.layoutRoot = layoutRoot;
    this.llCongratulation = llCongratulation;
    this.tvCongratulation = tvCongratulation;
    this.tvGiftCard = tvGiftCard;
    this.viewSpin = viewSpin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinNewUserBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, keeping its id for the error message.
    int id;
    // Example: if view_spin is the only absent view, the eight earlier lookups succeed and id ends
    // as R.id.view_spin, so the message names it.
    missingId: {
      id = R.id.action_bottom_bar;
      ActionBottomBarView actionBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBottomBar == null) {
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

      // Taken by casting rootView instead of by lookup. If rootView is not a FrameLayout,
      // ClassCastException is thrown here, before the remaining four lookups run.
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

      id = R.id.view_spin;
      // The assignment casts whatever view carries this id to SpinNewUserView, so a view of a
      // different class there fails with ClassCastException.
      SpinNewUserView viewSpin = ViewBindings.findChildViewById(rootView, id);
      if (viewSpin == null) {
        break missingId;
      }

      // This cast repeats the one that produced layoutRoot, so both constructor arguments are the
      // same object.
      return new LayoutSpinNewUserBinding((FrameLayout) rootView, actionBottomBar, ivClose,
          ivFireWorks, ivGiftDivider, layoutCongratulation, layoutRoot, llCongratulation,
          tvCongratulation, tvGiftCard, viewSpin);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSpinNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spin_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
