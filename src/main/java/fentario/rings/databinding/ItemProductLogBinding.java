/*
 * Binds the item_product_log layout, exposing two SimpleDraweeView images, a plain TextView detail
 * and three AppCompatTextView labels as final fields. inflate builds the view tree and passes its
 * root to bind, and bind may also be used on a view that is already inflated. Every field is
 * resolved and null-checked in bind before construction, so the object is only created when the
 * whole layout is present.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemProductLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final SimpleDraweeView imgProduct;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvSaveDollars;

  private ItemProductLogBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView imgHead,
      @NonNull SimpleDraweeView imgProduct, @NonNull TextView tvDetail, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSave, @NonNull AppCompatTextView tvSaveDollars) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgProduct = imgProduct;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvSaveDollars = tvSaveDollars;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the layout parameters from parent while
    // leaving attachment to attachToParent; a null parent only works when attachToParent is false.
    View root = inflater.inflate(R.layout.item_product_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductLogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Six lookups run in declaration order, img_head first and tv_save_dollars last; the first
    // null breaks out, so only that first missing view is reported even if later ones are also
    // absent.
    missingId: {
      id = R.id.img_head;
      SimpleDraweeView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_product;
      SimpleDraweeView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      // Declared as TextView rather than AppCompatTextView, so the view with this id only needs to
      // be a TextView or a subclass of it.
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_dollars;
      AppCompatTextView tvSaveDollars = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveDollars == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ItemProductLogBinding((ConstraintLayout) rootView, imgHead, imgProduct, tvDetail,
          tvName, tvSave, tvSaveDollars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
