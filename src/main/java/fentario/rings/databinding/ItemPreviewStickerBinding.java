/*
 * Binds the item_preview_sticker layout, whose root is a RelativeLayout, to typed fields for
 * iv_sticker, parent_view and tv_sticker_name. inflate builds the layout unattached, optionally
 * adds it to parent, then delegates to bind. bind resolves each id in turn below the root and
 * throws a NullPointerException naming the first id it cannot find. parentView is a
 * ConstraintLayout found among the root's descendants, not the root itself.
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

public final class ItemPreviewStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivSticker;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView tvStickerName;

  private ItemPreviewStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivSticker, @NonNull ConstraintLayout parentView,
      @NonNull TextView tvStickerName) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.parentView = parentView;
    this.tvStickerName = tvStickerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups search below rootView only. For example, a root carrying the parent_view id would not
   * satisfy the parent_view lookup.
   */
  @NonNull
  public static ItemPreviewStickerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_sticker;
      SimpleDraweeView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.parent_view;
      // The found view is assigned as a ConstraintLayout, so a view of another class under
      // parent_view fails with a ClassCastException rather than the missing-view exception.
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.tv_sticker_name;
      TextView tvStickerName = ViewBindings.findChildViewById(rootView, id);
      if (tvStickerName == null) {
        break missingId;
      }

      // Only the root is cast here, and it must be a RelativeLayout, matching the type getRoot
      // returns.
      return new ItemPreviewStickerBinding((RelativeLayout) rootView, ivSticker, parentView,
          tvStickerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPreviewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflation applies parent's layout params only. The add, when asked for,
    // is done below on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_preview_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
