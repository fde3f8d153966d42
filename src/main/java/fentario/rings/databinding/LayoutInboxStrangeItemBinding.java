/*
 * Binds a layout_inbox_strange_item view tree and exposes its icon, right-hand area, preview text
 * and dot view as final fields. bind checks the four children in a fixed order and stops at the
 * first one it cannot find. inflate builds the tree without attaching it and then defers to bind.
 * The root must be a RelativeLayout, or the cast in bind throws ClassCastException once all
 * lookups have passed.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutInboxStrangeItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final LinearLayout llRightArea;

  @NonNull
  public final TextView msgPreviewTv;

  @NonNull
  public final View redDot;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private LayoutInboxStrangeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivUserIcon, @NonNull LinearLayout llRightArea,
      @NonNull TextView msgPreviewTv, @NonNull View redDot) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.llRightArea = llRightArea;
    this.msgPreviewTv = msgPreviewTv;
    this.redDot = redDot;
  }

  @NonNull
  public static LayoutInboxStrangeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. For example, if iv_user_icon is found but ll_right_area is
      // not, the break leaves id set to ll_right_area, and the error message names that id.
      id = R.id.iv_user_icon;
      SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_right_area;
      LinearLayout llRightArea = ViewBindings.findChildViewById(rootView, id);
      if (llRightArea == null) {
        break missingId;
      }

      id = R.id.msg_preview_tv;
      TextView msgPreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (msgPreviewTv == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      return new LayoutInboxStrangeItemBinding((RelativeLayout) rootView, ivUserIcon, llRightArea,
          msgPreviewTv, redDot);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutInboxStrangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_inbox_strange_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
