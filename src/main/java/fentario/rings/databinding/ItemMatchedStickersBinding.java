/*
 * Binds the one iv_matched_sticker image view of the item_matched_stickers layout to a field, with
 * a ConstraintLayout as the layout's root. inflate produces the tree and calls bind. bind either
 * returns the binding or throws an exception naming the missing sticker view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemMatchedStickersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivMatchedSticker;

  private ItemMatchedStickersBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivMatchedSticker) {
    this.rootView = rootView;
    this.ivMatchedSticker = ivMatchedSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchedStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params. The
    // explicit addView then attaches the view once, and only on request.
    View root = inflater.inflate(R.layout.item_matched_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchedStickersBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.iv_matched_sticker;
      SimpleDraweeView ivMatchedSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchedSticker == null) {
        break missingId;
      }

      // The root is cast only after the sticker lookup succeeds, so a wrong root type shows up as
      // a ClassCastException rather than as a missing-view error.
      return new ItemMatchedStickersBinding((ConstraintLayout) rootView, ivMatchedSticker);
    }
    // With a single lookup, id can only be R.id.iv_matched_sticker here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
