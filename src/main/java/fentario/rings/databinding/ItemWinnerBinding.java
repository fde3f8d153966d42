/*
 * Wraps the item_winner view tree so callers reach its six child views through typed fields
 * instead of repeated lookups. inflate builds the tree and hands its root to bind, and bind can
 * also be called directly on a tree that already exists. bind looks up each child in a fixed order
 * and throws rather than returning a partial object, so every public field of a returned instance
 * is non-null.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import fentario.rings.R;

public final class ItemWinnerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object bind received, cast to ConstraintLayout
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivPrize;

  @NonNull
  public final FrameLayout llProductBack;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  private ItemWinnerBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivPrize, @NonNull FrameLayout llProductBack,
      @NonNull TextView productName, @NonNull TextView tvDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPrize = ivPrize;
    this.llProductBack = llProductBack;
    this.productName = productName;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given: the parent still lets the
    // inflater build layout params for the root, and the separate addView below decides
    // attachment. With attachToParent true the parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // exception below, so only a full pass returns a binding.
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null rather than throwing when nothing matches.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPrize;
      ShapeableImageView ivPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivPrize == null) {
        break missingId;
      }

      id = R.id.ll_product_back;
      FrameLayout llProductBack = ViewBindings.findChildViewById(rootView, id);
      if (llProductBack == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This point is reached only when all six lookups succeeded; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemWinnerBinding((ConstraintLayout) rootView, ivAvatar, ivPrize, llProductBack,
          productName, tvDate, tvName);
    }
    // id still holds the first id whose lookup returned null. For example, if ivAvatar is found
    // but ivPrize is not, the message names ivPrize and the four later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
