/*
 * Binds the two child views of a small layout whose root is a LinearLayoutCompat. The static bind
 * method looks both ids up in order and throws, naming the first one that is missing.
 */
package fentario.rings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutGiftPanelDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as plain View, so whatever widget the layout uses for this id is accepted, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View imgDiscountEnable;

  @NonNull
  public final AppCompatTextView tvDiscountHint;

  private LayoutGiftPanelDiscountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View imgDiscountEnable, @NonNull AppCompatTextView tvDiscountHint) {
    this.rootView = rootView;
    this.imgDiscountEnable = imgDiscountEnable;
    this.tvDiscountHint = tvDiscountHint;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftPanelDiscountBinding bind(@NonNull View rootView) {
    int id;
    // img_discount_enable is checked first; if it is absent, the message names it and
    // tv_discount_hint is never searched.
    missingId: {
      id = R.id.img_discount_enable;
      View imgDiscountEnable = ViewBindings.findChildViewById(rootView, id);
      if (imgDiscountEnable == null) {
        break missingId;
      }

      id = R.id.tv_discount_hint;
      AppCompatTextView tvDiscountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountHint == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a
      // LinearLayoutCompat fails here with ClassCastException.
      return new LayoutGiftPanelDiscountBinding((LinearLayoutCompat) rootView, imgDiscountEnable,
          tvDiscountHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
