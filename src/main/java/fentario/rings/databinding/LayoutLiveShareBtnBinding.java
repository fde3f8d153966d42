/*
 * Wraps an inflated share-button layout, a ConstraintLayout root holding an image view and a
 * countdown text view. bind finds both children by id and throws if either is missing.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutLiveShareBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgLiveShareNew;

  @NonNull
  public final TextView tvCountDownShare;

  private LayoutLiveShareBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgLiveShareNew, @NonNull TextView tvCountDownShare) {
    this.rootView = rootView;
    this.imgLiveShareNew = imgLiveShareNew;
    this.tvCountDownShare = tvCountDownShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here, so callers must inflate the layout elsewhere and pass its root,
   * which must be a ConstraintLayout.
   */
  @NonNull
  public static LayoutLiveShareBtnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_live_share_new;
      SimpleDraweeView imgLiveShareNew = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveShareNew == null) {
        break missingId;
      }

      id = R.id.tv_count_down_share;
      TextView tvCountDownShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownShare == null) {
        break missingId;
      }

      // The cast is reached only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new LayoutLiveShareBtnBinding((ConstraintLayout) rootView, imgLiveShareNew,
          tvCountDownShare);
    }
    // img_live_share_new is checked first, so when both views are absent the message names only
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
