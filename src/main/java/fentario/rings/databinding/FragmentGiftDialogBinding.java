/*
 * Holds typed references to the views of the fragment_gift_dialog layout: a LinearLayoutCompat
 * root, one FrameLayout, and four included sub-layouts, each wrapped in its own binding. inflate
 * builds the view tree and hands it to bind. bind looks up each required child by ID and binds the
 * included layouts. It then either returns a fully populated instance or throws at the first view
 * it cannot find.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class FragmentGiftDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final LayoutGiftPanelContentBinding content;

  @NonNull
  public final LayoutGiftPanelDiscountBinding layoutDiscount;

  @NonNull
  public final FrameLayout layoutEmpty;

  @NonNull
  public final LayoutGiftPanelBannerBinding layoutGiftPanelBanner;

  @NonNull
  public final LayoutGiftPanelGiftingBinding layoutUpToGift;

  /**
   * Not looked up by ID. bind fills it with the root view passed in, so it is the same instance as
   * rootView_, which getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  private FragmentGiftDialogBinding(@NonNull LinearLayoutCompat rootView_,
      @NonNull LayoutGiftPanelContentBinding content,
      @NonNull LayoutGiftPanelDiscountBinding layoutDiscount,
      @NonNull FrameLayout layoutEmpty,
      @NonNull LayoutGiftPanelBannerBinding layoutGiftPanelBanner,
      @NonNull LayoutGiftPanelGiftingBinding layoutUpToGift,
      @NonNull LinearLayoutCompat rootView) {
    this.rootView_ = rootView_;
    this.content = content;
    this.layoutDiscount = layoutDiscount;
    this.layoutEmpty = layoutEmpty;
    this.layoutGiftPanelBanner = layoutGiftPanelBanner;
    this.layoutUpToGift = layoutUpToGift;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentGiftDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching. When a break leaves the block, this still
    // holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById searches only below rootView and skips rootView itself.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Binding an included layout checks that layout's own required views, so it can throw before
      // the remaining lookups run.
      LayoutGiftPanelContentBinding contentBinding = LayoutGiftPanelContentBinding.bind(content);

      id = R.id.layout_discount;
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      LayoutGiftPanelDiscountBinding layoutDiscountBinding = LayoutGiftPanelDiscountBinding.bind(layoutDiscount);

      id = R.id.layout_empty;
      FrameLayout layoutEmpty = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_gift_panel_banner;
      View layoutGiftPanelBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftPanelBanner == null) {
        break missingId;
      }
      LayoutGiftPanelBannerBinding layoutGiftPanelBannerBinding = LayoutGiftPanelBannerBinding.bind(layoutGiftPanelBanner);

      id = R.id.layout_up_to_gift;
      View layoutUpToGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpToGift == null) {
        break missingId;
      }
      LayoutGiftPanelGiftingBinding layoutUpToGiftBinding = LayoutGiftPanelGiftingBinding.bind(layoutUpToGift);

      // Throws ClassCastException if the root is not a LinearLayoutCompat. This line is reached
      // only after every child was found.
      LinearLayoutCompat rootView1 = (LinearLayoutCompat) rootView;

      return new FragmentGiftDialogBinding((LinearLayoutCompat) rootView, contentBinding,
          layoutDiscountBinding, layoutEmpty, layoutGiftPanelBannerBinding, layoutUpToGiftBinding,
          rootView1);
    }
    // Example: if layout_discount is absent, id is R.id.layout_discount and the content binding
    // already made is dropped. The message then names the resource in package:id/layout_discount
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root instead of parent, which is
    // what bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_gift_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
