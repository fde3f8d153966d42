/*
 * Binds layout_item_sticker: a RelativeLayout root containing a ConstraintLayout named parentView,
 * a sticker image and its name label. inflate inflates the tree detached, attaches it only when
 * asked, and then calls bind. bind finds the three children in order and either returns the
 * binding or throws naming the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutItemStickerBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivSticker;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView tvStickerName;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LayoutItemStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivSticker, @NonNull ConstraintLayout parentView,
      @NonNull TextView tvStickerName) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.parentView = parentView;
    this.tvStickerName = tvStickerName;
  }

  @NonNull
  public static LayoutItemStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker;
      SimpleDraweeView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      // parentView is a child with id parent_view. It is not the root and not the ViewGroup passed
      // to inflate; getRoot returns the RelativeLayout above it.
      id = R.id.parent_view;
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.tv_sticker_name;
      TextView tvStickerName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three children have been found.
      return new LayoutItemStickerBinding((RelativeLayout) rootView, ivSticker, parentView,
          tvStickerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_sticker, parent, false);
    if (attachToParent) {
      // bind runs after addView, so if a child is missing, the exception is thrown with the root
      // already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
